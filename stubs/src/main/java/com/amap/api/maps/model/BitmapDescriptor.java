// Stand-in for the AMap 3D map SDK (its renderer is native code for Android ABIs only): the picture of
// a marker.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
