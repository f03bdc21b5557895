// Stand-in for Baidu's map SDK BaiduMap (not served): keeps the map's type, status and long-press listener.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * The map type is stored but never drawn, while the SDK's map redraws in that type; this map also
 * has no getMapStatus.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    private final MapView view;
    int mapType = MAP_TYPE_NORMAL;
    MapStatus status = new MapStatus(new LatLng(0, 0), 12);
    OnMapLongClickListener longClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus next = update.status;
        status = new MapStatus(next.target != null ? next.target : status.target,
                Float.isNaN(next.zoom) ? status.zoom : next.zoom);
        view.showStatus();
    }
}
