/*
 * Loads one template ad from the SDK and, unlike the express controller, gives the listener a
 * NativeModelADDatas wrapper as soon as the ad loads, before any render. The host gets the ad's
 * view from the wrapper's getADView, which builds a fresh layout on every call. The host starts
 * rendering through the wrapper's onExposured or render. The SDK's exposure, click and close
 * callbacks reach the listener without arguments, and render success and failure are not
 * forwarded. Each new load destroys the previous SDK view, and destroyAd destroys the current one.
 */
package com.renlefen.adsdk.gdt.nativemodel;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.renlefen.adsdk.gdt.R;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnNativeModelAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.nativemodel.AdcdnNativeModelView;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;
import com.renlefen.adsdk.tpadmobsdk.entity.NativeAdModelController;
import com.renlefen.adsdk.tpadmobsdk.entity.NativeModelADDatas;

import java.util.List;

public class NativeModelAdControllerImp implements NativeAdModelController {

    private String TAG = "NativeModelAdControllerImp";

    private NativeExpressAD nativeExpressAD;

    private NativeExpressADView nativeExpressADView;

    private TextView adLogo;

    /**
     * These view fields are overwritten on each createNativeContainer call and point into the most
     * recently inflated layout.
     */
    private FrameLayout frameLayout;
    private View resultView;

    @Override
    public boolean loadAd(AdcdnNativeModelView ad, ADIntent adIntent, boolean show, final AdcdnNativeModelAdListener listener) {

        try {
            // The request always asks for full width and automatic height; the host view's size is
            // applied to the layout slot in createNativeContainer.
            nativeExpressAD = new NativeExpressAD(ad.getActivity(), getMyADSize(), adIntent.getAppId(), adIntent.getAdPlaceId(), new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    if (list != null && list.size() > 0) {
                        Log.i(TAG, "onADLoaded: "+list.size());
                        // The earlier ad view is destroyed before its reference is replaced.
                        if (nativeExpressADView != null) {
                            nativeExpressADView.destroy();
                        }
                        nativeExpressADView = list.get(0);
                        // The wrapper reads the nativeExpressADView field at call time, so a later
                        // load changes which ad an earlier wrapper renders.
                        NativeModelADDatas wrapData = new NativeModelADDatas() {
                            @Override
                            public View getADView() {
                                // Each call inflates a new layout and moves the same SDK view into
                                // it, which takes the view out of any container made earlier.
                                return createNativeContainer(ad,nativeExpressADView);
                            }

                            @Override
                            public void onExposured(View view) {
                                //广告展示
                                nativeExpressADView.render();
                            }

                            @Override
                            public void render() {
                                nativeExpressADView.render();
                            }

                            @Override
                            public void onClicked(View view) {

                            }

                            @Override
                            public void destroy() {

                            }
                        };
                        // The wrapper is delivered before render; the listener learns that the ad
                        // actually showed only through onExposured.
                        listener.onADReceiv(wrapData);
                    } else {
                        listener.onADError("no ad");
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    listener.onExposured();
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    listener.onClicked();
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    listener.onAdClose();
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
            nativeExpressAD.setVideoOption(new VideoOption.Builder()
                    .setAutoPlayPolicy(0)
                    .setAutoPlayMuted(true)
                    .build());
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
     * Full width with automatic height.
     *
     * @return ADSize
     */
    private ADSize getMyADSize() {
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
    }

    public View createNativeContainer(AdcdnNativeModelView ad, NativeExpressADView nativeadItemView) {
        if (ad == null || ad.isDestroy()) {
            return null;
        }
        // The layout is inflated with no root and not attached, so the host must add resultView to
        // its own hierarchy.
        resultView = LayoutInflater.from(ad.getActivity()).inflate(R.layout.gdt_listitem_ad, null, false);
        frameLayout = resultView.findViewById(R.id.iv_listitem_video);
        adLogo = resultView.findViewById(R.id.tv_logo);
        // The slot is cleared so that only this ad view sits in it.
        frameLayout.removeAllViews();

        // flp is the slot's own params object, so resizing it resizes the slot, and the same
        // object becomes resultView's params. For example, a size of 600 by 300 gives both views
        // width 600 and height 300. The cast holds only if the slot's parent in the layout is a
        // FrameLayout.
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        if (ad.getADSize() != null) {
            flp.width = ad.getADSize().getWidth();
            flp.height = ad.getADSize().getHeight();
        } else {
            // Without a size set, the slot takes the full width and wraps its height.
            flp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            flp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        resultView.setLayoutParams(flp);

        // A view can have only one parent, so the ad view is detached from any earlier container
        // before addView.
        if (nativeadItemView != null && nativeadItemView.getParent() != null) {
            ((ViewGroup) nativeadItemView.getParent()).removeView(nativeadItemView);
        }
        frameLayout.addView(nativeadItemView);
        return resultView;
    }

}
