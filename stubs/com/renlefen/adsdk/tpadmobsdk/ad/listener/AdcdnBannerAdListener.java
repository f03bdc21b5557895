// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; banner callbacks to the host.
package com.renlefen.adsdk.tpadmobsdk.ad.listener;

public interface AdcdnBannerAdListener {
    void onADFailed(String error);

    void onADReceiv();

    void onADExposure();

    void onAdClose();

    void onADClick();
}
