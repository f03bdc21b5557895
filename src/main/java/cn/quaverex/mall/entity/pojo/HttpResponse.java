package cn.quaverex.mall.entity.pojo;

/**
 * The one reply shape of the mall backend: {"code": 200, "msg": "...", "data": ...}.
 */
public class HttpResponse<T> {
    int code;
    String msg;
    /**
     * data takes the caller's type T; replies with no payload use Void? and leave it null.
     */
    T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
