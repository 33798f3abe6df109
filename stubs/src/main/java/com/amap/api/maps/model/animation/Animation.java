// Stand-in for the AMap 3D map SDK (its renderer is native code for Android ABIs only): a marker
// animation; Marker runs it for its duration and then calls the listener's onAnimationEnd.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;

public abstract class Animation {
    private long duration = 250;
    private Interpolator interpolator;
    private AnimationListener listener;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public long getDuration() {
        return duration;
    }

    public AnimationListener getAnimationListener() {
        return listener;
    }

    /**
     * The interpolated progress after the given time; linear without an interpolator.
     */
    public float interpolate(long elapsed) {
        float fraction = duration <= 0 ? 1f : Math.min(1f, Math.max(0f, (float) elapsed / duration));
        return interpolator == null ? fraction : interpolator.getInterpolation(fraction);
    }

    /**
     * Where a marker that started at from stands at the given progress.
     */
    public abstract LatLng position(LatLng from, float progress);

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
