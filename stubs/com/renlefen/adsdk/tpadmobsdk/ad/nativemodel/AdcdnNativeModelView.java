// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; a native model ad place.
package com.renlefen.adsdk.tpadmobsdk.ad.nativemodel;

import android.app.Activity;

import com.renlefen.adsdk.tpadmobsdk.ad.AdcdnAdView;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnNativeModelAdListener;
import com.renlefen.adsdk.tpadmobsdk.entity.MyADSize;
import com.renlefen.adsdk.tpadmobsdk.entity.NativeAdModelController;

public class AdcdnNativeModelView extends AdcdnAdView {
    private NativeAdModelController controller;

    public AdcdnNativeModelView(Activity activity, String adId) {
        super(activity, adId);
    }

    private MyADSize size;

    public void setADSize(MyADSize size) {
        this.size = size;
    }

    public MyADSize getADSize() {
        return size;
    }

    public void loadAd(AdcdnNativeModelAdListener listener) {
        controller = (NativeAdModelController) controller("nativemodel.NativeModelAdControllerImp");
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
