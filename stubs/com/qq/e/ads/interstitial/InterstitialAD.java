// Stand-in for the GDT ad SDK (com.qq.e): an interstitial shown as a placeholder dialog; no ad server.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    private final Activity activity;
    private final String appId;
    private final String posId;
    private InterstitialADListener listener;
    private boolean loaded;

    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.appId = appId;
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread: onADReceive, or onNoAD. */
    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = AdError.check(appId, posId);
            loaded = error == null;
            if (error != null) {
                listener.onNoAD(error);
            } else {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        if (!loaded || activity.isFinishing()) return;
        loaded = false;
        TextView text = new TextView(activity);
        text.setText("GDT interstitial " + posId);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(0xFFC8E6C9);
        text.setGravity(Gravity.CENTER);
        text.setMinHeight(400);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(text);
        text.setOnClickListener(v -> listener.onADClicked());
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }
}
