/*
 * Read-only holder for one distribution line; total, amount, type and time all stay Strings as
 * received, and there are no setters.
 */
package cn.quaverex.mall.entity;

/**
 * One distribution income line.
 */
public class DistributionItem {
    String total;
    String amount;
    String distributionType;
    String createTime;

    public String getTotal() {
        return total;
    }

    public String getAmount() {
        return amount;
    }

    public String getDistributionType() {
        return distributionType;
    }

    public String getCreateTime() {
        return createTime;
    }
}
