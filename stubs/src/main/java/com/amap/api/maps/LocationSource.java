// Stand-in for the AMap 3D map SDK (its renderer is native code for Android ABIs only): what gives the
// map its my-location fixes. The map calls activate when its location layer is turned on and hands
// in the listener that moves the my-location dot.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
