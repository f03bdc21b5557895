/*
 * Runs the SDK's banner flow under Robolectric and prints what comes back. The HTTP layer is first
 * pointed at the address returned by `AdServer.start()`. Then the SDK is initialised with an
 * activity and app key, and a banner with a listener is attached and asked to load. The main
 * looper is pumped until the exposed or failed callback writes `result`. After that the loaded
 * `AdInfo` fields and the banner's child views are printed.
 */
package cn.evrorio.analysis.youguo.example;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import cn.evrorio.adserver.AdServer;
import cn.evrorio.analysis.data.common.net.HttpPostRequest;
import cn.evrorio.analysis.youguo.YGAdListener;
import cn.evrorio.analysis.youguo.YouguoApi;
import cn.evrorio.analysis.youguo.bean.AdInfo;
import cn.evrorio.analysis.youguo.view.YGBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** A host app's part: init the SDK with its app key, show a banner ad, print what came back. */
@RunWith(RobolectricTestRunner.class)
public class YouguoExample {
    /**
     * Volatile so that a write from a listener callback is seen by the polling loop, whichever
     * thread the callback runs on.
     */
    private volatile String result;

    @Test
    public void showBanner() throws Exception {
        // Must come before `init` and `loadAd`, so every request from the SDK goes to the address
        // the ad server was given.
        HttpPostRequest.setServerUrl(AdServer.start());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YouguoApi.init(activity, "demo-app-key");
        System.out.println("YouguoApi.isInit(): " + YouguoApi.isInit());

        YGBannerView banner = new YGBannerView(activity);
        activity.setContentView(banner);
        banner.setAdSeatId("banner-home");
        banner.setShowClose(true);
        banner.setYGAdListener(new YGAdListener() {
            public void onAdReceived() { System.out.println("onAdReceived"); }
            // Only this callback and `onAdFailed` set `result`. `onAdReceived` alone does not end
            // the wait below.
            public void onAdExposed() { result = "exposed"; System.out.println("onAdExposed"); }
            public void onAdFailed(String message) { result = "failed: " + message; System.out.println("onAdFailed: " + message); }
            public void onAdClicked() { System.out.println("onAdClicked"); }
            public void onAdClicked(AdInfo adInfo) { System.out.println("onAdClicked " + adInfo.getTargetUrl()); }
            public void onAdClosed() { System.out.println("onAdClosed"); }
        });
        banner.loadAd();
        // At most 300 rounds of 50 ms, about 15 s of sleeping, ending early once a callback fills
        // `result`. If neither callback fires, the run goes on with `result` null and prints
        // "result: null".
        for (int i = 0; i < 300 && result == null; i++) {
            // Runs the work posted to the main thread, so callbacks delivered through the looper
            // get their turn. The sleep gives background work time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        AdInfo ad = banner.getAdInfo();
        System.out.println("result: " + result);
        // A failed load leaves no ad, so the ad details are printed only when one exists.
        if (ad != null) {
            System.out.println("ad seat " + ad.getAdSeatId() + ", content " + ad.getContentId() + ", request " + ad.getReqId());
            System.out.println("image " + ad.getAdSeatUrl() + " (" + ad.getImgWidth() + "x" + ad.getImgHeight() + ")");
            System.out.println("landing page " + ad.getTargetUrl());
            // Reads the first child as the ad image. A second child counts as the close button
            // that `setShowClose(true)` asked for.
            ImageView image = (ImageView) banner.getChildAt(0);
            System.out.println("banner shows an image: " + (image.getDrawable() != null) + ", close button: " + (banner.getChildCount() > 1));
        }
        AdServer.stop();
    }
}
