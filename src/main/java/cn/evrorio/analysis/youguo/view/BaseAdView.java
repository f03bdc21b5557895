/*
 * Hosts one ad slot: it requests an ad for a seat id, shows its image, and reports each stage to a
 * YGAdListener. loadAd creates a YGAdServer with this view as its OnAdGetListener. onReceived
 * stores the AdInfo, adds an image or GifView child and starts an ImageLoader task, whose
 * onImageReceived callback reports exposure. It then adds a skip countdown or a close button,
 * chosen by getViewType. Events 0 to 4 all go through dispatchEvent, which calls the listener
 * directly on the main thread or hands it to mainHandler. onMeasure keeps the ad image's aspect
 * ratio, and destory stops loading, drops the listener and clears the children.
 */
package cn.evrorio.analysis.youguo.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.evrorio.analysis.data.common.utils.DeviceUtils;
import cn.evrorio.analysis.data.common.utils.LogUtils;
import cn.evrorio.analysis.youguo.GlobalConfig;
import cn.evrorio.analysis.youguo.ImageLoader;
import cn.evrorio.analysis.youguo.OnAdGetListener;
import cn.evrorio.analysis.youguo.R;
import cn.evrorio.analysis.youguo.YGAdListener;
import cn.evrorio.analysis.youguo.YGAdServer;
import cn.evrorio.analysis.youguo.bean.AdInfo;
import cn.evrorio.analysis.youguo.utils.ImageUtils;

import java.lang.reflect.Field;

/**
 * Abstract view for adView.
 */
public abstract class BaseAdView extends RelativeLayout implements View.OnClickListener, OnAdGetListener, ImageLoader.ImageCallback {
    /**
     * Runs on the main looper and expects msg.obj to be an Object[] of {listener, args}. The
     * listener captured when the message was queued is the one called, even if adListener has
     * changed since.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            try {
                Object[] objects = (Object[]) msg.obj;
                YGAdListener listener = (YGAdListener) objects[0];
                dispatchToListener(listener, msg.what, objects.length > 1 ? objects[1] : null);
            } catch (Throwable e) {
                LogUtils.e(e);
            }
        }

        ;
    };

    private YGAdServer adServer;

    private AdInfo adInfo;

    private YGAdListener adListener;

    private OnClickListener clickListener;

    private View adView;

    private ImageLoader.ImageLoadTask imageTask;

    /**
     * 跳过按钮的倒计时秒数。
     */
    private int skipSeconds = 4;

    /**
     * Kept so that the skip button, the countdown itself and destory can remove its pending posts.
     */
    private SkipCountdown skipCountdown;

    private String adSeatId;

    /**
     * Created once and reused; each page selection only updates its index and reposts it.
     */
    private PageExposureChecker pageChecker;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private RecyclerView.OnScrollListener recyclerScrollListener;
    private AbsListView.OnScrollListener listViewScrollListener;
    /**
     * The scroll listener that was already on the ListView before the wrapper was installed; the
     * wrapper forwards every callback to it.
     */
    private AbsListView.OnScrollListener listViewOrigListener;

    private boolean showClose;

    /**
     * Whether the ad image has been received.
     */
    private boolean imageReceived;

    // whether this view has been destroyed
    private volatile boolean destroyed;

    /**
     * Chooses the click path in dispatchToListener: true calls onAdClicked(AdInfo) only; false
     * opens the target URL in WebActivity and then calls onAdClicked().
     */
    private boolean customClick = false;

    /**
     * When true, scroll-state changes and page selections post no exposure checks.
     */
    private boolean checkDisabled;

    private AlertDialog dialog;

    /**
     * Close button size in dp; when both width and height are 0 the button wraps its drawable
     * instead.
     */
    private int closeWidth = 0;

    private int closeHeight = 0;

    private ViewGroup viewContainer;

    /**
     * Built lazily once, so every scroll-state change reposts the same Runnable.
     */
    private Runnable exposureCheckTask;

