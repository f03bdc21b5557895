// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; interstitial callbacks to the host.
package com.renlefen.adsdk.tpadmobsdk.ad.listener;

public interface AdcdnInsertitailAdListener {
    void onADFailed(String error);

    void onADReceiv();

    void onADExposure();

    void onAdClose();

    void onADClick();
}
