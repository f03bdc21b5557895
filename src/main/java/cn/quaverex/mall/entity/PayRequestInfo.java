package cn.quaverex.mall.entity;

import java.io.Serializable;

/**
 * A payment asked for by a web page (JS pay): the payment type and the page to return to.
 */
public class PayRequestInfo implements Serializable {
    /**
     * type starts as "", so an object that was never filled gives "" instead of null.
     */
    String type = "";
    String returnUrl;

    public String getType() {
        return type;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
