// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; a native express ad place.
package com.renlefen.adsdk.tpadmobsdk.ad.nativemodel;

import android.app.Activity;

import com.renlefen.adsdk.tpadmobsdk.ad.AdcdnAdView;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnNativeExpressAdListener;
import com.renlefen.adsdk.tpadmobsdk.entity.MyADSize;
import com.renlefen.adsdk.tpadmobsdk.entity.NativeAdExpressController;

public class AdcdnNativeExpressView extends AdcdnAdView {
    private NativeAdExpressController controller;

    public AdcdnNativeExpressView(Activity activity, String adId) {
        super(activity, adId);
    }

    private MyADSize size;

    public void setADSize(MyADSize size) {
        this.size = size;
    }

    public MyADSize getADSize() {
        return size;
    }

    public void loadAd(AdcdnNativeExpressAdListener listener) {
        controller = (NativeAdExpressController) controller("nativemodel.NativeExpressAdControllerImp");
        if (controller == null || !controller.loadAd(activity, this, adIntent, true, listener)) {
            fail(() -> listener.onADError(noAd()));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (controller != null) controller.destroyAd();
    }
}
