// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; a self-rendered native ad place.
package com.renlefen.adsdk.tpadmobsdk.ad.nativead;

import android.app.Activity;

import com.renlefen.adsdk.tpadmobsdk.ad.AdcdnAdView;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnNativeAdListener;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenNativeAdController;

public class AdcdnNativeView extends AdcdnAdView {
    private IADMobGenNativeAdController controller;

    public AdcdnNativeView(Activity activity, String adId) {
        super(activity, adId);
    }

    public void loadAd(AdcdnNativeAdListener listener) {
        controller = (IADMobGenNativeAdController) controller("nativead.ADMobNativeAdControllerImp");
        if (controller == null || !controller.loadAd(this, adIntent, true, listener)) {
            fail(() -> listener.onADError(noAd()));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (controller != null) controller.destroyAd();
    }
}
