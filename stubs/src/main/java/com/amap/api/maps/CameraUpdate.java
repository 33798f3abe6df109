// Stand-in for the AMap 3D map SDK (its renderer is native code for Android ABIs only): a camera move
// handed to AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
