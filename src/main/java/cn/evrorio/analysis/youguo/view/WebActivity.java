/*
 * An activity that loads the URL passed as the browser_url extra in a WebView, with a close
 * button, a one-line page title and a thin progress bar laid over it. While alive, it is the
 * static notifyInterface of YouGuoJavaScriptInteface and receives VideoControl calls. playVideo
 * and endVideo toggle window full-screen and the button row, isShowClose shows or hides that row,
 * and downLoad either reports an installed app or starts the APK download. Back first walks the
 * WebView history; once history runs out, leaving also requires GlobalConfig.backEnabled.
 */
package cn.evrorio.analysis.youguo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evrorio.analysis.data.common.utils.DeviceUtils;
import cn.evrorio.analysis.youguo.GlobalConfig;
import cn.evrorio.analysis.youguo.R;
import cn.evrorio.analysis.youguo.TrackServer;
import cn.evrorio.analysis.youguo.YouguoApi;
import cn.evrorio.analysis.youguo.utils.AppDownloader;
import cn.evrorio.analysis.youguo.utils.ImageUtils;

public class WebActivity extends Activity implements VideoControl {
    private RelativeLayout rootLayout;
    private WebView webView;
    private Button closeButton;
    private TextView titleView;
    private ProgressBar progressBar;
    private WebSettings webSettings;
    private String currentUrl;
    private LinearLayout buttonContainer;
    private boolean inFullScreen;

    /**
     * Views go into a RelativeLayout without position rules, so the button row and the progress
     * bar sit over the top-left of the full-size WebView, with the bar added last and drawn on
     * top.
     */
    private void initViews() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The WebView and most of the other views are built on the application context from
        // GlobalConfig rather than on this activity.
        webView = new WebView(GlobalConfig.appContext);
        webView.setLayoutParams(params);

        //进度条
        LinearLayout.LayoutParams paramsPbs = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
        // The layout gives the bar 10 pixels of height, matching its default bar height, of which
        // it paints the top 5.
        progressBar = new ProgressBar(getApplicationContext());
        progressBar.setLayoutParams(paramsPbs);

        buttonContainer = new LinearLayout(GlobalConfig.appContext);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The close button is 30 by 30 dp through dp2px, offset 20 dp from the top and left of the
        // row.
        LinearLayout.LayoutParams paramsButton = new LinearLayout.LayoutParams(DeviceUtils.dp2px(GlobalConfig.appContext, 30), DeviceUtils.dp2px(GlobalConfig.appContext, 30));
        paramsButton.setMargins(DeviceUtils.dp2px(GlobalConfig.appContext, 20), DeviceUtils.dp2px(GlobalConfig.appContext, 20), 0, 0);
        closeButton = new Button(GlobalConfig.appContext);

        closeButton.setLayoutParams(paramsButton);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setBackgroundResource(R.drawable.yg_game_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The title fills the rest of the row with a 50 dp end margin. setMarginEnd exists only
        // from API 17, so older devices set the right margin instead.
        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(GlobalConfig.appContext, 50));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            paramsTitle.setMarginEnd(DeviceUtils.dp2px(GlobalConfig.appContext, 50));
        } else {
            paramsTitle.setMargins(0, 0, DeviceUtils.dp2px(GlobalConfig.appContext, 50), 0);
        }
        titleView = new TextView(GlobalConfig.appContext);
        titleView.setLayoutParams(paramsTitle);
        titleView.setMaxLines(1);
        titleView.setGravity(Gravity.CENTER);

        buttonContainer.addView(closeButton);
        buttonContainer.addView(titleView);

        rootLayout = new RelativeLayout(GlobalConfig.appContext);
        rootLayout.addView(webView);
        rootLayout.addView(buttonContainer);
        rootLayout.addView(progressBar);

        setContentView(rootLayout);
        //不允许加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        //接口回调到此处
        YouGuoJavaScriptInteface.notifyInterface = this;
    }

    private void initWebView() {
        // Requires the browser_url extra, which startWebActivity puts on the intent.
        currentUrl = getIntent().getExtras().getString("browser_url");
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        YouguoApi.supportWebView(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView web, int newProgress) {
                super.onProgressChanged(web, newProgress);
                if (progressBar == null) {
                    return;
                }
                // Above 90 the bar is hidden early. Otherwise it is shown and updated, so a value
                // of 45 paints red across 45 percent of the width.
                if (newProgress > 90) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView web, String title) {
                super.onReceivedTitle(web, title);
                if (webView != null) {
                    titleView.setText(title);
                }
            }
        });
        webView.loadUrl(currentUrl);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        initWebView();
    }

    public static void startWebActivity(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        // NEW_TASK lets callers start this activity from a non-activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("browser_url", url);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While history remains, back returns to the previous page here without consulting
        // GlobalConfig.backEnabled, and leaves full-screen video mode if it was on. Otherwise the
        // key falls through to the default handling, which ends in onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            if (webView.canGoBack()) {
                webView.goBack();
                if (inFullScreen) {
                    endVideo();
                }
                return true;
            } else {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and the static callback cleared, so the finished activity can
        // no longer be reached through it.
        webView.destroy();
        YouGuoJavaScriptInteface.notifyInterface = null;
    }

    @Override
    public void playVideo() {
        // The flag tells both back handlers to restore the button row and the window after
        // full-screen playback.
        inFullScreen = true;
        buttonContainer.setVisibility(View.GONE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void endVideo() {
        buttonContainer.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        inFullScreen = false;
    }

    @Override
    public void isShowClose(boolean flag) {
        buttonContainer.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // With backEnabled false, back presses that reach here do nothing, so the activity stays
        // open once web history is exhausted.
        if (GlobalConfig.backEnabled) {
            if (webView.canGoBack()) {
                webView.goBack();
                if (inFullScreen) {
                    buttonContainer.setVisibility(View.VISIBLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    inFullScreen = false;
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void downLoad() {

        // If the package is installed, only appInstalledEvent is reported. Otherwise a non-empty
        // GlobalConfig.downLoadUrl is queued and downloadStartEvent is reported whatever id
        // enqueueDownload returns. With neither, nothing happens.
        if(GlobalConfig.appPackageName!=null&&ImageUtils.isAppInstalled(GlobalConfig.appContext, GlobalConfig.appPackageName)){//是否已安装apk
            TrackServer.getInstance().track(GlobalConfig.appInstalledEvent);
        }else  if(GlobalConfig.downLoadUrl!=null && GlobalConfig.downLoadUrl.length()!=0){
            AppDownloader.enqueueDownload(GlobalConfig.downLoadUrl);
            TrackServer.getInstance().track(GlobalConfig.downloadStartEvent);
        }
    }
}
