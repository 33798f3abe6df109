// Stand-in for the AMap 3D map SDK (its renderer is native code for Android ABIs only): where the
// camera looks and how far it is zoomed.
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
