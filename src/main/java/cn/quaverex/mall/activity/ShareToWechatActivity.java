/*
 * Shows a menu for sharing a web page, with its title, description and thumbnail, to a WeChat chat
 * or to Moments through the Tencent open SDK, and returns the outcome as an activity result.
 * Callers start it through ShareWeb, which sets App.WX_APP_ID and passes the share data as intent
 * extras. A tap on a share target builds the request in init and sends it. The SDK outcome comes
 * back through sendResult into App's share result, which onResume reads, resets and turns into
 * RESULT_OK, or into RESULT_CANCELED with a message.
 */
package cn.quaverex.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.quaverex.mall.App;
import cn.quaverex.mall.R;
import cn.quaverex.mall.wxapi.Util;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;

public class ShareToWechatActivity extends AppCompatActivity {
    public static final int RST_SHARE_TO_WECHAT = 4;
    private static final int SHARE_WEB = 1;
    private static final int SHARE_MUSIC = 3;
    /**
     * Read from the typs extra in onCreate, with 0 when the extra is absent. That value matches
     * neither share type, so init attaches no message to req.
     */
    private int shareType;
    String shareUrl;
    String title;
    String desc;
    Bitmap thumb;
    IWXAPI api;
    private SendMessageToWX.Req req;
    /**
     * Builds the launch intent without starting it. The thumbnail travels by path, not as a
     * bitmap: it is saved as thumb.png in the external cache dir, after any old file is deleted.
     * If any step fails, including a null cache dir, the trace is printed and the intent carries
     * no thumb path, so init falls back to the launcher icon.
     */
    public static Intent shareWeb(Context context, String appId, String title, String desc, Bitmap thumb, String shareUrl) {
        Intent intent = new Intent(context, ShareToWechatActivity.class);
        intent.putExtra("APP_ID", appId);
        intent.putExtra("baseUrl", shareUrl);
        intent.putExtra("title", title);
        intent.putExtra("desc", desc);
        intent.putExtra("typs", SHARE_WEB);
        if (thumb != null) {
            try {
                String path = context.getExternalCacheDir().getAbsolutePath() + "/thumb.png";
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                try (FileOutputStream fos = new FileOutputStream(file)) {//创建FileOutputStream，以某个文件输出图像。
                    //压缩图像并输出坐FileOutputStream中
                    thumb.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }
                // The path is added only after the PNG has been written and the stream closed.
                intent.putExtra("thumb", path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return intent;
    }
    public static void ShareWeb(Activity activity, String appId, String title, String desc, Bitmap thumb, String shareUrl) {
        // The global app id has to be set before launch, because onCreate registers the API with
        // it before init copies the APP_ID extra back.
        App.WX_APP_ID = appId;
        activity.startActivityForResult(shareWeb(activity, appId, title, desc, thumb, shareUrl), RST_SHARE_TO_WECHAT);
    }
    public static void ShareWeb(Fragment fragment, String appId, String title, String desc, Bitmap thumb, String shareUrl) {
        App.WX_APP_ID = appId;
        fragment.startActivityForResult(shareWeb(fragment.getActivity(), appId, title, desc, thumb, shareUrl), RST_SHARE_TO_WECHAT);
    }
    public static Bitmap getThumbLogo(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_to_wechat);
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(this, App.WX_APP_ID, true);
        api.registerApp(App.WX_APP_ID);
        shareType = getIntent().getIntExtra("typs", 0);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
    /**
     * Runs on every share tap, not in onCreate, so it rebuilds req from the intent extras each
     * time. The thumbnail falls back to the launcher icon when there is no path or the file can't
     * be decoded. An empty or null description is replaced by a line naming the app.
     */
    private void init() {
        String thumbPath = getIntent().getStringExtra("thumb");
        if (thumbPath != null && thumbPath.length() > 0) {
            thumb = BitmapFactory.decodeFile(thumbPath);
        }
        if (thumb == null) {
            thumb = getThumbLogo(this);
        }
        shareUrl = getIntent().getStringExtra("baseUrl");
        title = getIntent().getStringExtra("title");
        desc = getIntent().getStringExtra("desc");
        App.WX_APP_ID = getIntent().getStringExtra("APP_ID");
        req = new SendMessageToWX.Req();
        // The timestamp gives each request its own transaction string.
        req.transaction = "share" + System.currentTimeMillis();
        if (shareType == SHARE_WEB) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            if (desc == null || desc.length() == 0) {
                msg.description = "来自" + getString(R.string.app_name) + "APP";
            } else {
                msg.description = desc;
            }
            msg.thumbData = Util.bmpToByteArray(thumb, false);
            req.message = msg;
        } else if (shareType == SHARE_MUSIC) {
            String mediaUrl = getIntent().getStringExtra("webUrl");
            WXMusicObject music = new WXMusicObject();
            music.musicUrl = mediaUrl;
            music.musicDataUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(music);
            msg.title = title;
            if (desc == null || desc.length() == 0) {
                msg.description = "来自" + getString(R.string.app_name) + "APP";
            } else {
                msg.description = desc;
            }
            msg.thumbData = Util.bmpToByteArray(thumb, false);
            req.message = msg;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first start, when no result is pending yet.
        int result = App.getInstance().getShareResult();
        // 1000 means no pending share result
        if (result != 1000) {
            // The stored result is reset before it is handled, so a later resume won't report the
            // same result again.
            App.getInstance().setShareResult(1000);
            Message msg = new Message();
            // Success maps to what 0. Cancel and auth-denied keep their SDK codes, and any other
            // code becomes -1. For example, ERR_USER_CANCEL ends as RESULT_CANCELED with the
            // cancelled message.
            switch (result) {
                case BaseResp.ErrCode.ERR_OK:
                    msg.what = 0;
                    msg.obj = "分享成功";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    msg.what = BaseResp.ErrCode.ERR_USER_CANCEL;
                    msg.obj = "分享已取消";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    msg.what = BaseResp.ErrCode.ERR_AUTH_DENIED;
                    msg.obj = "分享被拒绝";
                    break;
                default:
                    msg.what = -1;
                    msg.obj = "发生未知错误";
                    break;
            }
            mHandler.sendMessageDelayed(msg, 10);
        }
    }
    /**
     * Any non-zero what counts as a failure and returns RESULT_CANCELED, with the message text in
     * the msg extra. A what of 0 returns RESULT_OK with no data. In both cases the activity
     * finishes.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0) {
                Intent data = new Intent();
                data.putExtra("msg", (String) msg.obj);
                setResult(Activity.RESULT_CANCELED, data);
            } else {
                setResult(Activity.RESULT_OK);
            }
            ShareToWechatActivity.this.finish();
        }
    };
    @OnClick(R.id.share_friend)
    void shareFriend() {
        // init has to run first, since it replaces req with a new request that has no scene yet.
        init();
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
        // Once the request is sent, the menu and cancel hint are hidden and the cancel area stops
        // taking clicks, so the screen only waits for onResume to report.
        hideMenu();
    }
    @OnClick(R.id.share_moments)
    void shareMoments() {
        init();
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
        hideMenu();
    }
    private void hideMenu() {
        findViewById(R.id.share_bar).setVisibility(View.GONE);
        findViewById(R.id.share_cancel).setClickable(false);
        findViewById(R.id.share_cancel_Tips).setVisibility(View.GONE);
    }
    /**
     * Cancel returns the same shape as a failure from mHandler: RESULT_CANCELED with a message in
     * the msg extra.
     */
    @OnClick(R.id.share_cancel)
    void shareCancel() {
        Intent data = new Intent();
        data.putExtra("msg", "用户取消了操作！");
        setResult(Activity.RESULT_CANCELED, data);
        finish();
    }
    /**
     * 分享回调
     *
     * @param result 回调的结果
     */
    public static void sendResult(int result) {
        // This only stores the code. Nothing is reported until this activity next resumes.
        App.getInstance().setShareResult(result);
    }
}
