// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; the user agent of an ad request.
package com.renlefen.adsdk.mine.utils;

import android.content.Context;

public class DeviceUtils {
    public static String getUserAgent(Context context) {
        return System.getProperty("http.agent", "");
    }
}
