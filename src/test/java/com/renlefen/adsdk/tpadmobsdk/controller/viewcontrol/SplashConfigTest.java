package com.renlefen.adsdk.tpadmobsdk.controller.viewcontrol;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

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

/** The splash waterfall as a host starts it through AdcdnSplashView, with the gdt plug-in's splash adapter. */
@RunWith(RobolectricTestRunner.class)
public class SplashConfigTest extends AdTestBase {

    @Before
    public void reset() {
        // The SDK singleton would otherwise carry the splash count over from earlier tests in the
        // same JVM.
        SDKUtil.getInstance().setSplashCount(0);
    }

    /**
     * Each source has playMax 1, so a playNow of 1 means its play cap is already reached.
     */
    private static JSONObject source(String mark, String adId, int playNow, int frequencyMax, String unit) throws Exception {
        return new JSONObject().put("type", "SDK").put("markName", mark).put("adId", adId).put("appId", "app")
                .put("sourceTimeOut", 2000).put("priority", 0).put("playMax", 1).put("playNow", playNow)
                .put("frequencyMax", frequencyMax).put("frequencyUnit", unit)
                .put("adapter_id", "a").put("source_id", "s").put("openadLive", "0");
    }

    /** The view holds the source's container: the ad placeholder, then the skip view. */
    private AdcdnSplashView load(JSONObject... sources) throws Exception {
        // Replaces the whole config with only a splash list.
        SDKUtil.getInstance().setConfig(new JSONObject().put("splash", new JSONArray(asList(sources))));
        AdcdnSplashView view = new AdcdnSplashView(activity, "splash");
        activity.setContentView(view);
        view.loadAd(listener(AdcdnSplashAdListener.class));
        // The load only runs while the main looper is idled.
        idle();
        return view;
    }

    private static String shown(AdcdnSplashView view) {
        // The text of the ad placeholder, which is child 0 of the source's container.
        return ((TextView) ((ViewGroup) view.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void walksToTheNextSourceOnFailure() throws Exception {
        // an API source that answers nothing, a platform without a splash adapter, a gdt source without a position id,
        // a source with an empty count
        AdcdnSplashView view = load(source("api", "x", 0, 0, "").put("type", "API"), source("none", "x", 0, 0, ""),
                source("gdt", "", 0, 0, ""), source("gdt", "x", 0, 0, "").put("playNow", ""),
                source("gdt", "ok1", 0, 0, ""), source("gdt", "ok2", 0, 0, ""));
        // The first four sources fail. The waterfall stops at the first one that succeeds, so ok2
        // is never shown.
        assertEquals("GDT splash ok1", shown(view));
        ViewGroup container = (ViewGroup) view.getChildAt(0);
        // A click on the placeholder gives onADClick; a click on the skip view, child 1, gives
        // onAdClose.
        container.getChildAt(0).performClick();
        container.getChildAt(1).performClick();
        assertEquals(asList("onADReceiv", "onADClick", "onAdClose"), events);
    }

    @Test
    public void playAndDailyCapsSkipASource() throws Exception {
        JSONObject played = source("gdt", "ok-played", 1, 0, "");
        JSONObject daily = source("gdt", "ok-daily", 0, 1, "day");
        // The already-played source is skipped. The daily source shows once, then its cap of 1
        // leaves no source on the second load.
        assertEquals("GDT splash ok-daily", shown(load(played, daily)));
        load(played, daily);
        assertEquals(asList("onADReceiv", "onADFailed"), events);
        // the next day, the first source to run clears every daily count, not only its own
        SPUtilsTJ.put(activity, "adcdn_todaySplash", "2000-01-01");
        load(source("none", "x", 0, 1, "day"), daily);
        assertEquals(asList("onADReceiv", "onADFailed", "onADReceiv"), events);
    }

    @Test
    public void hourlyCapOpensANewWindowAfterAnHour() throws Exception {
        long now = System.currentTimeMillis();
        SPUtilsTJ.put(activity, "gdtSplash", 1L);
        // The count already stands at the cap of 1, but the window began 2 h ago, so a new window
        // opens and the source runs.
        SPUtilsTJ.put(activity, "adcdn_hourSplash", now - 2 * 3600000L);
        JSONObject hourly = source("gdt", "ok-hourly", 0, 1, "hour");
        assertEquals("GDT splash ok-hourly", shown(load(hourly)));
        // A window opened 10 min ago, with the count at 1, keeps the source capped.
        SPUtilsTJ.put(activity, "adcdn_hourSplash", now - 600000L);
        load(hourly);
        assertEquals(asList("onADReceiv", "onADFailed"), events);
        // A capped run does not move the start of the window.
        assertEquals(now - 600000L, SPUtilsTJ.getLong(activity, "adcdn_hourSplash", 0));
        // an hour on, the first source to run clears every hourly count, not only its own
        SPUtilsTJ.put(activity, "adcdn_hourSplash", now - 2 * 3600000L);
        load(source("none", "x", 0, 1, "hour"), hourly);
        assertEquals(asList("onADReceiv", "onADFailed", "onADReceiv"), events);
    }
}
