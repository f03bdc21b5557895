/*
 * Adapts reward video callbacks from the com.qq.e library to an AdcdnVideoAdListener, dropping
 * each event when that listener is null. The constructor also fills an UploadDataBean with the
 * placement, the app ids and fixed type and version labels.
 */
package com.renlefen.adsdk.gdt.listener;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.renlefen.adsdk.mine.business.UploadDataBean;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnVideoAdListener;
import com.renlefen.adsdk.tpadmobsdk.common.AdcdnMobSDK;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;

public class VideoLoadListener implements RewardVideoADListener {
    private final AdcdnVideoAdListener listener;
    private RewardVideoAD ad;
    private ADIntent configuration;
    private UploadDataBean bean;
    /**
     * configuration must not be null, since its getters are called here.
     */
    public VideoLoadListener(AdcdnVideoAdListener listener, RewardVideoAD ad, ADIntent configuration) {
        this.listener = listener;
        this.ad = ad;
        this.configuration = configuration;
        bean = new UploadDataBean();
        bean.setAdId(configuration.getAdPlaceId());
        bean.setAdType("video");
        bean.setAppId(configuration.getAppId());
        bean.setAppType(AdcdnMobSDK.instance().getAppId());
        bean.setSdkName("baidu");
        bean.setSdkVersion("1.0.5");
    }

    public boolean checkNotNull() {
        return listener != null;
    }

    /**
     * Load and exposure events are not forwarded; the listener learns of readiness through
     * onVideoCached.
     */
    @Override
    public void onADLoad() {

    }

    @Override
    public void onVideoCached() {
        if (checkNotNull())
            listener.onVideoDownloadSuccess();
    }

    @Override
    public void onADShow() {
        if (checkNotNull())
            listener.onAdShow();
    }

    @Override
    public void onADExpose() {

    }

    /**
     * Both the reward and the video completion callbacks map to playCompletion, so the listener
     * can receive it from either.
     */
    @Override
    public void onReward() {
        if (checkNotNull())
            listener.playCompletion();
    }

    @Override
    public void onADClick() {
        if (checkNotNull())
            listener.onAdClick();
    }

    @Override
    public void onVideoComplete() {
        if (checkNotNull())
            listener.playCompletion();
    }

    @Override
    public void onADClose() {
        if (checkNotNull())
            listener.onAdClose();
    }

    /**
     * Only the error message reaches the listener.
     */
    @Override
    public void onError(AdError adError) {
        if (checkNotNull())
            listener.onAdFailed(adError.getErrorMsg());
    }
}
