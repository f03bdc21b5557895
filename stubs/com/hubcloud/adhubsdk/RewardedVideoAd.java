// Stand-in for the AdHub ad SDK (com.hubcloud.adhubsdk): ad service, not rebuilt; a reward video played as a placeholder dialog; no ad server.
package com.hubcloud.adhubsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd {
    private final Context context;
    private RewardedVideoAdListener listener;
    private String unitId;
    private boolean loaded;

    RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Answers on the main thread; an empty ad unit id gets no ad. */
    public void loadAd(String unitId, AdRequest request) {
        this.unitId = unitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = unitId != null && !unitId.isEmpty();
            if (listener == null) return;
            if (loaded) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailedToLoad(3);
            }
        });
    }

    /** Plays the placeholder; closing it counts as watched to the end. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        RewardedVideoAdListener shown = listener;
        Placeholder.show(context, "AdHub video " + unitId, () -> {
        }, () -> {
            shown.onRewarded(new RewardItem("reward", 1));
            shown.onRewardedVideoAdClosed();
        });
        shown.onRewardedVideoAdOpened();
        shown.onRewardedVideoStarted();
        shown.onRewardedVideoAdShown();
    }
}
