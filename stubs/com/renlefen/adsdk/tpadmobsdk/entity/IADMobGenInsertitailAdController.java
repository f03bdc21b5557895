// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; what a platform's interstitial adapter implements.
package com.renlefen.adsdk.tpadmobsdk.entity;

import com.renlefen.adsdk.tpadmobsdk.ad.insert.AdcdnInsertView;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnInsertitailAdListener;

public interface IADMobGenInsertitailAdController {
    boolean loadAd(AdcdnInsertView ad, ADIntent configuration, boolean allowLoadAd, AdcdnInsertitailAdListener listener);

    void destroyAd();
}
