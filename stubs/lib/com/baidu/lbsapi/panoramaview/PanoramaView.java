package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/** Stand-in for the Baidu panorama SDK (stubs/): a renderer, so an empty view keeping its point. */
public class PanoramaView extends View {
    private LatLng point;

    public PanoramaView(Context context) {
        super(context);
    }

    public void setPanorama(double longitude, double latitude) {
        point = new LatLng(latitude, longitude);
    }

    public LatLng getPoint() {
        return point;
    }
}
