// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; the ad-place config: its own answer below, or one set by the host.
package com.renlefen.adsdk.tpadmobsdk.controller.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtil {
    private static final SDKUtil INSTANCE = new SDKUtil();
    /** What the ADCDN server would answer for the app: the web pages' image (1001) and reward-video (1002) ad places, served by gdt. */
    public static final String AD_PLACES = "{\"1001\":[{\"markName\":\"gdt\",\"appId\":\"1101\",\"adId\":\"2001\"}],"
            + "\"1002\":[{\"markName\":\"gdt\",\"appId\":\"1101\",\"adId\":\"2002\"}]}";
    private volatile JSONObject adPlaces;
    private int splashCount;

    private SDKUtil() {
        try {
            adPlaces = new JSONObject(AD_PLACES);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SDKUtil getInstance() {
        return INSTANCE;
    }

    /** Ad place id -> its sources in waterfall order (keys type, markName, appId, adId, sourceTimeOut, priority, playMax, playNow, frequencyMax, frequencyUnit, adapter_id, source_id, openadLive). */
    public void setConfig(JSONObject adPlaces) {
        this.adPlaces = adPlaces;
    }

    public JSONArray getAdPlace(String adId) {
        JSONArray sources = adId == null ? null : adPlaces.optJSONArray(adId);
        return sources != null ? sources : new JSONArray();
    }

    /** The splash source to start with next time. */
    public int getSplashCount() {
        return splashCount;
    }

    public void setSplashCount(int splashCount) {
        this.splashCount = splashCount;
    }

    /** The server would refresh the strategy here; the config set by the host stays. */
    public void refreshConfig(JSONArray sources, int index) {
    }

    /** The server config would be read back from storage here; the config set by the host stays. */
    public void setSpConfig() {
    }
}
