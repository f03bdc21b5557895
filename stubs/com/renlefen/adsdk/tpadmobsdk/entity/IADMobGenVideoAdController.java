// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; what a platform's reward-video adapter implements.
package com.renlefen.adsdk.tpadmobsdk.entity;

import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnVideoAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.video.AdcdnVideoView;

public interface IADMobGenVideoAdController {
    boolean loadAd(AdcdnVideoView ad, ADIntent configuration, AdcdnVideoAdListener listener);

    void showAd();

    void destroyAd();
}
