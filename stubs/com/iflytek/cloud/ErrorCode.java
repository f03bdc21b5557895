// Stand-in for iFlytek MSC's ErrorCode (not served).
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;

    private ErrorCode() {
    }
}
