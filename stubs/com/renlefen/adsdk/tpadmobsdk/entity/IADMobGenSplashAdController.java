// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; what a platform's splash adapter implements.
package com.renlefen.adsdk.tpadmobsdk.entity;

import android.widget.RelativeLayout;

import com.renlefen.adsdk.tpadmobsdk.ad.splash.AdcdnSplashView;
import com.renlefen.adsdk.tpadmobsdk.controller.imp.AdcdnSplashAdListenerImp;

public interface IADMobGenSplashAdController {
    RelativeLayout createSplashContainer(AdcdnSplashView ad, boolean fullScreen);

    /** Loads into the container; the result comes through the listener. */
    void loadAd(AdcdnSplashView ad, RelativeLayout layout, ADIntent configuration, AdcdnSplashAdListenerImp listener);

    void destroyAd();
}
