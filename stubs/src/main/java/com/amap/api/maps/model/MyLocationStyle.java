// Stand-in for the AMap 3D map SDK (its renderer is native code for Android ABIs only): how the
// my-location dot is drawn and whether the camera follows it.
package com.amap.api.maps.model;

import android.graphics.Color;

public class MyLocationStyle {
    private int strokeColor = Color.argb(180, 3, 145, 255);
    private int radiusFillColor = Color.argb(40, 3, 145, 255);
    private int myLocationType = 4;

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    /**
     * Changes nothing here: the location source decides how often it answers.
     */
    public MyLocationStyle interval(long interval) {
        return this;
    }

    /**
     * 0 shows the dot only; 1 centres the camera on the first fix; 2, 3 and 4 on every fix; 5, 6 and 7
     * show the dot without moving the camera.
     */
    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
