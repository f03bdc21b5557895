/*
 * Builds a fixed table of platform and library methods, each named by its declaring class, method
 * name and exact parameter types, so that another component can look each one up reflectively.
 * HookDetector builds a new table on every run and walks it to ask whether each method is declared
 * native. An owner that cannot be loaded by name is stored as null rather than dropped, so
 * consumers must skip null owners, as HookDetector does. Index numbers are written by hand, not
 * taken from list position.
 */
package cn.evrorio.analysis.youguo;

import cn.evrorio.analysis.data.common.utils.LogUtils;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class ApiMethodList {

    /**
     * One row of the table: owner, methodName and paramTypes together identify a single overload,
     * which is exactly what Class.getDeclaredMethod needs to find it.
     */
    public static class ApiEntry {
        /**
         * Hand-assigned identifier; the values have gaps (34 and 54 to 59 do not appear), so it
         * cannot be used as a position in the list.
         */
        public int index;
        /**
         * Class that declares the method; null when classForName could not load the named class.
         */
        public Class owner;
        /**
         * Simple method name, matched exactly and case-sensitively by reflection.
         */
        public String methodName;
        /**
         * Parameter types in declaration order; an empty array selects the no-argument overload,
         * and primitives such as int.class must stay primitive, because int.class and
         * Integer.class select different overloads.
         */
        public Class[] paramTypes;

        public ApiEntry(int index, Class owner, String methodName, Class[] paramTypes) {
            this.index = index;
            this.owner = owner;
            this.methodName = methodName;
            this.paramTypes = paramTypes;
        }
    }

    /**
     * Filled once by the constructor and exposed as a public mutable list, so a change made by any
     * caller is seen by every later reader of this instance.
     */
    public List<ApiEntry> entries;

    /**
     * The whole table is built up front, so each new instance repeats every class lookup,
     * including the by-name loads.
     */
    public ApiMethodList() {
        initEntries();
    }

    /**
     * Returns the live list rather than a copy; a caller that modifies it alters this instance's
     * table.
     */
    public List<ApiEntry> getEntries() {
        return entries;
    }

    /**
     * Resolves a class that the code does not reference directly. It returns null instead of
     * throwing when the class cannot be found or loaded, so one missing class does not stop the
     * rest of the table from being built; the failure is only logged.
     */
    private Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return null;
    }

    /**
     * Replaces any earlier list with a fresh ArrayList and appends entries in ascending index
     * order; that order is the order in which consumers visit them.
     */
    private void initEntries() {
        entries = new ArrayList<>();
        entries.add(new ApiEntry(0,
                android.provider.Settings.System.class, "getString",
                new Class[]{android.content.ContentResolver.class, String.class}));

        entries.add(new ApiEntry(1,
                android.content.SharedPreferences.Editor.class, "putString",
                new Class[]{String.class, String.class}));

        // Loaded by name because SystemProperties is a hidden class outside the public SDK; this
        // is the (String, String) overload, and if loading fails the owner is null here and at
        // index 63 alike.
        entries.add(new ApiEntry(2,
                classForName("android.os.SystemProperties"), "get",
                new Class[]{String.class, String.class}));

        entries.add(new ApiEntry(3,
                android.telephony.TelephonyManager.class, "getSubscriberId",
                new Class[]{}));

        entries.add(new ApiEntry(4,
                android.telephony.TelephonyManager.class, "getLine1Number",
                new Class[]{}));

        entries.add(new ApiEntry(5,
                android.telephony.TelephonyManager.class, "getDeviceId",
                new Class[]{}));

        entries.add(new ApiEntry(6,
                android.telephony.TelephonyManager.class, "getVoiceMailNumber",
                new Class[]{}));

        entries.add(new ApiEntry(7,
                android.telephony.TelephonyManager.class, "getSimSerialNumber",
                new Class[]{}));

        entries.add(new ApiEntry(8,
                android.telephony.TelephonyManager.class, "getNetworkCountryIso",
                new Class[]{}));

        entries.add(new ApiEntry(9,
                android.telephony.TelephonyManager.class, "getNetworkOperatorName",
                new Class[]{}));

        entries.add(new ApiEntry(10,
                android.telephony.TelephonyManager.class, "getSimOperatorName",
                new Class[]{}));

        entries.add(new ApiEntry(11,
                android.telephony.TelephonyManager.class, "getPhoneType",
                new Class[]{}));

        entries.add(new ApiEntry(12,
                android.telephony.TelephonyManager.class, "getNetworkType",
                new Class[]{}));

        entries.add(new ApiEntry(13,
                android.telephony.TelephonyManager.class, "getCellLocation",
                new Class[]{}));

        entries.add(new ApiEntry(14,
                android.telephony.TelephonyManager.class, "getDeviceSoftwareVersion",
                new Class[]{}));

        entries.add(new ApiEntry(15,
                android.net.wifi.WifiInfo.class, "getMacAddress",
                new Class[]{}));

        entries.add(new ApiEntry(16,
                android.net.wifi.WifiInfo.class, "getIpAddress",
                new Class[]{}));

        entries.add(new ApiEntry(17,
                android.net.wifi.WifiInfo.class, "getSSID",
                new Class[]{}));

        entries.add(new ApiEntry(18,
                android.net.wifi.WifiInfo.class, "getBSSID",
                new Class[]{}));

        entries.add(new ApiEntry(19,
                android.net.wifi.WifiManager.class, "getConnectionInfo",
                new Class[]{}));

        entries.add(new ApiEntry(20,
                android.net.wifi.WifiManager.class, "getDhcpInfo",
                new Class[]{}));

        entries.add(new ApiEntry(21,
                android.net.wifi.WifiManager.class, "getScanResults",
                new Class[]{}));

        // Static methods such as this one are listed the same way as instance methods; only the
        // declaring class and the signature matter for the lookup.
        entries.add(new ApiEntry(22,
                java.net.NetworkInterface.class, "getNetworkInterfaces",
                new Class[]{}));

        entries.add(new ApiEntry(23,
                android.net.Proxy.class, "getHost",
                new Class[]{android.content.Context.class}));

        entries.add(new ApiEntry(24,
                android.net.Proxy.class, "getPort",
                new Class[]{android.content.Context.class}));

        entries.add(new ApiEntry(25,
                java.lang.System.class, "getProperty",
                new Class[]{String.class}));

        entries.add(new ApiEntry(26,
                android.content.pm.PackageManager.class, "getInstallerPackageName",
                new Class[]{String.class}));

        entries.add(new ApiEntry(27,
                android.content.pm.PackageManager.class, "getPackageInfo",
                new Class[]{String.class, int.class}));

        entries.add(new ApiEntry(28,
                android.content.pm.PackageManager.class, "getInstalledPackages",
                new Class[]{int.class}));

        entries.add(new ApiEntry(29,
                java.io.File.class, "getAbsolutePath",
                new Class[]{}));

        entries.add(new ApiEntry(30,
                android.app.ActivityManager.class, "getRunningTasks",
                new Class[]{int.class}));

        entries.add(new ApiEntry(31,
                android.content.ComponentName.class, "getPackageName",
                new Class[]{}));

        // Modifier.isNative is itself a row, so the check the detector applies to every entry is
        // also applied to it.
        entries.add(new ApiEntry(32,
                java.lang.reflect.Modifier.class, "isNative",
                new Class[]{int.class}));

        entries.add(new ApiEntry(33,
                android.os.Debug.class, "isDebuggerConnected",
                new Class[]{}));

        // Numbering skips 34 and resumes here at 35.
        entries.add(new ApiEntry(35,
                java.util.TimeZone.class, "getRawOffset",
                new Class[]{}));

        entries.add(new ApiEntry(36,
                java.util.TimeZone.class, "getDSTSavings",
                new Class[]{}));

        entries.add(new ApiEntry(37,
                java.util.Locale.class, "getLanguage",
                new Class[]{}));

        entries.add(new ApiEntry(38,
                android.content.Intent.class, "getIntent",
                new Class[]{String.class}));

        entries.add(new ApiEntry(39,
                android.content.Intent.class, "getExtra",
                new Class[]{String.class}));

        entries.add(new ApiEntry(40,
                android.content.Intent.class, "getBooleanExtra",
                new Class[]{String.class, boolean.class}));

        entries.add(new ApiEntry(41,
                android.content.Intent.class, "getByteExtra",
                new Class[]{String.class, byte.class}));

        entries.add(new ApiEntry(42,
                android.content.Intent.class, "getShortExtra",
                new Class[]{String.class, short.class}));

        entries.add(new ApiEntry(43,
                android.content.Intent.class, "getCharExtra",
                new Class[]{String.class, char.class}));

        entries.add(new ApiEntry(44,
                android.content.Intent.class, "getIntExtra",
                new Class[]{String.class, int.class}));

        entries.add(new ApiEntry(45,
                android.content.Intent.class, "getLongExtra",
                new Class[]{String.class, long.class}));

        entries.add(new ApiEntry(46,
                android.content.Intent.class, "getFloatExtra",
                new Class[]{String.class, float.class}));

        entries.add(new ApiEntry(47,
                android.content.Intent.class, "getDoubleExtra",
                new Class[]{String.class, double.class}));

        entries.add(new ApiEntry(48,
                android.content.Intent.class, "getStringExtra",
                new Class[]{String.class}));


        entries.add(new ApiEntry(49,
                android.view.Display.class, "getWidth",
                new Class[]{}));

        entries.add(new ApiEntry(50,
                android.view.Display.class, "getHeight",
                new Class[]{}));

        entries.add(new ApiEntry(51,
                android.bluetooth.BluetoothAdapter.class, "getAddress",
                new Class[]{}));

        // Same method name and parameters as index 0 but on Settings.Secure, so the two rows
        // differ only in owner.
        entries.add(new ApiEntry(52,
                android.provider.Settings.Secure.class, "getString",
                new Class[]{android.content.ContentResolver.class, String.class}));

        entries.add(new ApiEntry(53,
                android.app.ActivityManager.class, "getMemoryInfo",
                new Class[]{android.app.ActivityManager.MemoryInfo.class}));

        // Numbering jumps from 53 to 60 here.
        entries.add(new ApiEntry(60,
                android.location.Location.class, "getLatitude",
                new Class[]{}));

        entries.add(new ApiEntry(61,
                android.location.Location.class, "getLongitude",
                new Class[]{}));

        entries.add(new ApiEntry(62,
                InetAddress.class, "isLoopbackAddress",
                new Class[]{}));

        // Same class and method name as index 2 but with a single String parameter, so it resolves
        // a different overload; it is appended last.
        entries.add(new ApiEntry(63,
                classForName("android.os.SystemProperties"), "get",
                new Class[]{String.class}));

    }
}
