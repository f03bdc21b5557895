package cn.evrorio.analysis.data.common.agent;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;

import cn.evrorio.analysis.data.common.utils.DeviceUtils;
import cn.evrorio.analysis.data.common.utils.LogUtils;
import cn.evrorio.analysis.data.utils.DataDeviceUtils;
import cn.evrorio.analysis.data.utils.MacUtils;

import org.json.JSONObject;

public class TestinAgent {

    /**
     * What a request says about the app and the device: app (package, version) and device (os,
     * model, screen) when asked for, then the ids that the config's levels allow: l2 the Android
     * id, l3 the IP address, l4 the IMEI and MAC.
     */
    public static JSONObject collectDeviceInfo(Context context, boolean app, boolean device, boolean androidId, boolean ip, boolean imeiAndMac) {
        // One try covers every section. A throw skips all later sections, and what was put before
        // it is still returned. The result is never null.
        JSONObject json = new JSONObject();
        try {
            if (app) {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                json.put("packageName", context.getPackageName());
                json.put("appVersion", info.versionName);
            }
            if (device) {
                Point size = DeviceUtils.getScreenSize(context);
                json.put("os", "android");
                json.put("osVersion", Build.VERSION.RELEASE);
                json.put("brand", DeviceUtils.getBrand());
                json.put("manufacturer", DeviceUtils.getManufacturer());
                json.put("model", DeviceUtils.getModel());
                // Width first, in the current orientation, e.g. "1080x2340".
                json.put("screen", size.x + "x" + size.y);
            }
            if (androidId) {
                // A null id leaves the key out, because JSONObject.put with a null value removes
                // the name.
                json.put("androidId", DataDeviceUtils.getAndroidId(context));
            }
            if (ip) {
                json.put("ip", MacUtils.getLocalIpAddress());
            }
            if (imeiAndMac) {
                // Either value may be null and so be absent from the JSON.
                json.put("imei", DataDeviceUtils.getIMEI(context));
                json.put("mac", MacUtils.getMac(context));
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }
        return json;
    }
}
