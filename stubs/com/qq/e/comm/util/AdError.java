// Stand-in for the GDT ad SDK (com.qq.e): the error a load answers with.
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /** The stand-in has no ad server: an ad unit without app id or position id gets no ad. */
    public static AdError check(String appId, String posId) {
        return appId == null || appId.isEmpty() || posId == null || posId.isEmpty() ? new AdError(5004, "no ad for position " + posId) : null;
    }
}
