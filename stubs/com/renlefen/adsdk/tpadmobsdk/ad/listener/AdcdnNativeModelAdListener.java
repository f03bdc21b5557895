// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; native model callbacks to the host.
package com.renlefen.adsdk.tpadmobsdk.ad.listener;

import com.renlefen.adsdk.tpadmobsdk.entity.NativeModelADDatas;

public interface AdcdnNativeModelAdListener {
    void onADReceiv(NativeModelADDatas data);

    void onADError(String error);

    void onExposured();

    void onClicked();

    void onAdClose();
}
