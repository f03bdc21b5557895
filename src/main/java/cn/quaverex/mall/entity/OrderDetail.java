/*
 * Read-only holder for one order line; price and num are Strings, so a line total has to be parsed
 * by whoever needs it.
 */
package cn.quaverex.mall.entity;

/**
 * One line of an order.
 */
public class OrderDetail {
    String name;
    String price;
    String num;
    String specificationDisplay;
    String logo;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getSpecificationDisplay() {
        return specificationDisplay;
    }

    public String getLogo() {
        return logo;
    }
}
