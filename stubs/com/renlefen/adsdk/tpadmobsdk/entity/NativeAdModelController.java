// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; what a platform's native model adapter implements.
package com.renlefen.adsdk.tpadmobsdk.entity;

import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnNativeModelAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.nativemodel.AdcdnNativeModelView;

public interface NativeAdModelController {
    boolean loadAd(AdcdnNativeModelView ad, ADIntent configuration, boolean show, AdcdnNativeModelAdListener listener);

    void destroyAd();
}