    public BaseAdView(Context context) {
        this(context, null);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setOnClickListener is overridden below to only store the client listener, so the
        // framework listener must be set through super. This keeps this view as the real click
        // target, letting ad clicks be recorded before the client listener is called.
        super.setOnClickListener(this);
    }

    /**
     * Clamps a desired size to a measure spec. With desired 600: EXACTLY 500 gives 500, AT_MOST
     * 400 gives 400, UNSPECIFIED gives 600.
     */
    private float measureDimension(int desiredSize, int measureSpec) {
        float result;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            // The child can be as large as it wants up to the specified size.
            result = Math.min(desiredSize, specSize);
        } else {
            // The parent has not imposed any constraint on the child.
            result = desiredSize;
        }

        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            int width;
            int height;
            int widthSpec;
            int heightSpec;

            int wmode = MeasureSpec.getMode(widthMeasureSpec);
            int hmode = MeasureSpec.getMode(heightMeasureSpec);

            // Scales the free axis from the exact one so the image keeps its ratio. For a 600x300
            // image, EXACTLY width 1080 and AT_MOST height 2000: width is 1080 and height is
            // min(1080/600*300 = 540, 2000) = 540. The new specs keep the parent's modes.
            if (adInfo != null && adInfo.getImgWidth() > 0 && adInfo.getImgHeight() > 0) {
                int adWidth = adInfo.getImgWidth();
                int adHeight = adInfo.getImgHeight();

                if (wmode == MeasureSpec.EXACTLY && hmode != MeasureSpec.EXACTLY) {
                    width = (int) measureDimension(adWidth, widthMeasureSpec);
                    height = (int) measureDimension((int) (1.0f * width / adWidth * adHeight), heightMeasureSpec);
                } else if (hmode == MeasureSpec.EXACTLY && wmode != MeasureSpec.EXACTLY) {
                    height = (int) measureDimension(adHeight, heightMeasureSpec);
                    width = (int) measureDimension((int) (1.0f * height / adHeight * adWidth), widthMeasureSpec);
                } else {
                    width = (int) measureDimension(adWidth, widthMeasureSpec);
                    height = (int) measureDimension(adHeight, heightMeasureSpec);
                }

                widthSpec = MeasureSpec.makeMeasureSpec(width, wmode);
                heightSpec = MeasureSpec.makeMeasureSpec(height, hmode);
            } else {
                // Without usable image dimensions, the suggested minimum size is passed with the
                // parent's modes.
                widthSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumWidth(), wmode);
                heightSpec = MeasureSpec.makeMeasureSpec(getSuggestedMinimumHeight(), hmode);
            }

            super.onMeasure(widthSpec, heightSpec);
        } catch (Throwable e) {
            LogUtils.e(e);
            // On any measuring error it falls back to the parent's original specs, so a size is
            // still always set.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    protected abstract int getViewType();

    /**
     * Replaces adView with a GifView for GIF URLs or an ImageView using FIT_XY, which stretches
     * the image to the ratio-based size from onMeasure. The load result comes back through
     * onImageReceived. Any error is reported as event 1 with an empty message.
     */
    private void createAdView() {
        try {
            String imageUrl = adInfo.getAdSeatUrl();
            adView = null;

            if (ImageUtils.isGif(imageUrl)) {
                adView = new GifView(getContext());
            } else {
                ((ImageView) (adView = new ImageView(getContext()))).setScaleType(ImageView.ScaleType.FIT_XY);
            }

            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(adView, lp);

            imageTask = ImageLoader.getInstance(getContext()).load(adView, imageUrl, this);
        } catch (Throwable e) {
            LogUtils.e(e);
            dispatchEvent(1, "");
        }
    }

    private void dispatchEvent(int event) {
        dispatchEvent(event, null);
    }

    /**
     * Events are silently dropped when no listener is set, for example after destory.
     */
    private void dispatchEvent(int event, Object args) {
        try {
            if (adListener == null) {
                return;
            }

            if (ImageUtils.isMainThread()) {
                dispatchToListener(adListener, event, args);
            } else {
                if (mainHandler != null) {
                    mainHandler.sendMessage(mainHandler.obtainMessage(event,
                            new Object[]{adListener, args}));
                }
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    // events: 0 received, 1 failed, 2 exposed, 3 clicked, 4 closed
    private void dispatchToListener(YGAdListener listener, int event, Object args) {
        try {
            switch (event) {
                case 0:
                    LogUtils.d("ad received");
                    listener.onAdReceived();
                    break;
                case 1:
                    LogUtils.d("ad failed:" + args);
                    listener.onAdFailed((String) args);
                    break;
                case 2:
                    LogUtils.d("ad exposed");
                    listener.onAdExposed();
                    break;
                case 3:
                    LogUtils.d("ad clicked");

                    // This local AdInfo hides the field and is the one passed in by onClick.
                    AdInfo adInfo = (AdInfo) args;

                    //该标记标识广告点击回调方式是否为自定义点击行为还是采用默认跳转。
                    GlobalConfig.integratedSdk = !customClick;

                    if (customClick) {
                        listener.onAdClicked(adInfo);
                    } else {
                        WebActivity.startWebActivity(GlobalConfig.appContext, adInfo.getTargetUrl());
                        listener.onAdClicked();
                    }

                    break;
                case 4:
                    LogUtils.d("ad closed");
                    listener.onAdClosed();
                    break;
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void onReceived(AdInfo adInfo) {
        // A null ad, or one that arrives after destory, is reported as a failure with an empty
        // message.
        if (adInfo == null || destroyed) {
            dispatchEvent(1, "");
        } else {
            this.adInfo = adInfo;
            createAdView();
            dispatchEvent(0);
            // The dialog only exists if loadAd(AlertDialog) supplied it. It is shown only for the
            // dialog view type, after the ad child is added.
            if (getViewType() == GlobalConfig.dialogViewType) {
                if (dialog != null) {
                    dialog.show();
                }
            }

            // The skip view type always gets the countdown, whatever showClose says. Other types
            // get a close button only when showClose is true.
            if (getViewType() == GlobalConfig.skipViewType) {
                addSkipButton();
            } else {
                addCloseButton();
            }
        }
    }

    @Override
    public void onImageReceived(Object result) {
        try {
            if (destroyed) {
                return;
            }

            // Exposure goes to the server and to the listener as soon as the image loads. adServer
            // is the one created in loadAd. A null image result counts as a failure.
            if (result != null) {
                imageReceived = true;
                adServer.adExposed();
                dispatchEvent(2);
            } else {
                dispatchEvent(1, "");
            }
        } catch (Throwable e) {
            LogUtils.e(e);
            dispatchEvent(1, "");
        }
    }

    @Override
    public void onFailed(String msg) {

        dispatchEvent(1, msg);
    }

    @Override
    public void onClick(View v) {

        try {

            // The ad click is recorded and dispatched only once an ad has arrived. The client's
            // listener is called in every case.
            if (adInfo != null) {

                if (adServer != null) {
                    adServer.adClick();
                }
                dispatchEvent(3, adInfo);
            }

            if (clickListener != null) {
                clickListener.onClick(v);
            }
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    private void addCloseButton() {

        if (!showClose) {
            return;
        }
        // Anchored to the top-right. Clicking it clears every child, including the ad image, fires
        // event 4, and dismisses the dialog if it is showing.
        ImageView closeBtn = new ImageView(getContext());
        closeBtn.setBackgroundResource(R.drawable.yg_close);
        LayoutParams param;
        if (closeWidth == 0 && closeHeight == 0) {
            param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        } else {
            param = new RelativeLayout.LayoutParams(DeviceUtils.dp2px(GlobalConfig.appContext, closeWidth),
                    DeviceUtils.dp2px(GlobalConfig.appContext, closeHeight));
        }
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        addView(closeBtn, param);

        closeBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                removeAllViews();
                dispatchEvent(4);

                if (getViewType() == GlobalConfig.dialogViewType) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }


    /**
     * Starts showing skipSeconds (4 by default), with the first tick one second later. Margins and
     * padding are raw pixels. Tapping it clears the view, fires event 4 and cancels the countdown.
     */
    private void addSkipButton() {
        TextView textView = new TextView(getContext());
        LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        param.setMargins(0, 20, 20, 0);
        textView.setBackgroundResource(R.drawable.yg_skip_style);
        textView.setTextSize(14);
        textView.setText("" + skipSeconds);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(20, 20, 20, 20);
        addView(textView, param);

        skipCountdown = new SkipCountdown(textView);
        mainHandler.postDelayed(skipCountdown, 1000);
        textView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                removeAllViews();
                dispatchEvent(4);
                mainHandler.removeCallbacks(skipCountdown);
            }
        });
    }

    private class SkipCountdown implements Runnable {
        private TextView textView;

        public SkipCountdown(TextView tv) {
            textView = tv;
        }

        @Override
        public void run() {

            // Trace from 4: ticks show 3, 2, 1, 0, then -1. On that fifth tick the view is cleared
            // and event 4 fires. skipSeconds is a field and is not reset here.
            skipSeconds--;
            textView.setText("" + skipSeconds);
            // The next tick is posted before the check, so the removeCallbacks below is what
            // cancels it on the final tick.
            mainHandler.postDelayed(this, 1000);

            if (skipSeconds < 0) {
                mainHandler.removeCallbacks(this);
                removeAllViews();
                dispatchEvent(4);
            }
        }
    }

    /**
     * After a page selection it looks up viewContainer's child at that index. If the child is, or
     * contains, a BaseAdView, it runs checkExposure.
     */
    class PageExposureChecker implements Runnable {

        private int pageIndex;

        public void setPageIndex(int index) {
            this.pageIndex = index;
        }

        @Override
        public void run() {
            if (viewContainer.getChildAt(pageIndex) != null
                    && findBaseAdView(viewContainer.getChildAt(pageIndex)) != null) {
                checkExposure();
            }
        }

        /**
         * Depth-first search that returns the first BaseAdView found. It returns null for leaf
         * views and on any error.
         */
        private View findBaseAdView(View v) {
            try {
                if (v instanceof BaseAdView) {
                    return v;
                }

                if (v instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) v;
                    View baseAdView;
                    for (int i = 0; i < vg.getChildCount(); i++) {
                        v = vg.getChildAt(i);

                        if (v instanceof BaseAdView) {
                            return v;
                        }

                        if ((baseAdView = findBaseAdView(v)) != null) {
                            return baseAdView;
                        }
                    }
                }
            } catch (Throwable e) {
                LogUtils.e(e);
            }

            return null;
        }
    }

    private AbsListView.OnScrollListener getListViewScrollListener() {
        if (listViewScrollListener == null) {
            // Wraps the original listener so it still gets both callbacks. Only scroll-state
            // changes also schedule an exposure check.
            listViewScrollListener = new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                    if (listViewOrigListener != null) {
                        listViewOrigListener.onScrollStateChanged(view, scrollState);
                    }
                    scheduleExposureCheck();
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    if (listViewOrigListener != null) {
                        listViewOrigListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            };
        }

        return listViewScrollListener;
    }

    private void scheduleExposureCheck() {
        if (!checkDisabled) {
            if (exposureCheckTask == null) {
                exposureCheckTask = new Runnable() {
                    public void run() {
                        checkExposure();
                    }
                };
            }

            // Earlier posts are not removed, so several checks can be queued, each running 100 ms
            // after its own state change.
            mainHandler.postDelayed(exposureCheckTask, 100);
        }
    }

    private RecyclerView.OnScrollListener getRecyclerScrollListener() {
        if (recyclerScrollListener == null) {
            // Only scroll-state changes schedule a check; onScrolled just defers to the base
            // class.
            recyclerScrollListener = new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    scheduleExposureCheck();
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            };
        }

        return recyclerScrollListener;
    }

    private void setListViewOnScrollListener(AbsListView listView) {
        if (listView == null) {
            return;
        }

        try {
            // AbsListView has no getter for its scroll listener, so reflection reads the private
            // mOnScrollListener field to get the current one. The wrapper is installed only when
            // that value differs from the remembered original. If reflection fails, the list is
            // left untouched and only a log line is written.
            Field scrollListener = AbsListView.class.getDeclaredField("mOnScrollListener");
            scrollListener.setAccessible(true);

            AbsListView.OnScrollListener origListener = (AbsListView.OnScrollListener) scrollListener.get(listView);
            if (origListener != listViewOrigListener) {
                listViewOrigListener = origListener;
                listView.setOnScrollListener(getListViewScrollListener());
            }

        } catch (Throwable e) {
            LogUtils.e("ListView's scrollListener get failed");
        }
    }

    private ViewPager.OnPageChangeListener getPageChangeListener() {
        if (pageChangeListener == null) {
            // Only onPageSelected acts. It posts pageChecker 500 ms later with the selected index.
            pageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int index) {
                    if (!checkDisabled) {
                        if (pageChecker == null) {
                            pageChecker = new PageExposureChecker();
                        }

                        pageChecker.setPageIndex(index);
                        mainHandler.postDelayed(pageChecker, 500);
                    }
                }
            };
        }

        return pageChangeListener;
    }

    private void checkExposure() {
        // Needs the view and its window to be visible, and at least half the image's pixel size in
        // each direction. For a 600x300 image that means width at least 300 and height at least
        // 150, using integer division. adInfo must already be set.
        if (isShown() && getWindowVisibility() == VISIBLE && getWidth() >= adInfo.getImgWidth() / 2
                && getHeight() >= adInfo.getImgHeight() / 2) {
            dispatchEvent(2);
            return;
        }

        LogUtils.W("");
    }

    public void setAdSeatId(String adSeatId) {
        this.adSeatId = adSeatId;
    }

    /**
     * setAdSeatId must be called first, or this only logs a warning. Each call creates a new
     * YGAdServer, and its callbacks come back to this view.
     */
    public void loadAd() {

        try {

            if (TextUtils.isEmpty(adSeatId)) {
                LogUtils.W("Please set the adSeatId first!");
                return;
            }

            adServer = new YGAdServer(getContext(), adSeatId);

            adServer.setOnAdGetListener(this);
            adServer.loadAd();
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    public void loadAd(AlertDialog dialog) {

        try {
            // The dialog is stored before the seat-id check, so it stays set even when loading
            // does not start.
            this.dialog = dialog;
            if (TextUtils.isEmpty(adSeatId)) {
                LogUtils.W("Please set the adSeatId first!");
                return;
            }

            adServer = new YGAdServer(getContext(), adSeatId);

            adServer.setOnAdGetListener(this);
            adServer.loadAd();
        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    /**
     * 销毁广告view
     */
    public void destory() {
        try {
            // Once set, later onReceived and onImageReceived calls are ignored. Clearing
            // adListener stops new events, though messages already queued keep their own listener.
            destroyed = true;
            adListener = null;

            if (adServer != null) {
                adServer.release();
            }

            if (imageTask != null) {
                imageTask.cancelLoad();
            }
            mainHandler.removeCallbacks(skipCountdown);

            // Children must be removed on the main thread, so from any other thread the removal is
            // posted to mainHandler.
            if (ImageUtils.isMainThread()) {
                removeAllViews();
            } else {
                mainHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        removeAllViews();
                    }
                });
            }

        } catch (Throwable e) {
            LogUtils.e(e);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {

        // Only stores the client listener. onClick calls it after handling the ad click.
        this.clickListener = clickListener;
    }

    public void setYGAdListener(YGAdListener adListener) {

        this.adListener = adListener;
    }

    public AdInfo getAdInfo() {

        return adInfo;
    }

    public boolean getIsCustomClick() {
        return customClick;
    }

    /**
     * 设置是否仅获取广告数据而不执行默认的网页跳转。 true表示不执行网页跳转，反之进行网页跳转。 默认为false.
     */
    public void setIsCustomClick(boolean customClick) {
        this.customClick = customClick;
    }

    public void setShowClose(boolean show) {
        this.showClose = show;
    }

    public void setCloseSize(int width, int height) {
        this.closeWidth = width;
        this.closeHeight = height;

    }
}
