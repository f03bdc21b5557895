/*
 * Read-only holder for one bill: it has no setters, and every field, the amount and time included,
 * is a String, so any number or date handling is left to the reader.
 */
package cn.quaverex.mall.entity;

/**
 * One bill (买单) paid at a store.
 */
public class BillInfo {
    String amount;
    String createTime;
    String billState;
    String shopTitle;
    String shopLogo;

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBillState() {
        return billState;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public String getShopLogo() {
        return shopLogo;
    }
}
