// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; an information (native express list) ad place.
package com.renlefen.adsdk.tpadmobsdk.ad.information;

import android.app.Activity;

import com.renlefen.adsdk.tpadmobsdk.ad.AdcdnAdView;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenInformationAdCallBack;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenInformationAdController;

public class AdcdnInformationView extends AdcdnAdView {
    private IADMobGenInformationAdController controller;

    public AdcdnInformationView(Activity activity, String adId) {
        super(activity, adId);
    }

    public void loadAd(IADMobGenInformationAdCallBack listener) {
        controller = (IADMobGenInformationAdController) controller("information.ADMobGenInformationAdControllerImp");
        if (controller == null || !controller.loadAd(this, adIntent, listener)) {
            fail(() -> listener.onADFailed(noAd()));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (controller != null) controller.destroyAd();
    }
}
