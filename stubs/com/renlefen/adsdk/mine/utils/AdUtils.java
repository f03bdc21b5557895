// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; device fields of an ad request.
package com.renlefen.adsdk.mine.utils;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;

public class AdUtils {
    public static HashMap<String, String> getDeviceInfoJG(Context context) {
        HashMap<String, String> info = new HashMap<>();
        info.put("os", "android");
        info.put("osv", Build.VERSION.RELEASE);
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("pkg", context.getPackageName());
        return info;
    }
}
