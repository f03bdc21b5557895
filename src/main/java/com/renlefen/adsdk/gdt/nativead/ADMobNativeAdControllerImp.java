/*
 * Wraps one native ad from the SDK's NativeAD for the host listener. loadAd requests a single ad,
 * and on load it hands the listener a NativeADDatas whose getters read adItem. When the host calls
 * the wrapper's onExposured with its view, the wrapper reports exposure to the SDK and routes
 * clicks to both the SDK and the listener. The listener hears of exposure once the view is
 * visible, either at once or through laterRunnable, which re-posts itself every second. The
 * wrapper and the runnable share exposureReported, pendingView and pendingListener, and destroyAd
 * removes any pending check.
 */
package com.renlefen.adsdk.gdt.nativead;

import android.graphics.Rect;
import android.os.Handler;
import android.view.View;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.qq.e.comm.util.AdError;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnNativeAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.nativead.AdcdnNativeView;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenNativeAdController;
import com.renlefen.adsdk.tpadmobsdk.entity.NativeADDatas;

import java.util.List;

public class ADMobNativeAdControllerImp implements IADMobGenNativeAdController {

    private NativeADDataRef adItem;

    private NativeAD nativeAD;

    /**
     * Set after the listener is told of an exposure and never reset here, so a later load on the
     * same controller does not report exposure again.
     */
    private boolean exposureReported=false;

    /**
     * Recorded when exposure has to wait for visibility; laterRunnable reads these fields.
     */
    private View pendingView=null;

    private AdcdnNativeAdListener pendingListener;

    /**
     * Created without a looper argument, so it binds to the looper of the constructing thread, and
     * that thread needs one.
     */
    Handler laterHandler = new Handler();
    // Re-checks every second until the pending view becomes visible, then reports the exposure
    Runnable laterRunnable = new Runnable(){
        @Override
        public void run() {
            if (exposureReported){
                // Already reported, by an earlier runnable or a later visible onExposured call
                return;
            }
            if (isVisible(pendingView)){
                if (pendingListener!=null){
                    pendingListener.onExposured();
                }
                exposureReported=true;
            }else {
                // Still hidden, so the runnable re-posts itself; this repeats until the view shows
                // or destroyAd removes it.
                laterHandler.postDelayed(laterRunnable, 1000);
            }
        }
    };

    @Override
    public boolean loadAd(AdcdnNativeView ad, ADIntent adIntent, boolean show, final AdcdnNativeAdListener listener) {

        // False means no request was made; true only means the request started, and results arrive
        // through the listener.
        if (ad==null||ad.isDestroy()||adIntent==null){
            return false;
        }
        nativeAD = new NativeAD(ad.getActivity(), adIntent.getAppId(), adIntent.getAdPlaceId(), new NativeAD.NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeADDataRef> list) {
                if (list != null && list.size() > 0) {
                    // Only the first item is used; loadAD(1) asks for a single ad.
                    adItem = list.get(0);
                    if (adItem != null) {
                        // Each getter reads the adItem field at call time, so it reflects whatever
                        // item the latest load stored.
                        NativeADDatas wrapData = new NativeADDatas() {
                            @Override
                            public String getTitle() {
                                return adItem.getTitle();
                            }

                            @Override
                            public String getDesc() {
                                return adItem.getDesc();
                            }

                            @Override
                            public String getIconUrl() {
                                return adItem.getIconUrl();
                            }

                            @Override
                            public String getImgUrl() {
                                return adItem.getImgUrl();
                            }

                            @Override
                            public List<String> getImgList() {
                                return adItem.getImgList();
                            }

                            @Override
                            public int getAdPatternType() {
                                return adItem.getAdPatternType();
                            }

                            @Override
                            public boolean isAPP() {
                                return adItem.isAPP();
                            }

                            @Override
                            public String getSource() {
                                return null;
                            }

                            @Override
                            public View getAdView() {
                                return null;
                            }

                            @Override
                            public void onExposured(final View view) {
                                // The SDK is told of every call, while the listener is told only
                                // once through the flag below.
                                adItem.onExposured(view);
                                // Replaces any click listener already on the view; each click goes
                                // to the SDK first, then to the listener.
                                view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        adItem.onClicked(v);
                                        listener.onClicked();
                                    }
                                });
                                if (!exposureReported){
                                    if (isVisible(view)){
                                        listener.onExposured();
                                        exposureReported=true;
                                    }else {
                                        // For example, a view still scrolled off-screen is checked
                                        // again after one second, and again every second, until
                                        // part of it is visible.
                                        pendingView=view;
                                        pendingListener=listener;
                                        laterHandler.postDelayed(laterRunnable,1000);
                                    }
                                }
                            }

                            @Override
                            public void onClicked(View view) {

                            }
                        };
                        listener.onADLoaded(wrapData);
                    } else {
                        listener.onADError("gdt no ad");
                    }
                } else {
                    listener.onADError("gdt no ad");
                }
            }

            @Override
            public void onADError(NativeADDataRef nativeADDataRef, AdError adError) {
                // Only the SDK's message text reaches the listener.
                listener.onADError(adError.getErrorMsg());
            }

            @Override
            public void onADStatusChanged(NativeADDataRef nativeADDataRef) {

            }

            @Override
            public void onNoAD(AdError adError) {
                listener.onADError(adError.getErrorMsg());
            }
        });
        nativeAD.loadAD(1);
        return true;
    }


    @Override
    public void destroyAd() {
        // Removing the callback stops a deferred exposure check from firing after destroy.
        nativeAD = null;
        laterHandler.removeCallbacks(laterRunnable);
    }

    /**
     * getLocalVisibleRect returns true when any part of the view is visible; the filled rect is
     * discarded.
     */
    private boolean isVisible(View view){
        Rect rect = new Rect();
        return view.getLocalVisibleRect(rect);
    }

}
