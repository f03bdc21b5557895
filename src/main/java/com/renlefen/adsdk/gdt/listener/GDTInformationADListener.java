/*
 * Forwards native express ad events from the GDT SDK to an IADMobGenInformationAdCallBack. A
 * loaded batch is not passed on directly. onADLoaded asks each view to render, onRenderSuccess
 * hands each rendered view to the callback, and a failed render or an empty batch is reported as a
 * failure. Every forwarding method first checks that a callback exists and that the owning ad has
 * not been destroyed, so events that arrive after destruction are dropped. Overlay and
 * leave-application events are ignored.
 */
package com.renlefen.adsdk.gdt.listener;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.renlefen.adsdk.tpadmobsdk.ad.IADMobGenAd;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenInformationAdCallBack;

import java.util.List;

/**
 * Adapts GDT native express callbacks to IADMobGenInformationAdCallBack: each loaded view is
 * rendered and handed over once rendering succeeds.
 */
public class GDTInformationADListener implements NativeExpressAD.NativeExpressADListener {
    private final IADMobGenInformationAdCallBack listener;
    private ADIntent configuration;
    private IADMobGenAd ad;

    public GDTInformationADListener(IADMobGenInformationAdCallBack listener, ADIntent configuration, IADMobGenAd ad) {
        this.listener = listener;
        this.configuration = configuration;
        this.ad = ad;
    }

    public boolean checkNotNull() {
        // The && short-circuits, so isDestroy is called only when ad is non-null.
        return listener != null && ad != null && !ad.isDestroy();
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // An empty or null list goes through onNoAD, so it gets the same guard and the same
        // failure callback as an ordinary no-fill.
        if (list == null || list.isEmpty()) {
            onNoAD(new AdError(0, "gdt no ad"));
            return;
        }
        for (NativeExpressADView view : list) {
            // The render outcome arrives later, once per view, through onRenderSuccess or
            // onRenderFail. A batch of three views can therefore produce three separate callbacks.
            view.render();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        if (checkNotNull())
            listener.onADFailed("gdt render fail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        if (checkNotNull())
            listener.onADReceiv(nativeExpressADView);
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        if (checkNotNull())
            listener.onADExposure();
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        if (checkNotNull())
            listener.onADClick();
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        if (checkNotNull())
            listener.onAdClose(nativeExpressADView);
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
        if (checkNotNull())
            listener.onADFailed(adError.getErrorMsg());
    }
}
