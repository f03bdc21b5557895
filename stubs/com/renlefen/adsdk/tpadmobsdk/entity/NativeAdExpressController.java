// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; what a platform's native express adapter implements.
package com.renlefen.adsdk.tpadmobsdk.entity;

import android.content.Context;

import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnNativeExpressAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.nativemodel.AdcdnNativeExpressView;

public interface NativeAdExpressController {
    boolean loadAd(Context context, AdcdnNativeExpressView ad, ADIntent configuration, boolean show, AdcdnNativeExpressAdListener listener);

    void destroyAd();
}
