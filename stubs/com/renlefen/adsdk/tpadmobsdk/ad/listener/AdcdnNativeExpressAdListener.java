// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; native express callbacks to the host.
package com.renlefen.adsdk.tpadmobsdk.ad.listener;

import android.view.View;

public interface AdcdnNativeExpressAdListener {
    void onADReceiv(View view);

    void onADError(String error);

    void onExposured(View view);

    void onClicked(View view);

    void onAdClose(View view);
}
