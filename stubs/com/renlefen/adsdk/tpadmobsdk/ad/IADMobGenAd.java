// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; the host side that banner and information adapters get.
package com.renlefen.adsdk.tpadmobsdk.ad;

import android.app.Activity;

public interface IADMobGenAd {
    boolean isDestroy();

    Activity getActivity();

    /** A ViewGroup that a banner adapter puts its container into, or null. */
    Object getParam();
}
