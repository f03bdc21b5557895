/*
 * Loads a GDT reward video for the caller's activity and shows it on request. loadAd starts
 * loading only when the view is alive and a configuration is given, and it returns whether loading
 * started. Events go through a VideoLoadListener built with the same ad and configuration.
 */
package com.renlefen.adsdk.gdt.video;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.renlefen.adsdk.gdt.listener.VideoLoadListener;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnVideoAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.video.AdcdnVideoView;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenVideoAdController;

/**
 * 激励视频
 */
public class ADMobGenVideoAdControllerImp implements IADMobGenVideoAdController {

    RewardVideoAD ad;

    @Override
    public boolean loadAd(AdcdnVideoView view, ADIntent configuration, AdcdnVideoAdListener listener) {
        if (view != null && !view.isDestroy() && configuration != null) {
            ad = new RewardVideoAD(view.getActivity(), configuration.getAppId(), configuration.getAdPlaceId());
            ad.setADListener(new VideoLoadListener(listener, ad, configuration));
            ad.loadAD();
            return true;
        }
        return false;
    }

    @Override
    public void showAd() {
        // Calling showAd before a successful loadAd, or after destroyAd, does nothing.
        if (ad != null) {
            ad.showAD();
        }
    }

    @Override
    public void destroyAd() {
        ad = null;
    }
}
