// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; the ad-place config, set by the host instead of fetched from the ADCDN server.
package com.renlefen.adsdk.tpadmobsdk.controller.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class SDKUtil {
    private static final SDKUtil INSTANCE = new SDKUtil();
    private volatile JSONObject adPlaces = new JSONObject();
    private int splashCount;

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
