/*
 * Holds two double values, amount and excellent, through plain accessors; both read as 0.0 until
 * set.
 */
package cn.quaverex.mall.entity;

public class MemberDetail {
    double amount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getExcellent() {
        return excellent;
    }

    public void setExcellent(double excellent) {
        this.excellent = excellent;
    }

    double excellent;
}
