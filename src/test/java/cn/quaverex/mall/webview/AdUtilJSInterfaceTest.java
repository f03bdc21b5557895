/*
 * Drives the page's AdUtil bridge from a background thread, as page script would, and checks which
 * events reach the page's callback and how the fragment's ad overlay views change. Each test opens
 * a fresh WebActivity through WebPageTest.open after resetting the SDK's ad-place config. It then
 * reads the evaluated scripts through events(), which drains the recorded list, so each assertion
 * sees only the events since the previous read. Image and video places end in the fragment's views
 * or in a dialog; the hub places show dialogs whose dismissal produces the events.
 */
package cn.quaverex.mall.webview;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import cn.quaverex.mall.activity.WebActivity;

import com.renlefen.adsdk.tpadmobsdk.controller.util.SDKUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The page's AdUtil bridge: ad places of the mediation stand-in served by the gdt adapters, and AdHub. */
@RunWith(RobolectricTestRunner.class)
public class AdUtilJSInterfaceTest extends WebPageTest {
    /**
     * Matches one callback script: cb called with a JSON string escaped inside a JS string
     * literal. The event name is captured in group 1, and userId and extra must echo u1 and x as
     * every test passes them; any other shape fails eventOf's assertion.
     */
    private static final Pattern EVENT = Pattern.compile("^javascript:cb\\(\"\\{\\\\\"event\\\\\":\\\\\"(\\w+)\\\\\",\\\\\"userId\\\\\":\\\\\"u1\\\\\",\\\\\"extra\\\\\":\\\\\"x\\\\\"\\}\"\\)$");
    private AdUtilJSInterface ad;

    @Before
    public void openPage() throws Exception {
        SDKUtil.getInstance().setConfig(new JSONObject(SDKUtil.AD_PLACES)); // the stand-in's own answer, whatever a test before set
        open(WebActivity.class, 1);
        // The bridge instance the fragment registered with its WebView, so calls made here take
        // the same path as page script.
        ad = fragment.adUtil;
    }

    /** The events the page hears while the main thread runs. */
    private List<String> events() {
        // sent() idles the main looper first, so events the bridge posted from its thread are
        // included, and it clears the record, so a second call returns only newer events.
        List<String> out = new ArrayList<>();
        for (String js : sent()) out.add(eventOf(js));
        return out;
    }

    private static String eventOf(String js) {
        Matcher m = EVENT.matcher(js);
        // The script text is the failure message, so a mismatch shows what was actually evaluated.
        assertTrue(js, m.matches());
        return m.group(1);
    }

    @Test
    public void imageAdShowsInTheHolderClosesAndShowsAgain() throws Exception {
        // Place 1001 is in the config set in openPage; the page hears receive then show, and the
        // overlay behind the ad becomes visible with one child in the holder.
        js(() -> ad.showImageAd("1001", "u1", "x", "cb"));
        assertEquals(asList("onADReceiv", "onAdShow"), events());
        assertEquals(View.VISIBLE, fragment.adBack.getVisibility());
        assertEquals(1, fragment.adHolder.getChildCount());
        // Closing is posted to the main thread, so idle() is needed before the views are checked.
        js(ad::closeImageAd);
        idle();
        assertEquals(View.GONE, fragment.adHolder.getVisibility());
        assertEquals(0, fragment.adHolder.getChildCount());
        assertEquals(View.GONE, fragment.adBack.getVisibility());
        // A second show after closing must work again, so the close must leave the holder empty
        // and nothing blocking the next ad.
        js(() -> ad.showImageAd("1001", "u1", "x", "cb"));
        assertEquals(asList("onADReceiv", "onAdShow"), events());
        assertEquals(View.VISIBLE, fragment.adHolder.getVisibility());
        // Tapping the close button is the user's path rather than the page's; it hides the overlay
        // and tells the page onAdClose.
        fragment.adClose.performClick();
        assertEquals(View.GONE, fragment.adBack.getVisibility());
        assertEquals(asList("onAdClose"), events());
    }

    @Test
    public void imageAdOfAnUnknownPlaceFails() throws Exception {
        // Place 9 has no entry in the config, so the load fails with onADError and a toast that
        // ends with the SDK's own message naming the place.
        js(() -> ad.showImageAd("9", "u1", "x", "cb"));
        assertEquals(asList("onADError"), events());
        assertEquals("广告下载失败no ad source for ad place 9", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardVideoPlaysThroughGdtAndTheOverlayGoes() throws Exception {
        // Place 1002 as a reward video: show comes before the download success, and a success
        // toast appears.
        js(() -> ad.showVideoAd("1002", "coin", 1, "u1", "x", 1, "cb"));
        assertEquals(asList("onAdShow", "onVideoDownloadSuccess"), events());
        assertEquals("广告下载成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fragment.adBack.getVisibility());
        // Clicking the first content view of the video dialog and then dismissing it yields click,
        // two playCompletion events and close, in that order, and hides the overlay.
        Dialog video = ShadowDialog.getLatestDialog();
        ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0).performClick();
        video.dismiss();
        assertEquals(asList("onAdClick", "playCompletion", "playCompletion", "onAdClose"), events());
        assertEquals(View.GONE, fragment.adBack.getVisibility());
        // An unknown place for video reports onAdFailed rather than onADError, and the overlay
        // stays hidden.
        js(() -> ad.showVideoAd("9", "coin", 1, "u1", "x", 1, "cb"));
        assertEquals(asList("onAdFailed"), events());
        assertEquals(View.GONE, fragment.adBack.getVisibility());
    }

    @Test
    public void adHubVideoRewardsAndInterstitialShowsAndCloses() throws Exception {
        // Nothing reaches the page while the reward dialog is open; onRewardVerify is sent only
        // when it is dismissed.
        js(() -> ad.showVideoAd2("hub-video", "u1", "x", "cb"));
        assertEquals(emptyList(), events());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(asList("onRewardVerify"), events());
        // The hub image ad reports show at once and close when its dialog is dismissed.
        js(() -> ad.showImageAd2("hub-image", "u1", "x", "cb"));
        assertEquals(asList("onAdShow"), events());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(asList("onAdClose"), events());
    }
}
