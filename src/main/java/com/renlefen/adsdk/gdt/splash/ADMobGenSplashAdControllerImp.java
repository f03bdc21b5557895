/*
 * Runs a GDT splash ad inside a full-size RelativeLayout created for the caller's activity by
 * createSplashContainer. loadAd puts a skip view at that layout's top right and builds the SDK's
 * SplashAD with the configured app and placement ids. It then calls fetchAndShowIn, which fetches
 * and shows the ad in one step. The SDK's splash events are passed one to one to the given
 * listener: presentation is reported as receipt and dismissal as close. destroyAd only drops the
 * reference to the ad.
 */
package com.renlefen.adsdk.gdt.splash;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.renlefen.adsdk.gdt.R;
import com.renlefen.adsdk.tpadmobsdk.ad.splash.AdcdnSplashView;
import com.renlefen.adsdk.tpadmobsdk.controller.imp.AdcdnSplashAdListenerImp;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenSplashAdController;

/**
 * 开屏
 */
public class ADMobGenSplashAdControllerImp implements IADMobGenSplashAdController {

    SplashAD ad;

    @Override
    public RelativeLayout createSplashContainer(AdcdnSplashView view, boolean fullScreen) {
        RelativeLayout layout = new RelativeLayout(view.getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void loadAd(AdcdnSplashView view, RelativeLayout layout, ADIntent configuration, final AdcdnSplashAdListenerImp listener) {
        // The skip view sits at the container's top right; the SDK counts down on it and puts the ad behind it.
        View skipView = LayoutInflater.from(view.getActivity()).inflate(R.layout.gdt_sp_default_jump, layout, false);
        // The cast holds because the view was inflated with layout as its parent, which gives it
        // RelativeLayout params. Without a parent the params would be null.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) skipView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(skipView);
        // The anonymous SDK listener captures the caller's listener, so that listener keeps
        // receiving events for as long as the splash runs.
        ad = new SplashAD(view.getActivity(), skipView, configuration.getAppId(), configuration.getAdPlaceId(), new SplashADListener() {
            @Override
            public void onADPresent() {
                listener.onADReceiv();
            }

            @Override
            public void onADExposure() {
                listener.onADExposure();
            }

            @Override
            public void onADClicked() {
                listener.onADClick();
            }

            @Override
            public void onADDismissed() {
                listener.onAdClose();
            }

            @Override
            public void onNoAD(AdError adError) {
                listener.onADFailed(adError.getErrorMsg());
            }
        });
        // The layout must already hold the skip view when this runs, which is why the view is
        // added before SplashAD is built.
        ad.fetchAndShowIn(layout);
    }

    @Override
    public void destroyAd() {
        ad = null;
    }
}
