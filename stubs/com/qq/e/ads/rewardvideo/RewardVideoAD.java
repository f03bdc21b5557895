// Stand-in for the GDT ad SDK (com.qq.e): a reward video played as a placeholder dialog; no ad server.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(RewardVideoADListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread: onADLoad and onVideoCached, or onError. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = AdError.check(appId, posId);
            loaded = error == null;
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /** Plays the placeholder; closing it counts as watched to the end. */
    public void showAD() {
        if (!loaded || activity.isFinishing()) return;
        loaded = false;
        TextView text = new TextView(activity);
        text.setText("GDT reward video " + posId);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(0xFFFFE0B2);
        text.setGravity(Gravity.CENTER);
        text.setMinHeight(400);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(text);
        text.setOnClickListener(v -> listener.onADClick());
        dialog.setOnDismissListener(d -> {
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        });
        dialog.show();
        listener.onADShow();
        listener.onADExpose();
    }
}
