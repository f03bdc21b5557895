// Stand-in for the AdHub ad SDK (com.hubcloud.adhubsdk): ad service, not rebuilt; interstitial callbacks.
package com.hubcloud.adhubsdk;

public class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdShown() {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
