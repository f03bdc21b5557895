// Stand-in for the GDT ad SDK (com.qq.e): a reward video played as a placeholder dialog; no ad server.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Placeholder;

public class RewardVideoAD {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(RewardVideoADListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread: onADLoad and onVideoCached, or onError. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = AdError.check(appId, posId);
            loaded = error == null;
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /** Plays the placeholder; closing it counts as watched to the end. */
    public void showAD() {
        if (!loaded || activity.isFinishing()) return;
        loaded = false;
        Placeholder.show(activity, "GDT reward video " + posId, 0xFFFFE0B2, listener::onADClick, () -> {
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
    }
}
