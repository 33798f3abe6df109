// Stand-in for the AMap 3D map SDK (its renderer is native code for Android ABIs only): moves a marker
// towards a target point; progress 0 is the start, 1 the target.
package com.amap.api.maps.model.animation;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation extends Animation {
    private final LatLng target;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    @Override
    public LatLng position(LatLng from, float progress) {
        return new LatLng(from.latitude + (target.latitude - from.latitude) * progress,
                from.longitude + (target.longitude - from.longitude) * progress);
    }
}
