/*
 * Calls each AppUtil bridge method from a background thread and checks its effect on the activity,
 * the WebView, the intents started, the stored settings, or the script evaluated back into the
 * page. Tests that leave the app use started(), which takes the next activity started for result
 * and checks its class. They then use answer(), which feeds the callee's result back to the web
 * activity and idles the main looper. Permissions come from Robolectric's shadow application, so a
 * grant made in a test applies to activities opened after it.
 */
package cn.quaverex.mall.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;


import cn.quaverex.mall.App;
import cn.quaverex.mall.R;
import cn.quaverex.mall.activity.BackyardMainActivity;
import cn.quaverex.mall.activity.FullScreenWebAty;
import cn.quaverex.mall.activity.PaymentActivity;
import cn.quaverex.mall.activity.QrScanAty;
import cn.quaverex.mall.activity.ShareToWechatActivity;
import cn.quaverex.mall.activity.WebActivity;
import cn.quaverex.mall.activity.WxMiniProgramAty;
import cn.quaverex.mall.utils.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The page's AppUtil bridge, called as the page's script calls it, in WebActivity and FullScreenWebAty. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilJSInterfaceTest extends WebPageTest {
    /**
     * The application whose shadow grants permissions and whose package manager resolves the
     * camera intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private IntentForResult started(Class<? extends Activity> type) {
        // Taking the next started-for-result intent also removes it from the queue, so successive
        // calls see successive starts.
        IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(type.getName(), r.intent.getComponent().getClassName());
        return r;
    }

    private void answer(IntentForResult r, Activity callee) {
        // Replays the callee's result code and data to the web activity, as the system does when
        // the callee finishes; the idle runs whatever the result handler posted.
        shadowOf(activity).receiveResult(r.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    @Test
    public void pageLoadsWithBothBridgesAndBackWalksItsHistory() throws Exception {
        // Mode 2 opens with the action bar hidden; both bridge names must be registered on the
        // WebView.
        open(WebActivity.class, 2);
        assertEquals(page, web.getLastLoadedUrl());
        assertFalse(activity.getSupportActionBar().isShowing());
        assertNotNull(web.getJavascriptInterface("AppUtil"));
        assertNotNull(web.getJavascriptInterface("AdUtil"));
        // The bridge method is called by its name as it stands; its effect is posted to the main
        // thread, hence the idle.
        js(() -> fragment.appUtil.setRereshable(false));
        idle();
        assertFalse(fragment.swipeRefreshLayout.isEnabled());
        web.pushEntryToHistory(page); // the user follows a link in the page
        web.pushEntryToHistory(page + "#next");
        // With two history entries, the first back press goes back in the WebView instead of
        // closing; the second, with no earlier entry, finishes the activity.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullScreenPageHidesTheBars() throws Exception {
        // FullScreenWebAty sets both the window's fullscreen flag and the system UI fullscreen
        // flag on the web holder view.
        open(FullScreenWebAty.class, 1);
        assertEquals(page, web.getLastLoadedUrl());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((activity.findViewById(R.id.web_holder).getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void titleAndBarsChangeOnTheMainThread() throws Exception {
        open(WebActivity.class, 1);
        AppUtilJSInterface util = fragment.appUtil;
        // All bar changes come in one bridge call; colors are parsed from hex strings, so #ff0000
        // becomes Color.RED and #123456 becomes opaque 0xff123456.
        js(() -> {
            util.setTitle("订单");
            util.setTitleColor("#ff0000");
            util.setTitleSize(20);
            util.setTitleBackgroundColor("#00ff00");
            util.setStatusBarColor("#123456");
            util.hideTitleBar();
        });
        idle();
        TextView title = (TextView) activity.getSupportActionBar().getCustomView();
        assertEquals("订单", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(20f, title.getTextSize(), 0.01f);
        assertEquals(Color.GREEN, ((ColorDrawable) title.getBackground()).getColor());
        assertEquals(0xff123456, activity.getWindow().getStatusBarColor());
        assertFalse(activity.getSupportActionBar().isShowing());
        js(util::showTitleBar);
        idle();
        assertTrue(activity.getSupportActionBar().isShowing());
        // goback, with only the loaded page in history, finishes the activity.
        js(util::goback);
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void navigationOpensPagesAndStoresTheSettings() throws Exception {
        open(WebActivity.class, 1);
        AppUtilJSInterface util = fragment.appUtil;
        // loadUrl with true opens the URL in FullScreenWebAty, carried in the url extra.
        js(() -> util.loadUrl(page + "?a", true));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenWebAty.class.getName(), next.getComponent().getClassName());
        assertEquals(page + "?a", next.getStringExtra("url"));
        // openUrl opens a WebActivity with the given mode passed in the mode extra.
        js(() -> util.openUrl(page + "?b", 2));
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("mode", 0));
        // open maps a business name to an activity: yjyc_merchant starts BackyardMainActivity,
        // while an unknown name such as shop only shows a toast naming it.
        js(() -> util.open("yjyc_merchant", "{}"));
        assertEquals(BackyardMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        js(() -> util.open("shop", ""));
        idle();
        assertEquals("未知的业务名称：shop", ShadowToast.getTextOfLatestToast());
        // setUrl and setApiUrl take effect at once, without idling: the stored page URL and the
        // Retrofit base URL are read back directly.
        js(() -> {
            util.setUrl(page);
            util.setApiUrl("http://127.0.0.1:9/");
        });
        assertEquals(page, ConfigUtil.getUrl());
        assertEquals("http://127.0.0.1:9/", App.getRetrofit().baseUrl().toString());
    }

    @Test
    public void locationAnswersWithTheFixOrNull() throws Exception {
        open(WebActivity.class, 1);
        // Without location permission the callback gets the string null inside quotes.
        js(() -> fragment.appUtil.location("cb"));
        idle();
        assertEquals("javascript:cb('null')", web.getLastEvaluatedJavascript());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The property gives the fix as lat,lng and is set only around open, so it must be read
        // there; clearing it in finally keeps it out of later tests.
        System.setProperty("baidu.location", "30.5,114.25");
        try {
            open(WebActivity.class, 1);
        } finally {
            System.clearProperty("baidu.location");
        }
        // Idles so anything the new activity posted at start, such as the location fix, has run
        // before the bridge is asked.
        idle();
        js(() -> fragment.appUtil.location("cb"));
        idle();
        assertEquals("javascript:cb('{\"lat\":30.5,\"lng\":114.25}')", web.getLastEvaluatedJavascript());
        // registerLocationListener answers at once with the last fix, in the same JSON form, under
        // the given callback name.
        js(() -> fragment.appUtil.registerLocationListener("onFix"));
        idle();
        assertEquals("javascript:onFix('{\"lat\":30.5,\"lng\":114.25}')", web.getLastEvaluatedJavascript());
    }

    @Test
    public void captureHandsThePageTheBase64Photo() throws Exception {
        // Registers a resolvable camera activity for ACTION_IMAGE_CAPTURE so capture has a target
        // for its intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Camera";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        open(WebActivity.class, 1);
        js(() -> fragment.appUtil.capture("cb"));
        // Without camera permission capture starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        js(() -> fragment.appUtil.capture("cb"));
        IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        Uri photo = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the camera writes the file behind it
        // The file is created under the activity's external Pictures directory, named by the URI's
        // last path segment, where capture reads it back; its four bytes are what the page must
        // get base64-encoded.
        Files.write(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()).toPath(), "JPEG".getBytes());
        // RESULT_OK with no data: the photo is found through the output URI, not through the
        // result intent.
        shadowOf(activity).receiveResult(r.intent, Activity.RESULT_OK, null);
        // NO_WRAP base64 keeps line breaks out of the quoted JS argument.
        assertEquals("javascript:cb('data:image/jpeg;base64," + Base64.encodeToString("JPEG".getBytes(), Base64.NO_WRAP) + "')",
                web.getLastEvaluatedJavascript());
    }

    @Test
    public void qrScanBringsTheDecodedTextToThePage() throws Exception {
        open(WebActivity.class, 1);
        js(() -> fragment.appUtil.qrScan("cb"));
        IntentForResult r = started(QrScanAty.class);
        // The scan activity is built from the intent qrScan sent, and onScanQRCodeSuccess sets its
        // result.
        QrScanAty scan = Robolectric.buildActivity(QrScanAty.class, r.intent).setup().get();
        scan.onScanQRCodeSuccess("it's 1");
        answer(r, scan);
        // The single quote in the decoded text is escaped with a backslash so the text stays
        // inside the single-quoted JS argument.
        assertEquals("javascript:cb('it\\'s 1')", web.getLastEvaluatedJavascript());
    }

    @Test
    public void payAnswersUnpaidToTheReturnPage() throws Exception {
        open(WebActivity.class, 1);
        // A payment whose type is empty starts no activity.
        js(() -> fragment.appUtil.pay("{\"type\":\"\"}"));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        js(() -> fragment.appUtil.pay("{\"type\":\"wx\",\"returnUrl\":\"" + page + "\"}"));
        IntentForResult r = started(PaymentActivity.class);
        // PaymentActivity is set up and answered without paying, so its result is the unpaid one.
        answer(r, Robolectric.buildActivity(PaymentActivity.class, r.intent).setup().get());
        // The return URL is reloaded with code=-1 and the URL-encoded message appended as its
        // query.
        assertEquals(page + "?code=-1&msg=" + Uri.encode("未支付"), web.getLastLoadedUrl());
    }

    @Test
    public void shareWithoutWeChatAnswersThePage() throws Exception {
        open(WebActivity.class, 1);
        js(() -> fragment.appUtil.shareWx("wx1", "店铺", "", page, "cb"));
        IntentForResult r = started(ShareToWechatActivity.class);
        ShareToWechatActivity share = Robolectric.buildActivity(ShareToWechatActivity.class, r.intent).setup().get();
        // WeChat is not installed under Robolectric, so ShareToWechatActivity shows a toast as it
        // starts.
        assertEquals("未安装微信！", ShadowToast.getTextOfLatestToast());
        // Choosing a target hides the share bar even without WeChat; cancel then sets the result
        // the page gets as code -1 with a message.
        share.findViewById(R.id.share_friend).performClick();
        assertEquals(View.GONE, share.findViewById(R.id.share_bar).getVisibility());
        idle();
        share.findViewById(R.id.share_cancel).performClick();
        answer(r, share);
        assertEquals("javascript:cb(-1,'用户取消了操作！')", web.getLastEvaluatedJavascript());
    }

    @Test
    public void miniProgramWithoutWeChatAnswersMinusOne() throws Exception {
        open(WebActivity.class, 1);
        js(() -> fragment.appUtil.openMini("gh_1", "wx1", "pages/index", "cb"));
        // The mini-program start is posted, so idle before the started activity is checked;
        // without WeChat the callee answers -1.
        idle();
        IntentForResult r = started(WxMiniProgramAty.class);
        answer(r, Robolectric.buildActivity(WxMiniProgramAty.class, r.intent).setup().get());
        assertEquals("javascript:cb(-1)", web.getLastEvaluatedJavascript());
    }

    @Test
    public void lifecycleReachesTheRegisteredCallback() throws Exception {
        open(WebActivity.class, 1);
        js(() -> fragment.appUtil.registerLifeCycle("life"));
        // Pausing through the controller sends the lifecycle event name to the registered
        // callback.
        controller.pause();
        assertEquals("javascript:life('ON_PAUSE')", web.getLastEvaluatedJavascript());
    }
}
