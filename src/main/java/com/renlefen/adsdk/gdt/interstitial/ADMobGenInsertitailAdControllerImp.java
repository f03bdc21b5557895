/*
 * Loads an interstitial ad for an AdcdnInsertView, with a GDTInsertADListener that receives the
 * listener, the ad itself, the configuration and the view. loadAd returns false and requests
 * nothing if the view is missing or destroyed or the configuration is null.
 */
package com.renlefen.adsdk.gdt.interstitial;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.renlefen.adsdk.gdt.listener.GDTInsertADListener;
import com.renlefen.adsdk.tpadmobsdk.ad.insert.AdcdnInsertView;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnInsertitailAdListener;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenInsertitailAdController;

/**
 * 插屏
 */
public class ADMobGenInsertitailAdControllerImp implements IADMobGenInsertitailAdController {

    InterstitialAD ad;

    @Override
    public boolean loadAd(AdcdnInsertView view, ADIntent configuration, boolean allowLoadAd, final AdcdnInsertitailAdListener listener) {
        if(view != null && !view.isDestroy() && configuration != null){
            ad = new InterstitialAD(view.getActivity(), configuration.getAppId(), configuration.getAdPlaceId());
            ad.setADListener(new GDTInsertADListener(listener, ad, configuration, view));
            ad.loadAD();
            return true;
        }
        return false;
    }

    @Override
    public void destroyAd() {
        // Only drops the reference; nothing is called on the InterstitialAD.
        ad = null;
    }


}
