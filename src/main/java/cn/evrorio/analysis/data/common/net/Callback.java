/*
 * Gets an error code with message, or the response text.
 */
package cn.evrorio.analysis.data.common.net;

public interface Callback {
    void onError(int errNo, String msg);

    void onResponse(String result);
}
