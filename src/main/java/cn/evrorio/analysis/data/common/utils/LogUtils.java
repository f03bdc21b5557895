/*
 * Sends messages to Android's log under one fixed tag; each message passes through String.valueOf,
 * so null logs as "null".
 */
package cn.evrorio.analysis.data.common.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "TestinData";

    public static void I(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void W(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        // Lower-case alias of W.
        W(msg);
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        // Logs the throwable's text plus its stack trace.
        Log.e(TAG, String.valueOf(e), e);
    }
}
