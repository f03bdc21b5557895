// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; a reward-video ad place, played by the platform that the ad place names.
package com.renlefen.adsdk.tpadmobsdk.ad.video;

import android.app.Activity;

import com.renlefen.adsdk.tpadmobsdk.ad.AdcdnAdView;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnVideoAdListener;
import com.renlefen.adsdk.tpadmobsdk.entity.AdVideoSlot;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenVideoAdController;

public class AdcdnVideoView extends AdcdnAdView {
    private final AdVideoSlot slot;
    private AdcdnVideoAdListener listener;
    private IADMobGenVideoAdController controller;

    public AdcdnVideoView(Activity activity, AdVideoSlot slot) {
        super(activity, slot.getCodeId());
        this.slot = slot;
    }

    public AdVideoSlot getSlot() {
        return slot;
    }

    public void setListener(AdcdnVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        controller = (IADMobGenVideoAdController) controller("video.ADMobGenVideoAdControllerImp");
        if (controller == null || !controller.loadAd(this, adIntent, listener)) {
            fail(() -> listener.onAdFailed(noAd()));
        }
    }

    public void showAd() {
        if (controller != null) controller.showAd();
    }

    @Override
    public void destroy() {
        super.destroy();
        if (controller != null) controller.destroyAd();
    }
}
