// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; a platform plug-in's init.
package com.renlefen.adsdk.tpadmobsdk.common;

import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;

public interface ISdkInit {
    void init(ADIntent configuration);

    String getPlatform();
}
