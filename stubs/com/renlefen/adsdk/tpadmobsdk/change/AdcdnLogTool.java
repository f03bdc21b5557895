// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; log.
package com.renlefen.adsdk.tpadmobsdk.change;

import android.util.Log;

public class AdcdnLogTool {
    public static void show(String message) {
        Log.i("ADCDN", message);
    }
}
