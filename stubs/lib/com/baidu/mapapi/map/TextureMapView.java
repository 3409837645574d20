package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the Baidu map SDK (stubs/): an empty view holding a BaiduMap. */
public class TextureMapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();
    private boolean loaded;

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Reports the map loaded at the first layout with a callback set, not after real map loading.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && map.onMapLoadedCallback != null) {
            loaded = true;
            map.onMapLoadedCallback.onMapLoaded();
        }
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
