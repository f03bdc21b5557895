/*
 * Exercises each ad type of the mediation SDK against place ok from AdTestBase's config and checks
 * the view handed to the host and the order of callbacks. Each test builds the SDK's view, loads
 * it with a recording listener, and idles the main looper so the load completes. It then acts on
 * the result as a host would: adding it to a layout, clicking it or dismissing it. The last test
 * checks that an empty ad id and an unknown place both end in a failure callback.
 */
package com.renlefen.adsdk.gdt;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.renlefen.adsdk.tpadmobsdk.ad.banner.AdcdnBannerView;
import com.renlefen.adsdk.tpadmobsdk.ad.information.AdcdnInformationView;
import com.renlefen.adsdk.tpadmobsdk.ad.insert.AdcdnInsertView;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnBannerAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnInsertitailAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnNativeAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnNativeExpressAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnNativeModelAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.nativead.AdcdnNativeView;
import com.renlefen.adsdk.tpadmobsdk.ad.nativemodel.AdcdnNativeExpressView;
import com.renlefen.adsdk.tpadmobsdk.ad.nativemodel.AdcdnNativeModelView;
import com.renlefen.adsdk.tpadmobsdk.common.AdcdnMobSDK;
import com.renlefen.adsdk.tpadmobsdk.entity.IADMobGenInformationAdCallBack;
import com.renlefen.adsdk.tpadmobsdk.entity.MyADSize;
import com.renlefen.adsdk.tpadmobsdk.entity.NativeADDatas;
import com.renlefen.adsdk.tpadmobsdk.entity.NativeModelADDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/** Each gdt adapter, loaded by class name through the mediation SDK's views as a host uses them. */
@RunWith(RobolectricTestRunner.class)
public class GdtAdaptersTest extends AdTestBase {

    @Test
    public void sdkInitRunsGdtInit() {
        // Initialising the SDK runs the gdt init, which sets the multi-process flag.
        AdcdnMobSDK.instance().initSdk("app");
        assertTrue(MultiProcessFlag.isMultiProcess());
    }

    @Test
    public void bannerGoesIntoTheHostViewAtScreenWidth() {
        AdcdnBannerView banner = new AdcdnBannerView(activity, "ok");
        // The banner is attached first so it has a width when the ad is placed.
        activity.setContentView(banner);
        banner.loadAd(listener(AdcdnBannerAdListener.class));
        idle();
        // The gdt view sits one level down, inside the banner's first child.
        View gdt = ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        assertTrue(gdt instanceof UnifiedBannerView);
        // The height is the width divided by 6.4 and rounded: a 640 px wide banner is 100 px high.
        assertEquals(Math.round(gdt.getLayoutParams().width / 6.4F), gdt.getLayoutParams().height);
        gdt.performClick();
        assertEquals(asList("onADReceiv", "onADExposure", "onADClick"), events);
    }

    @Test
    public void informationHandsOverTheRenderedView() {
        // The rendered view arrives as the argument of onADReceiv; exposure is reported once it is
        // attached, and the click after.
        new AdcdnInformationView(activity, "ok").loadAd(listener(IADMobGenInformationAdCallBack.class));
        idle();
        View ad = (View) args.get("onADReceiv");
        activity.setContentView(ad);
        ad.performClick();
        assertTrue(ad instanceof NativeExpressADView);
        assertEquals(asList("onADReceiv", "onADExposure", "onADClick"), events);
    }

    @Test
    public void interstitialShowsWhenLoaded() {
        // The interstitial shows itself as a dialog on load; close is reported only after
        // dismissal and an idle.
        new AdcdnInsertView(activity, "ok").loadAd(listener(AdcdnInsertitailAdListener.class));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        idle();
        assertEquals(asList("onADReceiv", "onADExposure", "onAdClose"), events);
    }

    @Test
    public void nativeReportsExposureOnceWhenVisibleAndClicks() {
        new AdcdnNativeView(activity, "ok").loadAd(listener(AdcdnNativeAdListener.class));
        idle();
        NativeADDatas data = (NativeADDatas) args.get("onADLoaded");
        TextView view = new TextView(activity);
        view.setText(data.getTitle());
        // Exposure is not reported while the view is detached, even when asked twice.
        data.onExposured(view);
        data.onExposured(view);
        idle();
        assertEquals(asList("onADLoaded"), events);
        activity.setContentView(view);
        // After the view has been attached for a second, the next onExposured reports exposure;
        // further looper time and a click still leave a single onExposured in events.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        data.onExposured(view);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        view.performClick();
        assertEquals(asList("onADLoaded", "onExposured", "onClicked"), events);
    }

    @Test
    public void nativeExpressWrapsTheAdView() {
        AdcdnNativeExpressView express = new AdcdnNativeExpressView(activity, "ok");
        express.setADSize(new MyADSize(300, 200));
        express.loadAd(listener(AdcdnNativeExpressAdListener.class));
        idle();
        // onADReceiv hands over a container whose first child is the gdt view; exposure is
        // reported when the container is attached.
        ViewGroup container = (ViewGroup) args.get("onADReceiv");
        assertTrue(container.getChildAt(0) instanceof NativeExpressADView);
        activity.setContentView(container);
        assertEquals(asList("onADReceiv", "onExposured"), events);
    }

    @Test
    public void nativeModelPutsTheAdIntoTheListItem() {
        AdcdnNativeModelView model = new AdcdnNativeModelView(activity, "ok");
        // A match-parent by wrap-content size, as for a list item.
        model.setADSize(new MyADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        model.loadAd(listener(AdcdnNativeModelAdListener.class));
        idle();
        NativeModelADDatas data = (NativeModelADDatas) args.get("onADReceiv");
        FrameLayout holder = new FrameLayout(activity);
        activity.setContentView(holder);
        // The item view returned holds the gdt view in iv_listitem_video and includes tv_logo.
        View item = data.getADView();
        holder.addView(item);
        // onExposured is given the holder the item was added to, not the item itself.
        data.onExposured(holder);
        idle();
        assertTrue(((FrameLayout) item.findViewById(R.id.iv_listitem_video)).getChildAt(0) instanceof NativeExpressADView);
        assertNotNull(item.findViewById(R.id.tv_logo));
        assertEquals(asList("onADReceiv", "onExposured"), events);
    }

    @Test
    public void failuresReachTheHost() {
        // Three loads are queued before one idle, and their events arrive in load order: the
        // banner and the unknown-place interstitial report onADFailed, the native model onADError.
        new AdcdnBannerView(activity, "noFill").loadAd(listener(AdcdnBannerAdListener.class));
        new AdcdnNativeModelView(activity, "noFill").loadAd(listener(AdcdnNativeModelAdListener.class));
        new AdcdnInsertView(activity, "unknown").loadAd(listener(AdcdnInsertitailAdListener.class));
        idle();
        assertEquals(asList("onADFailed", "onADError", "onADFailed"), events);
    }
}
