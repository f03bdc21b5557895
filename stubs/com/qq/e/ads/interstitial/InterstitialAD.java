// Stand-in for the GDT ad SDK (com.qq.e): an interstitial shown as a placeholder dialog; no ad server.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Placeholder;

public class InterstitialAD {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private InterstitialADListener listener;
    private boolean loaded;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread: onADReceive, or onNoAD. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // No request is made: only AdError.check on the ids can fail the load.
            AdError error = AdError.check(appId, posId);
            loaded = error == null;
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        if (!loaded || activity.isFinishing()) return;
        loaded = false;
        Placeholder.show(activity, "GDT interstitial " + posId, 0xFFC8E6C9,
                listener::onADClicked, listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
    }
}
