// Stand-in for Baidu's location SDK LocationClient (not served; the position is a device): start() hands
// the listeners, on the main thread, one fix at the machine's stand-in position, the system property
// "baidu.location" ("latitude,longitude"); without it the fix is a TypeServerError. The position never
// moves, so no further fix follows. stop() ends the updates: a fix not yet handed over is dropped.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    public static final String POSITION_SETTING = "baidu.location";

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        BDLocation fix = fix();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) return;
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(fix);
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation fix() {
        String[] parts = System.getProperty(POSITION_SETTING, "").split(",");
        try {
            if (parts.length == 2) {
                int type = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                return new BDLocation(type, Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            }
        } catch (NumberFormatException ignored) {
        }
        return new BDLocation(BDLocation.TypeServerError, 0, 0);
    }
}
