package cn.evrorio.analysis.youguo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

public class ImageUtils {

    /**
     * True when the url's path ends in ".gif" (any case); the query is not looked at.
     */
    public static boolean isGifUrl(String url) {
        if (url == null) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase().endsWith(".gif");
    }

    /**
     * The same test as isGifUrl, so that a view made for a GIF gets a movie and any other gets a
     * bitmap.
     */
    public static boolean isGif(String url) {
        return isGifUrl(url);
    }

    public static boolean isMainThread() {
        // myLooper is null on a thread without a looper, which gives false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0: only whether the package is present is asked.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 0 unknown, 1 China Mobile, 2 China Unicom, 3 China Telecom, by the SIM's operator code.
     */
    public static int getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives an empty string when no SIM is ready; that falls to the default 0.
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return 0;
        }
        switch (operator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * 0 no network, 1 Wi-Fi, 2 mobile data, 3 any other link (e.g. ethernet).
     */
    @SuppressLint("MissingPermission")
    public static int getNetType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but isn't connected counts as none.
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
        } catch (Throwable e) {
            // Any throw, such as a missing network-state permission, is reported as no network.
            return 0;
        }
    }

    /**
     * What the page gets as IMEI when the device gives none.
     */
    public static String getDefaultImei() {
        // Fifteen zeros, the length of an IMEI.
        return "000000000000000";
    }
}
