// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; self-rendered native callbacks to the host.
package com.renlefen.adsdk.tpadmobsdk.ad.listener;

import com.renlefen.adsdk.tpadmobsdk.entity.NativeADDatas;

public interface AdcdnNativeAdListener {
    void onADLoaded(NativeADDatas data);

    void onADError(String error);

    void onExposured();

    void onClicked();
}
