// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; what a platform's information (native express list) adapter implements.
package com.renlefen.adsdk.tpadmobsdk.entity;

import com.renlefen.adsdk.tpadmobsdk.ad.IADMobGenAd;

public interface IADMobGenInformationAdController {
    boolean loadAd(IADMobGenAd ad, ADIntent configuration, IADMobGenInformationAdCallBack listener);

    void destroyAd();
}
