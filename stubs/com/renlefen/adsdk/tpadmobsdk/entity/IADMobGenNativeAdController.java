// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; what a platform's self-rendered native adapter implements.
package com.renlefen.adsdk.tpadmobsdk.entity;

import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnNativeAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.nativead.AdcdnNativeView;

public interface IADMobGenNativeAdController {
    boolean loadAd(AdcdnNativeView ad, ADIntent configuration, boolean show, AdcdnNativeAdListener listener);

    void destroyAd();
}
