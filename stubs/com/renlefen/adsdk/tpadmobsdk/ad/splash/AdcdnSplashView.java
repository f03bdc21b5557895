// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; a splash ad place; SplashConfig walks its sources.
package com.renlefen.adsdk.tpadmobsdk.ad.splash;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnSplashAdListener;
import com.renlefen.adsdk.tpadmobsdk.controller.viewcontrol.SplashConfig;

public class AdcdnSplashView extends RelativeLayout {
    private final Activity activity;
    private final String adId;
    private AdcdnSplashAdListener listener;
    private SplashConfig config;
    private boolean destroyed;

    public AdcdnSplashView(Activity activity, String adId) {
        super(activity);
        this.activity = activity;
        this.adId = adId;
    }

    public void loadAd(AdcdnSplashAdListener listener) {
        this.listener = listener;
        if (config == null) {
            config = new SplashConfig(null);
            config.setView(this);
        }
        config.adDestroy();
    }

    public AdcdnSplashAdListener getListener() {
        return listener;
    }

    public String getAdId() {
        return adId;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isDestroy() {
        return destroyed || activity.isFinishing();
    }

    public void destroy() {
        destroyed = true;
        if (config != null) config.release();
    }
}
