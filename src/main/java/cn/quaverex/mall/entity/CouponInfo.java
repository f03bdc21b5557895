package cn.quaverex.mall.entity;

/**
 * One batch of coupons issued by the store, with how many were taken, used and expired.
 */
public class CouponInfo {
    /**
     * Money and counts are kept as the text that was sent; nothing here sums or compares them.
     */
    String amount;
    String consumption;
    String giveNum;
    String useNum;
    String expiryNum;
    String day;
    String couponType;

    public String getAmount() {
        return amount;
    }

    public String getConsumption() {
        return consumption;
    }

    public String getGiveNum() {
        return giveNum;
    }

    public String getUseNum() {
        return useNum;
    }

    public String getExpiryNum() {
        return expiryNum;
    }

    public String getDay() {
        return day;
    }

    public String getCouponType() {
        return couponType;
    }
}
