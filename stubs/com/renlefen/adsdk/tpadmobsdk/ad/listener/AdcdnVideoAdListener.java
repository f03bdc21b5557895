// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; reward-video callbacks to the host.
package com.renlefen.adsdk.tpadmobsdk.ad.listener;

import com.renlefen.adsdk.tpadmobsdk.entity.AdVideoSlot;

public interface AdcdnVideoAdListener {
    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void playCompletion();

    void onRewardVerify(boolean verify, AdVideoSlot slot);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(String error);
}
