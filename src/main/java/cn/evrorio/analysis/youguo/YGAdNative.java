/*
 * Public wrapper for loading a native ad for one ad seat; every call is forwarded to its own
 * YGAdServer.
 */
package cn.evrorio.analysis.youguo;

import android.content.Context;

import cn.evrorio.analysis.youguo.bean.AdInfo;

public class YGAdNative {
    private YGAdServer server;

    public YGAdNative(Context context, String adSeatId) {
        server = new YGAdServer(context, adSeatId);
    }

    public void setOnAdGetListener(OnAdGetListener listener) {
        server.setOnAdGetListener(listener);
    }

    public AdInfo getAdInfo() {
        return server.getAdInfo();
    }

    public void adExposed() {
        server.adExposed();
    }

    public void adClick() {
        server.adClick();
    }

    public void loadAd() {
        server.loadAd();
    }

    /**
     * Drops the listener and cancels an unfinished load.
     */
    public void destory() {
        server.release();
    }
}
