// Stand-in for Baidu's map SDK MapView (not served; the map renderer is not rebuilt): a plain placeholder
// that shows the map's status; a long press reports the point under the finger (its offset from the centre
// at about 2^(18 - zoom) metres per dp) to the map's long-press listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class MapView extends FrameLayout {
    private static final double METRES_PER_DEGREE = 111320;

    private final BaiduMap map = new BaiduMap(this);
    private final TextView label;
    private float pressX = Float.NaN;
    private float pressY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE3, 0xEA, 0xD8));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setLongClickable(true);
        setOnLongClickListener(v -> {
            LatLng point = pointAt(pressX, pressY);
            pressX = Float.NaN;
            if (map.longClickListener != null) map.longClickListener.onMapLongClick(point);
            return true;
        });
        showStatus();
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The placeholder has nothing to pause, resume or free. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean performLongClick(float x, float y) {
        pressX = x;
        pressY = y;
        return super.performLongClick(x, y);
    }

    void showStatus() {
        MapStatus status = map.status;
        label.setText(String.format(Locale.US, "Map\n%.6f, %.6f\nzoom %.1f",
                status.target.latitude, status.target.longitude, status.zoom));
    }

    private LatLng pointAt(float x, float y) {
        MapStatus status = map.status;
        if (Float.isNaN(x) || getWidth() == 0) return status.target;
        float density = getResources().getDisplayMetrics().density;
        double metresPerDp = Math.pow(2, 18 - status.zoom);
        double north = -(y - getHeight() / 2f) / density * metresPerDp;
        double east = (x - getWidth() / 2f) / density * metresPerDp;
        double lat = status.target.latitude + north / METRES_PER_DEGREE;
        double lng = status.target.longitude
                + east / (METRES_PER_DEGREE * Math.cos(Math.toRadians(status.target.latitude)));
        return new LatLng(lat, lng);
    }
}
