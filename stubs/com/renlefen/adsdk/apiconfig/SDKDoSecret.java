// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; the SDK's own protection step; nothing to do here.
package com.renlefen.adsdk.apiconfig;

import android.content.Context;

public class SDKDoSecret {
    public static void load(int type, Context context) {
    }
}
