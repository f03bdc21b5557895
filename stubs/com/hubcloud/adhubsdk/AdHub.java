// Stand-in for the AdHub ad SDK (com.hubcloud.adhubsdk): ad service, not rebuilt; the SDK's entry.
package com.hubcloud.adhubsdk;

import android.content.Context;

public class AdHub {
    private static RewardedVideoAd rewardedVideoAd;

    /** One shared reward-video ad per process. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd(context);
        }
        return rewardedVideoAd;
    }
}
