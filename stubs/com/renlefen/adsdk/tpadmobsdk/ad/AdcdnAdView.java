// Stand-in for the ADCDN ad-mediation SDK (com.renlefen.adsdk): ad service, not rebuilt; base of the host's ad objects: loads the adapter that the ad place names.
package com.renlefen.adsdk.tpadmobsdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.renlefen.adsdk.tpadmobsdk.change.ControllerImpTool;
import com.renlefen.adsdk.tpadmobsdk.entity.ADIntent;

public abstract class AdcdnAdView implements IADMobGenAd {
    protected final Activity activity;
    protected final String adId;
    protected final ADIntent adIntent = new ADIntent();
    private boolean destroyed;

    protected AdcdnAdView(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    /** The platform adapter (imp below the platform package) of the first source of this ad place that has one. */
    protected Object controller(String imp) {
        return ControllerImpTool.getController(adId, imp, adIntent);
    }

    /** Failures reach the host on the main thread, as the adapters' results do. */
    protected void fail(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }

    protected String noAd() {
        return "no ad source for ad place " + adId;
    }

    @Override
    public boolean isDestroy() {
        return destroyed || activity.isFinishing();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Object getParam() {
        return null;
    }

    public void destroy() {
        destroyed = true;
    }
}
