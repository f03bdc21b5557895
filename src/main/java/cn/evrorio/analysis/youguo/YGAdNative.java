package cn.evrorio.analysis.youguo;

import android.content.Context;

public class YGAdNative {
    private YGAdServer server;

    public YGAdNative(Context context, String adSeatId) {
        server = new YGAdServer(context, adSeatId);
    }

    public void setOnAdGetListener(OnAdGetListener listener) {
        server.setOnAdGetListener(listener);
    }

    public void getAdInfo() {
        server.getAdInfo();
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

    public void destory() {
        server.release();
    }
}
