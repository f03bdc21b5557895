// Stand-in for the GDT ad SDK (com.qq.e): self-rendered ads answer with placeholder data; no ad server.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeAD {
    private final String appId;
    private final String posId;
    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers on the main thread with count placeholder ads, or onNoAD. */
    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = AdError.check(appId, posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeADDataRef> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                list.add(new NativeADDataRef("GDT native " + posId));
            }
            listener.onADLoaded(list);
        });
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> list);

        void onADError(NativeADDataRef ref, AdError adError);

        void onADStatusChanged(NativeADDataRef ref);

        void onNoAD(AdError adError);
    }
}
