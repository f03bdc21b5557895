package cn.quaverex.mall.entity;

/**
 * One tracking step of a shipment.
 */
public class DeliveryItem {
    /**
     * Both fields are kept as the text that was sent; ftime is not parsed here.
     */
    String context;
    String ftime;

    public String getContext() {
        return context;
    }

    public String getFtime() {
        return ftime;
    }
}
