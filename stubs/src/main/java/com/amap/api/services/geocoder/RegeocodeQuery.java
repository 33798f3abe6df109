// Stand-in for the AMap search SDK (it needs AMap's servers): a point to name, and how far from it a
// place may lie to be named.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;
    final float radius;

    /**
     * latLonType says the point's coordinate system; only GeocodeSearch.AMAP is used here.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
