/*
 * Robolectric tests of the YouGuo ad SDK against a local ad server. They cover init, native,
 * banner and interstitial ads, event storage and upload, the config switch and the landing-page
 * WebView. setUp clears the SDK's singletons and init flag by reflection and points the SDK at a
 * fresh server. tearDown waits for init's background work and stops the dispatcher's looper, so
 * each test starts from a new SDK. Callbacks are recorded as strings in calls. waitFor polls a
 * condition while advancing the main looper's clock, because the SDK answers on other threads and
 * through delayed messages.
 */
package cn.evrorio.analysis.youguo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evrorio.adserver.AdServer;
import cn.evrorio.analysis.data.common.net.HttpPostRequest;
import cn.evrorio.analysis.youguo.bean.AdInfo;
import cn.evrorio.analysis.youguo.view.ProgressBar;
import cn.evrorio.analysis.youguo.view.WebActivity;
import cn.evrorio.analysis.youguo.view.YGBannerView;
import cn.evrorio.analysis.youguo.view.YGTablePlaqueView;
import cn.evrorio.analysis.youguo.view.YouGuoJavaScriptInteface;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YouguoSdkTest {
    /**
     * Listener callbacks in arrival order, such as "received" or "failed:" followed by the
     * message. JUnit creates a new test instance for each test, so the list starts empty every
     * time.
     */
    private final List<String> calls = new ArrayList<>();
    private Application app;
    /**
     * Base URL of the server started in setUp. Expected image, landing and tracking URLs are built
     * from it.
     */
    private String server;

    @Before
    public void setUp() throws Exception {
        // The SDK's singletons outlive a test's application: start each test from a new SDK.
        for (Class<?> c : new Class<?>[]{EventDispatcher.class, TrackServer.class, ExpConfigServer.class, AllocationPrefs.class, EventDbAccessor.class, ImageLoader.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        java.lang.reflect.Field init = YouguoApi.class.getDeclaredField("initialized");
        init.setAccessible(true);
        init.set(null, false);
        app = RuntimeEnvironment.getApplication();
        server = AdServer.start();
        HttpPostRequest.setServerUrl(server);
        // AdServer's switches and logs are static, so they are reset here: config code 0, uploads
        // accepted, and no requests or events left over from an earlier test.
        AdServer.configCode = 0;
        AdServer.failUploads = false;
        AdServer.requests.clear();
        AdServer.events.clear();
    }

    @After
    public void tearDown() throws Exception {
        // Init's device checks and the dispatcher's delayed messages run on threads of their own: end
        // them here, or they rebuild the SDK's singletons on this test's app after the next setUp.
        if (!YouguoApi.isInit()) {
            // Without init, no background work was started, so there is nothing to wait for or
            // stop.
            return;
        }
        // The isRoot entry in the allocation prefs is taken as the sign that init's device checks
        // have finished. The file name includes the app key, so this matches the prefs written for
        // this test's key.
        waitFor(() -> app.getSharedPreferences("testin.youguo.allocation" + GlobalConfig.appKey, Context.MODE_PRIVATE).contains("isRoot"));
        java.lang.reflect.Field handler = EventDispatcher.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((android.os.Handler) handler.get(EventDispatcher.getInstance())).getLooper().quit();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 300 rounds, each with 50 ms of looper time and 50 ms of real sleep. That allows
        // about 15 seconds of wall time before the final check fails.
        for (int i = 0; i < 300 && !done.call(); i++) {
            // moves the SDK's clock on too, so delayed messages (the upload 3 s after an event) run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // The condition is checked once more after the loop, so a timeout fails the test instead
        // of returning quietly.
        assertTrue(done.call());
    }

    /**
     * got is a one-element array so that the anonymous listener can hand the received AdInfo back
     * to the test.
     */
    private OnAdGetListener nativeListener(final AdInfo[] got) {
        return new OnAdGetListener() {
            public void onReceived(AdInfo adInfo) { got[0] = adInfo; calls.add("received"); }
            public void onFailed(String message) { calls.add("failed:" + message); }
        };
    }

    private YGAdListener viewListener() {
        return new YGAdListener() {
            public void onAdClosed() { calls.add("closed"); }
            public void onAdClicked() { calls.add("clicked"); }
            public void onAdExposed() { calls.add("exposed"); }
            public void onAdClicked(AdInfo adInfo) { calls.add("clickedCustom"); }
            public void onAdFailed(String message) { calls.add("failed:" + message); }
            public void onAdReceived() { calls.add("received"); }
        };
    }

    private JSONArray storedEvents() throws Exception {
        String[] batch = EventDbAccessor.getInstance(app).getEvents(50);
        // The second element of the batch holds the stored events as JSON array text. A null batch
        // means the store is empty, which gives an empty array.
        return batch == null ? new JSONArray() : new JSONArray(batch[1]);
    }

    @Test
    public void initStartsSdkAndAdBeforeInitAsksNothing() throws Exception {
        // This native ad is created and loaded before YouguoApi.init runs.
        YGAdNative early = new YGAdNative(app, "seat-1");
        early.setOnAdGetListener(nativeListener(new AdInfo[1]));
        early.loadAd();

        YouguoApi.init(app, "key-1");
        assertTrue(YouguoApi.isInit());
        assertEquals("key-1", GlobalConfig.appKey);
        // the dispatcher's start-up tasks ask for the SDK config
        waitFor(() -> AdServer.requests.contains("POST /sspserver/sdkDownConfig"));
        // the load before init neither asked the ad server nor called back
        assertFalse(AdServer.requests.contains("POST /sspserver/ad/api/adseatcontent"));
        // The early load produced no callback at all, not even a failure.
        assertTrue(calls.isEmpty());
    }

    @Test
    public void refusedOrUnreachableAdRequestsReportFailure() throws Exception {
        YouguoApi.init(app, "key-1");
        // An empty seat id is refused before any request is made, with the message awaited below.
        YGAdNative refused = new YGAdNative(app, "");
        refused.setOnAdGetListener(nativeListener(new AdInfo[1]));
        refused.loadAd();
        waitFor(() -> calls.contains("failed:appKey and ad seat are required"));

        // With the server stopped, the next request cannot connect.
        AdServer.stop();
        YGAdNative unreachable = new YGAdNative(app, "seat-1");
        unreachable.setOnAdGetListener(nativeListener(new AdInfo[1]));
        unreachable.loadAd();
        // The second entry must be a failure. Its text comes from the connection error, so only
        // the prefix is checked.
        waitFor(() -> calls.size() == 2 && calls.get(1).startsWith("failed:"));
    }

    @Test
    public void bannerShowsImageTracksExposureOpensLandingPageAndCloses() throws Exception {
        YouguoApi.init(app, "key-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YGBannerView banner = new YGBannerView(activity);
        activity.setContentView(banner);
        banner.setAdSeatId("banner-1");
        banner.setShowClose(true);
        banner.setCloseSize(20, 20);
        banner.setYGAdListener(viewListener());
        banner.loadAd();
        waitFor(() -> calls.contains("exposed"));
        // Receipt is reported before exposure.
        assertEquals("received", calls.get(0));
        assertNotNull(((ImageView) banner.getChildAt(0)).getDrawable());
        // The exposure event may still be stored or may already be uploaded, so the sum of the two
        // counts is 1 either way.
        waitFor(() -> storedEvents().length() + AdServer.events.size() == 1);

        banner.performClick();
        // A click opens WebActivity with the landing URL in the browser_url extra.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(server + "/landing.html", started.getStringExtra("browser_url"));
        assertTrue(calls.contains("clicked"));

        // Child 1 is the close button added by setShowClose; clicking it removes every child of
        // the banner.
        banner.getChildAt(1).performClick();
        assertEquals(0, banner.getChildCount());
        assertTrue(calls.contains("closed"));
    }

    @Test
    public void interstitialDialogShowsTheAd() throws Exception {
        YouguoApi.init(app, "key-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YGTablePlaqueView dialog = new YGTablePlaqueView(activity);
        dialog.setAdSeatId("plaque-1");
        dialog.setTPViewSize(300, 200);
        dialog.setYGAdListener(viewListener());
        dialog.loadAd();
        waitFor(() -> calls.contains("exposed"));
        // The view is itself the dialog that gets shown.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        // The test server forms each content id from the seat id with a "content-" prefix; the
        // native tests below rely on this as well.
        assertEquals("content-plaque-1", dialog.getAdInfo().getContentId());
    }

    @Test
    public void nativeAdGivesServerValuesAndQueuesOneEventPerKind() throws Exception {
        YouguoApi.init(app, "key-1");
        // Uploads are refused, so events stay in the local store where storedEvents can count
        // them.
        AdServer.failUploads = true;
        AdInfo[] got = new AdInfo[1];
        YGAdNative ad = new YGAdNative(app, "native-1");
        ad.setOnAdGetListener(nativeListener(got));
        // signalled before an ad is there: nothing to report, and the ad's own events still count
        ad.adExposed();
        ad.adClick();
        ad.loadAd();
        waitFor(() -> got[0] != null);
        assertEquals("native-1", got[0].getAdSeatId());
        assertEquals("content-native-1", got[0].getContentId());
        assertEquals(server + "/image/native-1.png", got[0].getAdSeatUrl());
        assertEquals(640, got[0].getImgWidth());
        assertNotNull(got[0].getReqId());

        ad.adExposed();
        ad.adExposed();
        ad.adClick();
        ad.adClick();
        // Two exposures and two clicks produce only two stored events, one per kind for the loaded
        // ad.
        waitFor(() -> storedEvents().length() == 2);
        // Events are stored in call order: the exposure has reqType 1 and the click reqType 2.
        assertEquals(1, storedEvents().getJSONObject(0).getInt("reqType"));
        assertEquals(2, storedEvents().getJSONObject(1).getInt("reqType"));
        assertEquals("native-1", storedEvents().getJSONObject(1).getString(""));

        // a second ad loaded on the same instance is tracked too
        got[0] = null;
        // Loading a new ad on the same instance lets its exposure be stored as a third event.
        ad.loadAd();
        waitFor(() -> got[0] != null);
        ad.adExposed();
        waitFor(() -> storedEvents().length() == 3);
    }

    @Test
    public void eventsAreUploadedAndDeletedOnlyAfterTheServerTookThem() throws Exception {
        YouguoApi.init(app, "key-1");
        AdServer.failUploads = true;
        YGAdNative ad = new YGAdNative(app, "native-2");
        AdInfo[] got = new AdInfo[1];
        ad.setOnAdGetListener(nativeListener(got));
        ad.loadAd();
        waitFor(() -> got[0] != null);
        ad.adExposed();
        // The upload attempt reaches the server, which refuses it.
        waitFor(() -> AdServer.requests.contains("POST /sspserver/ad/api/adseatimpression"));
        // This gives the refused upload time to finish, so the count below shows the event was
        // kept and not deleted.
        Thread.sleep(300);
        assertEquals(1, storedEvents().length());

        AdServer.failUploads = false;
        // Starts an upload directly instead of waiting for a new event to schedule one.
        TrackServer.getInstance().reportImpression();
        waitFor(() -> AdServer.events.size() == 1);
        assertEquals("content-native-2", AdServer.events.get(0).getString("contentId"));
        // The local copy is deleted only after the server has accepted the event.
        waitFor(() -> storedEvents().length() == 0);
    }

    @Test
    public void configCode10007SwitchesTheSdkOff() throws Exception {
        // A config reply with code 10007 switches the SDK off, after which a tracked event is not
        // stored.
        AdServer.configCode = 10007;
        YouguoApi.init(app, "key-1");
        waitFor(() -> !AllocationPrefs.getInstance(app).isAllowed());
        TrackServer.getInstance().trackEvent(new org.json.JSONObject().put("reqType", 1));
        assertEquals(0, storedEvents().length());
    }

    /**
     * Starts WebActivity the same way a banner click does, with the landing URL in the browser_url
     * extra.
     */
    private WebActivity openLandingPage() {
        YouguoApi.init(app, "key-1");
        Intent intent = new Intent(app, WebActivity.class).putExtra("browser_url", server + "/landing.html");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void landingPageLoadsWithBridgeCloseAndProgress() {
        WebActivity page = openLandingPage();
        // The page's root layout holds the WebView at index 0, the title bar at 1 and the progress
        // bar at 2.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) root.getChildAt(0);
        assertEquals(server + "/landing.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("") instanceof YouGuoJavaScriptInteface);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertTrue(root.getChildAt(2) instanceof ProgressBar);
        ViewGroup bar = (ViewGroup) root.getChildAt(1);
        // A title received by the chrome client is shown in the bar's second child.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "YouGuo demo ad");
        assertEquals("YouGuo demo ad", ((TextView) bar.getChildAt(1)).getText().toString());
        // the page's video goes full screen; the back key goes back a page and leaves full screen
        shadowOf(web).setCanGoBack(true);
        // A newly created bridge object still acts on the page that is open.
        new YouGuoJavaScriptInteface().playVideo();
        // The bridge posts its change to the main looper, so the queue has to be run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
        // With canGoBack set, the back key goes back one page, leaves full screen and shows the
        // bar again.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The bar's first child closes the page.
        bar.getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageDownloadEnqueuesApkOrTracksInstalledApp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openLandingPage();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        new YouGuoJavaScriptInteface().downLoad("", server + "/app/demo.apk", null, null, null, null, null, "c1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, downloads.getRequestCount());
        // The download is saved under a youguo folder, with the file name taken from the last
        // segment of the URL.
        assertTrue(shadowOf(downloads.getRequest(0)).getDestination().getPath().endsWith("/youguo/demo.apk"));

        // Setting the advertised package to this app's own package makes it count as installed.
        // The same download then only requests the installed-app tracking URL and enqueues
        // nothing, so the count stays at 1.
        GlobalConfig.appPackageName = app.getPackageName();
        GlobalConfig.appInstalledEvent = new String[]{server + "/track/installed"};
        new YouGuoJavaScriptInteface().downLoad("", server + "/app/demo.apk", null, null, null, null, null, "c1");
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> AdServer.requests.contains("GET /track/installed"));
        assertEquals(1, downloads.getRequestCount());
        // GlobalConfig statics are not reset in setUp, so the package name is cleared here for
        // later tests.
        GlobalConfig.appPackageName = null;
    }
}
