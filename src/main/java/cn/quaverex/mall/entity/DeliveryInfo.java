package cn.quaverex.mall.entity;

import java.util.List;

/**
 * Shipment of one order: courier, tracking number and the tracking steps, newest first.
 */
public class DeliveryInfo {
    String deliveryName;
    String deliveryNo;
    /**
     * Has no initializer, so it stays null unless a reply fills it.
     */
    List<DeliveryItem> logisticsItems;

    public String getDeliveryName() {
        return deliveryName;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public List<DeliveryItem> getLogisticsItems() {
        return logisticsItems;
    }
}
