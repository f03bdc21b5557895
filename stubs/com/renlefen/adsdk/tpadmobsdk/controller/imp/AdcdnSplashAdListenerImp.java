// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; what a splash adapter reports to; passes it on to the host.
package com.renlefen.adsdk.tpadmobsdk.controller.imp;

import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnSplashAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.splash.AdcdnSplashView;
import com.renlefen.adsdk.tpadmobsdk.controller.util.UpdataUtil;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;

public class AdcdnSplashAdListenerImp implements AdcdnSplashAdListener {
    protected final AdcdnSplashView view;
    protected final ADIntent adIntent;
    protected final String sdkName;

    public AdcdnSplashAdListenerImp(AdcdnSplashView view, ADIntent adIntent, boolean api) {
        this.view = view;
        this.adIntent = adIntent;
        this.sdkName = adIntent.getSdkName();
    }

    @Override
    public void onADFailed(String error) {
        if (view.getListener() != null) view.getListener().onADFailed(error);
    }

    @Override
    public void onADReceiv() {
        if (view.getListener() != null) view.getListener().onADReceiv();
    }

    public void onADExposure() {
        UpdataUtil.instance().httpRequestExposure(adIntent);
    }

    @Override
    public void onAdClose() {
        if (view.getListener() != null) view.getListener().onAdClose();
    }

    @Override
    public void onADClick() {
        UpdataUtil.instance().httpRequestClick(adIntent);
        if (view.getListener() != null) view.getListener().onADClick();
    }
}
