/*
 * Loads one template ad from the SDK, sized from the host view, and the listener receives it only
 * after it renders. On load the first ad view is placed in a white container that stores in
 * adView, and then render is called. onRenderSuccess delivers adView to the listener, or an error
 * when no container could be built. Exposure, click and close callbacks pass the same container
 * rather than the SDK view. Each new load destroys the previous SDK view, and destroyAd destroys
 * the current one.
 */
package com.renlefen.adsdk.gdt.nativemodel;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnNativeExpressAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.nativemodel.AdcdnNativeExpressView;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;
import com.renlefen.adsdk.tpadmobsdk.entity.NativeAdExpressController;

import java.util.List;

public class NativeExpressAdControllerImp implements NativeAdExpressController {

    private String TAG = "NativeModelAdControllerImp";

    private NativeExpressAD nativeExpressAD;

    private NativeExpressADView nativeExpressADView;

    private TextView adLogo;
    /**
     * Holds the container from the latest load; it is null when the host view was already
     * destroyed.
     */
    private View adView;

    @Override
    public boolean loadAd(Context context, AdcdnNativeExpressView ad, ADIntent adIntent, boolean show, final AdcdnNativeExpressAdListener listener) {

        // Only NumberFormatException is caught; it is logged as a bad ad size and makes loadAd
        // return false.
        try {
            nativeExpressAD = new NativeExpressAD(context, getMyADSize(ad), adIntent.getAppId(), adIntent.getAdPlaceId(), new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    if (list != null && list.size() > 0) {
                        Log.i(TAG, "onADLoaded: "+list.size());
                        // The earlier ad view is destroyed before its reference is replaced.
                        if (nativeExpressADView != null) {
                            nativeExpressADView.destroy();
                        }
                        nativeExpressADView = list.get(0);
                        // The container is built before render, so it is ready when
                        // onRenderSuccess runs.
                        adView = createNativeContainer(ad, nativeExpressADView,context);
                        // The outcome comes back through onRenderSuccess or onRenderFail, not
                        // through a return value.
                        nativeExpressADView.render();
                    } else {
                        listener.onADError("no ad");
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    listener.onADError("no ad");
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    // A null container means createNativeContainer found the host view missing or
                    // destroyed.
                    if (adView!=null){
                        listener.onADReceiv(adView);
                    }else{
                        listener.onADError("no ad");
                    }
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    listener.onExposured(adView);
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    listener.onClicked(adView);
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    listener.onAdClose(adView);
                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onNoAD(AdError adError) {
                    listener.onADError(adError.getErrorMsg());
                }
            });
            // Video ads start muted; the autoplay policy is passed to the SDK as 0.
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());
            // Requests a single ad.
            nativeExpressAD.loadAD(1);
            return true;
        } catch (NumberFormatException e) {
            Log.w(TAG, "ad size invalid.");
            return false;
        }

    }


    @Override
    public void destroyAd() {
        // 请在业务组件需要释放广告数据的地方，例如activity内的onDestroy函数中调用该函数
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }
    }

    /**
     * Uses the view's ad size, or full width with automatic height when none is set.
     *
     * @return ADSize
     */
    private ADSize getMyADSize(AdcdnNativeExpressView ad) {
        // For example, a view size of 640 by 320 becomes ADSize(640, 320).
        ADSize adSize = null;
        // A set size is passed through unchanged; otherwise full width and automatic height are
        // requested.
        if (ad.getADSize() != null) {
            int width = ad.getADSize().getWidth();
            int height = ad.getADSize().getHeight();
            adSize = new ADSize(width, height);
        } else {
            adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        }
        return adSize;
    }

    /**
     * Returns null when the host view is missing or destroyed, and otherwise the new container.
     */
    public View createNativeContainer(AdcdnNativeExpressView ad, NativeExpressADView nativeadItemView, Context context) {
        if (ad == null || ad.isDestroy()) {
            return null;
        }
        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(Color.WHITE);
        // The container fills its parent's width and wraps its height.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(lp);
        // A view can have only one parent, so the ad view is detached from any earlier container
        // before addView.
        if (nativeadItemView != null && nativeadItemView.getParent() != null) {
            ((ViewGroup) nativeadItemView.getParent()).removeView(nativeadItemView);
        }
        container.addView(nativeadItemView);
        return container;
    }

}
