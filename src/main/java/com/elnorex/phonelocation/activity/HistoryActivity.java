/*
 * Reuses PanoramaActivity's launch path and extra reading, but replaces the panorama with a Baidu
 * map centred on the stored point. The map is zoomed to level 18 and has a red marker at that
 * point.
 */
package com.elnorex.phonelocation.activity;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.elnorex.phonelocation.R;

public class HistoryActivity extends PanoramaActivity {

    /**
     * Passes the arguments to start in its order, location before number. A null location shows a
     * hint instead of opening the screen.
     */
    public static void startIntent(Activity activity, String number, LatLng latLng) {
        start(activity, HistoryActivity.class, latLng, number);
    }

    @Override
    protected View content(LatLng point) {
        TextureMapView mapView = new TextureMapView(this);
        BaiduMap map = mapView.getMap();
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(18.0f).build()));
        map.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_red)));
        return mapView;
    }
}
