// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; finds a platform's adapter by class name.
package com.renlefen.adsdk.tpadmobsdk.change;

import com.renlefen.adsdk.tpadmobsdk.controller.util.SDKUtil;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;

import org.json.JSONArray;
import org.json.JSONObject;

public class ControllerImpTool {
    private static final String SDK_NAME = "com.renlefen.adsdk";

    public static String getSplashAdControllerImp(String platform) {
        return getControllerImp(platform, "splash.ADMobGenSplashAdControllerImp");
    }

    /** A platform's adapter: the class imp (e.g. "banner.ADMobGenBannerAdControllerImp") in its package. */
    public static String getControllerImp(String platform, String imp) {
        return SDK_NAME + "." + platform.toLowerCase() + "." + imp;
    }

    public static Object getClassInstance(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    /** The adapter of the first source of the ad place whose platform has one; the source goes into configuration. */
    public static Object getController(String adId, String imp, ADIntent configuration) {
        JSONArray sources = SDKUtil.getInstance().getAdPlace(adId);
        for (int i = 0; i < sources.length(); i++) {
            JSONObject source = sources.optJSONObject(i);
            Object controller = getClassInstance(getControllerImp(source.optString("markName"), imp));
            if (controller != null) {
                configuration.setAppId(source.optString("appId"));
                configuration.setAdPlaceId(source.optString("adId"));
                configuration.setSdkName(source.optString("markName"));
                configuration.setControlId(adId);
                return controller;
            }
        }
        return null;
    }
}
