/*
 * Forwards interstitial events from the GDT SDK to an AdcdnInsertitailAdListener. When the ad
 * arrives, it reports receipt and then shows the ad at once, but only while the hosting
 * AdcdnInsertView exists and is not destroyed. Otherwise the arrival is dropped without any
 * callback.
 */
package com.renlefen.adsdk.gdt.listener;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.renlefen.adsdk.tpadmobsdk.ad.insert.AdcdnInsertView;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnInsertitailAdListener;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;

/**
 * Adapts GDT interstitial callbacks to AdcdnInsertitailAdListener; the ad is shown as soon as it
 * has loaded, unless the host view was destroyed meanwhile.
 */
public class GDTInsertADListener implements InterstitialADListener {
    private final AdcdnInsertitailAdListener listener;
    private InterstitialAD ad;
    private ADIntent configuration;
    private AdcdnInsertView view;

    public GDTInsertADListener(AdcdnInsertitailAdListener listener, InterstitialAD ad, ADIntent configuration, AdcdnInsertView view) {
        this.listener = listener;
        this.ad = ad;
        this.configuration = configuration;
        this.view = view;
    }

    public boolean checkNotNull() {
        // Only the listener is checked here. The host view's state matters only when the ad is
        // received.
        return listener != null;
    }

    @Override
    public void onADReceive() {
        // When the host is gone, processing stops here, so neither the callback nor show runs.
        if (view == null || view.isDestroy()) {
            return;
        }
        if (checkNotNull())
            listener.onADReceiv();
        // show is outside the listener guard, so it runs even when no listener is attached.
        ad.show();
    }

    @Override
    public void onNoAD(AdError adError) {
        if (checkNotNull())
            listener.onADFailed(adError.getErrorMsg());
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {
        if (checkNotNull())
            listener.onADExposure();
    }

    @Override
    public void onADClicked() {
        if (checkNotNull())
            listener.onADClick();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        if (checkNotNull())
            listener.onAdClose();
    }
}
