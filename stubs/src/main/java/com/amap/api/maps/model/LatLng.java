// Stand-in for the AMap 3D map SDK (its renderer is native code for Android ABIs only): a point on the
// map in degrees.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
