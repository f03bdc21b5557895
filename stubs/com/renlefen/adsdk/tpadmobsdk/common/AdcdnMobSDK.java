// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; init runs each platform plug-in's SdkInitImp.
package com.renlefen.adsdk.tpadmobsdk.common;

import com.renlefen.adsdk.tpadmobsdk.change.AdcdnLogTool;
import com.renlefen.adsdk.tpadmobsdk.change.ControllerImpTool;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;

public class AdcdnMobSDK {
    private static final AdcdnMobSDK INSTANCE = new AdcdnMobSDK();
    /** Platform keys whose plug-ins are loaded by class name. */
    private final String[] platforms = {"gdt"};
    private String appId;

    public static AdcdnMobSDK instance() {
        return INSTANCE;
    }

    public void initSdk(String appId) {
        this.appId = appId;
        ADIntent configuration = new ADIntent();
        configuration.setAppId(appId);
        for (String platform : platforms) {
            ISdkInit init = (ISdkInit) ControllerImpTool.getClassInstance(ControllerImpTool.getControllerImp(platform, "SdkInitImp"));
            if (init != null) {
                init.init(configuration);
                AdcdnLogTool.show(init.getPlatform() + " init");
            }
        }
    }

    public String getAppId() {
        return appId;
    }
}
