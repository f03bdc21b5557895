// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; information (native express list) callbacks to the host.
package com.renlefen.adsdk.tpadmobsdk.entity;

import android.view.View;

public interface IADMobGenInformationAdCallBack {
    void onADReceiv(View view);

    void onADFailed(String error);

    void onADExposure();

    void onADClick();

    void onAdClose(View view);
}
