package cn.evrorio.analysis.youguo;

/**
 * What RootChecker looks for: directories where su may sit (each ending in '/'), apps that manage
 * or need root, and system mount points that must not be writable.
 */
public class RootCheckConstants {
    /**
     * Entries are joined directly with a file name such as "su", hence the trailing '/'. Without
     * it, "/sbin" would become "/sbinsu".
     */
    public static final String[] binaryPaths = {"/data/local/", "/data/local/bin/", "/data/local/xbin/",
            "/sbin/", "/su/bin/", "/system/bin/", "/system/bin/.ext/", "/system/bin/failsafe/",
            "/system/sd/xbin/", "/system/usr/we-need-root/", "/system/xbin/", "/cache/", "/data/", "/dev/"};

    public static final String[] managementApps = {"com.noshufou.android.su", "com.noshufou.android.su.elite",
            "eu.chainfire.supersu", "com.koushikdutta.superuser", "com.thirdparty.superuser",
            "com.yellowes.su", "com.topjohnwu.magisk", "com.kingroot.kinguser", "com.kingo.root"};

    public static final String[] dangerousApps = {"com.koushikdutta.rommanager", "com.dimonvideo.luckypatcher",
            "com.chelpus.lackypatch", "com.ramdroid.appquarantine", "com.android.vending.billing.InAppBillingService.COIN"};

    /**
     * Unlike binaryPaths, these are written without a trailing '/'.
     */
    public static final String[] protectedPaths = {"/system", "/system/bin", "/system/sbin", "/system/xbin",
            "/vendor/bin", "/sbin", "/etc"};
}
