/*
 * Reads the device id and the Android id; the device id lookup returns null rather than throwing.
 */
package cn.evrorio.analysis.data.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.evrorio.analysis.data.common.utils.DeviceUtils;

public class DataDeviceUtils {

    /**
     * The device id, or null without READ_PHONE_STATE or where the system no longer gives it.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            // Permission is checked first, so getDeviceId is never called without
            // READ_PHONE_STATE.
            if (!DeviceUtils.checkPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                return null;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (Throwable e) {
            // Any throwable, such as a SecurityException, gives null.
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Not wrapped in try, so errors from the resolver reach the caller.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
