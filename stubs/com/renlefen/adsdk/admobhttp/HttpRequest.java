// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; the ADCDN servers are not served: every request answers empty, as an unreachable server does.
package com.renlefen.adsdk.admobhttp;

import android.os.Handler;
import android.os.Looper;

import com.renlefen.adsdk.tpadmobsdk.change.AdcdnLogTool;

public class HttpRequest {
    public void execute(HttpCall call) {
        AdcdnLogTool.show("no server for " + call.getUrl());
        new Handler(Looper.getMainLooper()).post(() -> onResponse(""));
    }

    public void onResponse(String response) {
    }
}
