/*
 * Persists a server-delivered allocation config and related device state in a SharedPreferences
 * store whose name ends with GlobalConfig.appKey, with one process-wide instance handed out by
 * getInstance. saveConfig writes the response code and the optional config fields, and the getters
 * read them back with defaults that apply until a config has been saved. The response code and the
 * three device flags are also cached in fields so later reads skip the preferences lookup.
 * isAllowed and getDeviceFlags fill those fields lazily.
 */
package cn.evrorio.analysis.youguo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.evrorio.analysis.data.common.pref.TestinPrefLoader;
import cn.evrorio.analysis.data.common.utils.LogUtils;
import cn.evrorio.analysis.data.common.utils.TestinUtils;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class AllocationPrefs extends TestinPrefLoader {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile AllocationPrefs instance;
    /**
     * -1 means the code has not yet been read; isAllowed replaces it from preferences on first
     * use.
     */
    private int code = -1;
    /**
     * Three hours in milliseconds: 3*60*60*1000 = 10,800,000.
     */
    private final long defaultInterval = 3 * 60 * 60 * 1000;
    /**
     * Null means not yet loaded from preferences; getDeviceFlags fills each one on demand.
     */
    private Boolean isEmulator, isHook, isRoot;

    public AllocationPrefs(Context context) {
        // The store name is fixed when the instance is built, so a later change to appKey does not
        // switch stores for the singleton.
        super(context, "testin.youguo.allocation" + GlobalConfig.appKey);
    }

    /**
     * Only the first caller's Context is used; later calls return the existing instance.
     */
    public static AllocationPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (AllocationPrefs.class) {
                if (instance == null) {
                    instance = new AllocationPrefs(context);
                }
            }
        }
        return instance;
    }

    /**
     * The md5 entry is removed before the null check, so saving with a null config clears the
     * stored md5 but leaves the other fields as they were. The code is also cached in the field so
     * isAllowed sees it at once.
     */
    public void saveConfig(int code, JSONObject config) {
        SharedPreferences.Editor editor = get().edit();
        this.code = code;
        editor.putInt("code", code);
        editor.remove("md5");
        if (config != null) {
            // The value is read as seconds and stored as milliseconds, e.g. 3600 becomes
            // 3,600,000; if the key is absent optLong gives 0, which is stored as is.
            long downloadInterval = config.optLong("di");
            String md5 = config.optString("md5");
            // These fallbacks match the defaults used by the corresponding getters.
            boolean androidId = config.optBoolean("l2", true);
            boolean ip = config.optBoolean("l3", true);
            boolean imeiAndMac = config.optBoolean("l4", false);
            editor.putLong("downInterval", downloadInterval * 1000);
            editor.putString("md5", md5);
            editor.putBoolean("l2", androidId);
            editor.putBoolean("l3", ip);
            editor.putBoolean("l4", imeiAndMac);
        }
        editor.apply();
    }

    public void setLastDownTime(long time) {
        get().edit().putLong("lastDownTime", time).apply();
    }

    /**
     * Merges the new channels into the stored set instead of replacing it; null or empty input
     * changes nothing, and any failure is logged and swallowed.
     */
    public void addSDKChannels(Set<String> channels) {
        try {
            if (channels == null || channels.size() == 0) {
                return;
            }
            Set<String> stored = getSDKChannels();
            if (stored == null) {
                stored = new HashSet<>();
            }
            stored.addAll(channels);
            SharedPreferences.Editor editor = editor();
            String json = TestinUtils.set2String(stored);
            editor.putString("SDKChannels", json).apply();
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    public void setFirst(boolean first) {
        editor().putBoolean("isFirst", first).apply();
    }

    /**
     * Synchronized with getDeviceFlags so the three fields are written and read as a group.
     */
    public synchronized void setDeviceFlags(boolean emulator, boolean hook, boolean root) {
        isEmulator = emulator;
        isHook = hook;
        isRoot = root;
        editor().putBoolean("isEmulator", isEmulator).putBoolean("isHook", isHook).putBoolean("isRoot", isRoot).apply();
    }

    /**
     * Without an appKey nothing is allowed, whatever code is stored.
     */
    public boolean isAllowed() {
        if (TextUtils.isEmpty(GlobalConfig.appKey)) {
            return false;
        }
        if (code == -1) {
            // With nothing saved the default 0 is cached, which counts as allowed.
            code = get().getInt("code", 0);
        }
        // Only the codes 10007 and 10009 block; every other value, including the default 0,
        // allows.
        return code != 10007 && code != 10009;
    }

    public long getDownInterval() {
        return get().getLong("downInterval", defaultInterval);
    }

    public String getMd5() {
        return get().getString("md5", null);
    }

    public long getLastDownTime() {
        return get().getLong("lastDownTime", 0);
    }

    public boolean getAndroidIdFlag() {
        return get().getBoolean("l2", true);
    }

    public boolean getIpFlag() {
        return get().getBoolean("l3", true);
    }

    public boolean getImeiAndMacFlag() {
        return get().getBoolean("l4", false);
    }

    public boolean isFirst() {
        return get().getBoolean("isFirst", true);
    }

    public Set<String> getSDKChannels() {
        String json = get().getString("SDKChannels", null);
        return TestinUtils.string2Set(json);
    }

    /**
     * Returns a new array in the order emulator, hook, root; flags never saved read as false.
     */
    public synchronized boolean[] getDeviceFlags() {
        if (isEmulator == null) {
            isEmulator = get().getBoolean("isEmulator", false);
        }
        if (isHook == null) {
            isHook = get().getBoolean("isHook", false);
        }
        if (isRoot == null) {
            isRoot = get().getBoolean("isRoot", false);
        }
        return new boolean[]{isEmulator, isHook, isRoot};
    }
}
