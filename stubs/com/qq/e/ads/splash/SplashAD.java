// Stand-in for the GDT ad SDK (com.qq.e): a splash shown as a plain placeholder with a ticking skip view; no ad server.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Placeholder;

public class SplashAD {
    private final Activity activity;
    private final View skipView;
    private final String appId;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence skipText;
    private int seconds = 5;

    public SplashAD(Activity activity, View skipView, String appId, String posId, SplashADListener listener) {
        this.activity = activity;
        this.skipView = skipView;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers on the main thread: the placeholder behind the container's views and a skip view counting down seconds, or onNoAD. */
    public void fetchAndShowIn(ViewGroup container) {
        handler.post(() -> {
            AdError error = AdError.check(appId, posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            container.addView(Placeholder.view(activity, "GDT splash " + posId, 0xFFBBDEFB, listener::onADClicked), 0,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            skipView.setOnClickListener(v -> dismiss());
            // Here the skip view must be a TextView; GDT takes any View and leaves the countdown
            // text to the host's onADTick.
            skipText = ((TextView) skipView).getText();
            listener.onADPresent();
            listener.onADExposure();
            tick();
        });
    }

    private void tick() {
        if (seconds == 0) {
            dismiss();
            return;
        }
        ((TextView) skipView).setText(skipText + " " + seconds--);
        handler.postDelayed(this::tick, 1000);
    }

    private void dismiss() {
        handler.removeCallbacksAndMessages(null);
        skipView.setOnClickListener(null);
        listener.onADDismissed();
    }
}
