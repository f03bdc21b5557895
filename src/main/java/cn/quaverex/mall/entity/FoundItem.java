/*
 * Read-only holder for one fund record; currency, type, balance, amount and time are all kept as
 * Strings, with getters only.
 */
package cn.quaverex.mall.entity;

/**
 * One fund record.
 */
public class FoundItem {
    String currency;
    String fundType;
    String balance;
    String amount;
    String createTime;

    public String getCurrency() {
        return currency;
    }

    public String getFundType() {
        return fundType;
    }

    public String getBalance() {
        return balance;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }
}
