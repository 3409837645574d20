package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu map SDK (stubs/), a renderer: it keeps the status and markers given. */
public class BaiduMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private MapStatus mapStatus;
    OnMapLoadedCallback onMapLoadedCallback;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setIndoorEnable(boolean enabled) {
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        onMapLoadedCallback = callback;
    }

    /**
     * Ignored: status changes never reach a listener, unlike the SDK.
     */
    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
    }

    /**
     * Applied at once, unanimated; getMapStatus stays null until called.
     */
    public void animateMapStatus(MapStatus status) {
        mapStatus = status;
    }

    public void addOverlay(MarkerOptions options) {
        markers.add(options);
    }

    public void clear() {
        markers.clear();
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }
}
