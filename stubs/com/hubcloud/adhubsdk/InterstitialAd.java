// Stand-in for the AdHub ad SDK (com.hubcloud.adhubsdk): ad service, not rebuilt; an interstitial shown as a placeholder dialog; no ad server.
package com.hubcloud.adhubsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener = new AdListener();
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context, boolean fullScreen) {
        this.context = context;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Answers on the main thread; an empty ad unit id gets no ad. */
    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            loaded = adUnitId != null && !adUnitId.isEmpty();
            if (loaded) {
                adListener.onAdLoaded();
            } else {
                adListener.onAdFailedToLoad(3);
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        Placeholder.show(context, "AdHub interstitial " + adUnitId, () -> adListener.onAdClicked(), () -> adListener.onAdClosed());
        adListener.onAdShown();
    }
}
