/*
 * Shows an ad inside an AlertDialog. The dialog wraps an inner BaseAdView subclass typed as
 * GlobalConfig.tablePlaqueViewType and forwards listener, seat id, close-button, click and load
 * calls to it. Callers set the size in dp with setTPViewSize before the dialog is created.
 * onCreate then converts that size to pixels, caps it at the screen and applies it to the window.
 * Dismissing the dialog also runs destory on the inner view.
 */
package cn.evrorio.analysis.youguo.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowManager;

import cn.evrorio.analysis.data.common.utils.DeviceUtils;
import cn.evrorio.analysis.youguo.GlobalConfig;
import cn.evrorio.analysis.youguo.YGAdListener;
import cn.evrorio.analysis.youguo.bean.AdInfo;

public class YGTablePlaqueView extends AlertDialog {
    int screenWidth = 0;
    int screenHeight = 0;

    private WindowManager wm;
    private WindowManager.LayoutParams lp;

    private Window win;

    private Context context;

    /**
     * These hold dp values from setTPViewSize until onCreate overwrites them with the pixel sizes
     * applied to the window.
     */
    private int mWidth;
    private int mHeight;

    private TableView tableView;


    class TableView extends BaseAdView {
        @Override
        protected int getViewType() {
            return GlobalConfig.tablePlaqueViewType;
        }

        public TableView(Context context) {
            super(context);
        }

        public TableView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public YGTablePlaqueView(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // The inner view is made in each constructor and is never cleared by this private field,
        // so the null checks in the forwarders always pass.
        tableView = new TableView(context);
    }

    public YGTablePlaqueView(Activity context) {
        super(context);
        this.context = context;
        tableView = new TableView(context);
    }

    /**
     * 设置视图的宽和高 单位dp
     */
    public void setTPViewSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure anywhere in sizing is only printed, leaving the window attributes unchanged
        // even if the content view was already set.
        try {
            this.setContentView(tableView);
            win = getWindow();
            lp = win.getAttributes();
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            screenWidth = wm.getDefaultDisplay().getWidth();
            screenHeight = wm.getDefaultDisplay().getHeight();
            // Each side is converted and then capped by the screen. If dp2px yields 1200 on a
            // screen 1080 pixels wide, the width becomes 1080; a smaller result is used as it is.
            mWidth = DeviceUtils.dp2px(context, mWidth) > screenWidth ? screenWidth : DeviceUtils.dp2px(context, mWidth);
            lp.width = mWidth;
            mHeight = DeviceUtils.dp2px(context, mHeight) > screenHeight ? screenHeight : DeviceUtils.dp2px(context, mHeight);
            lp.height = mHeight;
            win.setAttributes(lp);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setYGAdListener(YGAdListener ygAdListener) {
        if (tableView != null) {
            tableView.setYGAdListener(ygAdListener);
        }
    }

    public void setAdSeatId(String adSeatId) {
        if (tableView != null) {
            tableView.setAdSeatId(adSeatId);
        }
    }

    public void setShowClose(boolean flag) {
        if (tableView != null) {
            tableView.setShowClose(flag);
        }
    }

    public void setCloseSize(int width, int height) {
        if (tableView != null) {
            tableView.setCloseSize(width, height);
        }
    }

    public void loadAd() {
        if (tableView != null) {
            tableView.loadAd(this);
        }
    }

    /**
     * 设置是否自定义点击行为
     */
    public void setIsCustomClick(boolean flag) {
        if (tableView != null) {
            tableView.setIsCustomClick(flag);
        }
    }

    /**
     * 获取广告素材信息
     */
    public AdInfo getAdInfo() {
        return tableView != null ? tableView.getAdInfo() : null;
    }

    @Override
    public void dismiss() {
        // destory calls super.dismiss rather than this override, so the two methods never call
        // each other in a loop.
        super.dismiss();
        destory();
    }

    public void destory() {
        // Calling destory directly closes a showing dialog and then tears down the inner view.
        if (isShowing()) {
            super.dismiss();
        }
        if (tableView != null) {
            tableView.destory();
        }
    }
}
