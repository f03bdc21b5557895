package com.renlefen.adsdk.fake.splash;

import android.widget.RelativeLayout;

import com.renlefen.adsdk.tpadmobsdk.ad.splash.AdcdnSplashView;
import com.renlefen.adsdk.tpadmobsdk.controller.imp.AdcdnSplashAdListenerImp;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenSplashAdController;

import java.util.ArrayList;
import java.util.List;

/** Splash adapter of a test platform "fake": ad id "fail…" fails, "ok…" shows, any other never answers. */
public class ADMobGenSplashAdControllerImp implements IADMobGenSplashAdController {
    public static final List<String> calls = new ArrayList<>();
    public static AdcdnSplashAdListenerImp silent;
    private String id;

    @Override
    public RelativeLayout createSplashContainer(AdcdnSplashView ad, boolean fullScreen) {
        return new RelativeLayout(ad.getActivity());
    }

    @Override
    public void loadAd(AdcdnSplashView ad, RelativeLayout layout, ADIntent configuration, AdcdnSplashAdListenerImp listener) {
        id = configuration.getAdPlaceId();
        calls.add(id);
        if (id.startsWith("fail")) listener.onADFailed("no fill");
        else if (id.startsWith("ok")) listener.onADReceiv();
        else silent = listener;
    }

    @Override
    public void destroyAd() {
        calls.add("destroy " + id);
    }
}
