package com.renlefen.adsdk.tpadmobsdk.controller.viewcontrol;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.renlefen.adsdk.fake.splash.ADMobGenSplashAdControllerImp;
import com.renlefen.adsdk.gdt.AdTestBase;
import com.renlefen.adsdk.mine.utils.SPUtilsTJ;
import com.renlefen.adsdk.tpadmobsdk.ad.listener.AdcdnSplashAdListener;
import com.renlefen.adsdk.tpadmobsdk.ad.splash.AdcdnSplashView;
import com.renlefen.adsdk.tpadmobsdk.controller.util.SDKUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The splash waterfall as a host starts it through AdcdnSplashView; "fake" is a test platform. */
@RunWith(RobolectricTestRunner.class)
public class SplashConfigTest extends AdTestBase {
    private final List<String> calls = ADMobGenSplashAdControllerImp.calls;

    @Before
    public void reset() {
        calls.clear();
        SDKUtil.getInstance().setSplashCount(0);
    }

    private static JSONObject source(String mark, String adId, int playNow, int frequencyMax, String unit) throws Exception {
        return new JSONObject().put("type", "SDK").put("markName", mark).put("adId", adId).put("appId", "app")
                .put("sourceTimeOut", 2000).put("priority", 0).put("playMax", 1).put("playNow", playNow)
                .put("frequencyMax", frequencyMax).put("frequencyUnit", unit)
                .put("adapter_id", "a").put("source_id", "s").put("openadLive", "0");
    }

    private void load(JSONObject... sources) throws Exception {
        SDKUtil.getInstance().setConfig(new JSONObject().put("splash", new JSONArray(asList(sources))));
        AdcdnSplashView view = new AdcdnSplashView(activity, "splash");
        activity.setContentView(view);
        view.loadAd(listener(AdcdnSplashAdListener.class));
        idle();
    }

    @Test
    public void walksToTheNextSourceOnFailureAndTimeout() throws Exception {
        load(source("api", "x", 0, 0, "").put("type", "API"), source("gdt", "g", 0, 0, ""), source("fake", "fail", 0, 0, ""), source("fake", "slow", 0, 0, ""),
                source("fake", "ok1", 0, 0, ""), source("fake", "ok2", 0, 0, ""));
        assertEquals(asList("fail", "destroy fail", "slow"), calls);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // a late failure of the timed-out source leaves the one now shown alone
        ADMobGenSplashAdControllerImp.silent.onADFailed("late");
        idle();
        assertEquals(asList("fail", "destroy fail", "slow", "destroy slow", "ok1"), calls);
        assertEquals(asList("onADReceiv"), events);
    }

    @Test
    public void playAndDailyCapsSkipASource() throws Exception {
        JSONObject played = source("fake", "ok-played", 1, 0, "");
        JSONObject daily = source("fake", "ok-daily", 0, 1, "day");
        load(played, daily);
        load(played, daily);
        assertEquals(asList("ok-daily"), calls);
        assertEquals(asList("onADReceiv", "onADFailed"), events);
    }

    @Test
    public void hourlyCapOpensANewWindowAfterAnHour() throws Exception {
        long now = System.currentTimeMillis();
        SPUtilsTJ.put(activity, "fakeSplash", 1L);
        SPUtilsTJ.put(activity, "adcdn_hourSplash", now - 2 * 3600000L);
        JSONObject hourly = source("fake", "ok-hourly", 0, 1, "hour");
        load(hourly);
        SPUtilsTJ.put(activity, "adcdn_hourSplash", now - 600000L);
        load(hourly);
        assertEquals(asList("ok-hourly"), calls);
        assertEquals(asList("onADReceiv", "onADFailed"), events);
        assertEquals(now - 600000L, SPUtilsTJ.getLong(activity, "adcdn_hourSplash", 0));
    }
}
