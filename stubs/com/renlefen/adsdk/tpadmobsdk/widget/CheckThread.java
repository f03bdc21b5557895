// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; re-reads the ad-place config in the background, then sends what == 1.
package com.renlefen.adsdk.tpadmobsdk.widget;

import android.app.Activity;
import android.os.Handler;

public class CheckThread extends Thread {
    private final Handler handler;
    private volatile boolean stopped;

    public CheckThread(Handler handler, Activity activity, String adId) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // the config is set by the host, so there is nothing to download before the answer
        if (!stopped) {
            handler.sendEmptyMessage(1);
        }
    }

    public void stopRead() {
        stopped = true;
    }
}
