/*
 * Opens a screen for a phone number and a coordinate, passed as the number, latitude and longitude
 * extras, and shows a Baidu street panorama at that point. Subclasses reuse the launch and the
 * extra reading and swap the view by overriding content.
 */
package com.elnorex.phonelocation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.mapapi.model.LatLng;
import com.elnorex.phonelocation.util.T;

public class PanoramaActivity extends AppCompatActivity {

    public static void startIntent(Activity activity, LatLng latLng, String number) {
        start(activity, PanoramaActivity.class, latLng, number);
    }

    /**
     * Package-private so that HistoryActivity can reuse it with its own class as the target.
     */
    static void start(Activity activity, Class<?> target, LatLng latLng, String number) {
        if (latLng == null) {
            T.showShort(activity, "暂无位置，请先定位号码");
            return;
        }
        activity.startActivity(new Intent(activity, target).putExtra("number", number)
                .putExtra("latitude", latLng.latitude).putExtra("longitude", latLng.longitude));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("number"));
        // Missing extras default to 0, which gives the point 0,0 instead of an error.
        setContentView(content(new LatLng(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0))));
    }

    protected View content(LatLng point) {
        PanoramaView panoramaView = new PanoramaView(this);
        // setPanorama takes longitude first, the reverse of LatLng's field order.
        panoramaView.setPanorama(point.longitude, point.latitude);
        return panoramaView;
    }
}
