// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; one native model ad, as an adapter hands it over.
package com.renlefen.adsdk.tpadmobsdk.entity;

import android.view.View;

public interface NativeModelADDatas {
    View getADView();

    void onExposured(View view);

    void render();

    void onClicked(View view);

    void destroy();
}
