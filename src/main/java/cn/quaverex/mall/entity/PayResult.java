package cn.quaverex.mall.entity;

/**
 * Outcome of a payment, handed back to the paying web page as ?code=..&msg=..
 */
public class PayResult {
    int code;
    String msg;

    /**
     * Both values are set only here and never change afterwards.
     */
    public PayResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
