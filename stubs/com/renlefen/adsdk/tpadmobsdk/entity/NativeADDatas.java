// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; one self-rendered ad, as an adapter hands it over.
package com.renlefen.adsdk.tpadmobsdk.entity;

import android.view.View;

import java.util.List;

public interface NativeADDatas {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    List<String> getImgList();

    int getAdPatternType();

    boolean isAPP();

    String getSource();

    View getAdView();

    void onExposured(View view);

    void onClicked(View view);
}
