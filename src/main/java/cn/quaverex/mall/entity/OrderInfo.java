/*
 * Read-only holder for one order and its lines, with getters only.
 */
package cn.quaverex.mall.entity;

import java.util.List;

/**
 * One order of the store with its lines.
 */
public class OrderInfo {
    /**
     * orderId is the only numeric field (a long); total and discount stay Strings, and
     * orderDetails is null unless it is set.
     */
    long orderId;
    String shopTitle;
    String orderState;
    String total;
    String discount;
    List<OrderDetail> orderDetails;

    public long getOrderId() {
        return orderId;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public String getOrderState() {
        return orderState;
    }

    public String getTotal() {
        return total;
    }

    public String getDiscount() {
        return discount;
    }

    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }
}
