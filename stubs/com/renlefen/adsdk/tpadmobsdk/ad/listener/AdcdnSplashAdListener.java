// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; splash callbacks to the host.
package com.renlefen.adsdk.tpadmobsdk.ad.listener;

public interface AdcdnSplashAdListener {
    void onADFailed(String error);

    void onADReceiv();

    void onAdClose();

    void onADClick();
}
