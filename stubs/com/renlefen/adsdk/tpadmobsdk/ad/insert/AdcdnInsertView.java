// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; an interstitial ad place.
package com.renlefen.adsdk.tpadmobsdk.ad.insert;

import android.app.Activity;

import com.renlefen.adsdk.tpadmobsdk.ad.AdcdnAdView;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnInsertitailAdListener;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenInsertitailAdController;

public class AdcdnInsertView extends AdcdnAdView {
    private IADMobGenInsertitailAdController controller;

    public AdcdnInsertView(Activity activity, String adId) {
        super(activity, adId);
    }

    public void loadAd(AdcdnInsertitailAdListener listener) {
        controller = (IADMobGenInsertitailAdController) controller("interstitial.ADMobGenInsertitailAdControllerImp");
        if (controller == null || !controller.loadAd(this, adIntent, true, listener)) {
            fail(() -> listener.onADFailed(noAd()));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (controller != null) controller.destroyAd();
    }
}
