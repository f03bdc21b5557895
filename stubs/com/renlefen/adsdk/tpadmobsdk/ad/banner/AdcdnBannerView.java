// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; a banner ad place; the platform's banner goes inside this view.
package com.renlefen.adsdk.tpadmobsdk.ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.renlefen.adsdk.tpadmobsdk.ad.IADMobGenAd;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnBannerAdListener;
import com.renlefen.adsdk.tpadmobsdk.change.ControllerImpTool;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenBannerAdController;

public class AdcdnBannerView extends RelativeLayout implements IADMobGenAd {
    private final Activity activity;
    private final String adId;
    private IADMobGenBannerAdController controller;
    private boolean destroyed;

    public AdcdnBannerView(Activity activity, String adId) {
        super(activity);
        this.activity = activity;
        this.adId = adId;
    }

    public void loadAd(AdcdnBannerAdListener listener) {
        ADIntent adIntent = new ADIntent();
        controller = (IADMobGenBannerAdController) ControllerImpTool.getController(adId, "banner.ADMobGenBannerAdControllerImp", adIntent);
        if (controller == null || !controller.loadAd(this, controller.createBannerContainer(this), adIntent, true, listener)) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onADFailed("no ad source for ad place " + adId));
        }
    }

    @Override
    public boolean isDestroy() {
        return destroyed || activity.isFinishing();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Object getParam() {
        return this;
    }

    public void destroy() {
        destroyed = true;
        if (controller != null) controller.destroyAd();
    }
}
