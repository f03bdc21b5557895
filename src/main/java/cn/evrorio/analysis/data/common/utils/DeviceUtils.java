/*
 * Stateless helpers that answer questions about the running device and process from system
 * services, display metrics and build constants.
 */
package cn.evrorio.analysis.data.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;

public class DeviceUtils {

    /**
     * True when this process is the app's own (named after its package), or when that can't be
     * told.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no manager or no process list, the answer defaults to true.
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // Only this process's entry decides; a name such as "pkg:remote" differs from the
            // package name and gives false.
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        // A pid missing from the list is also treated as main.
        return true;
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.625 is 26.25, plus
        // 0.5 is 26.75, which gives 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static boolean checkPermissions(Context context, String permission) {
        // Checks against this process's own pid and uid, so it reports what this app was granted.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }
}
