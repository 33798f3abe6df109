// Stand-in for the AMap 3D map SDK (its renderer is native code for Android ABIs only): a marker on the
// map, either at a point of the map or fixed at a pixel of the view, with its running animation.
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public class Marker {
    private final AMap map;
    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private LatLng position;
    private boolean byPixels;
    private int pixelX;
    private int pixelY;
    private float zIndex;
    private Animation animation;
    private Animation running;
    private LatLng runningFrom;
    private long runningStart;

    /**
     * Made by AMap.addMarker; view is the map view that draws it.
     */
    public Marker(MarkerOptions options, AMap map, View view) {
        this.map = map;
        this.view = view;
        position = options.position;
        title = options.title;
        snippet = options.snippet;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /**
     * A marker fixed at a pixel stands on the map point under that pixel.
     */
    public LatLng getPosition() {
        if (byPixels) {
            return map.getProjection().fromScreenLocation(new Point(pixelX, pixelY));
        }
        return position;
    }

    /**
     * Fixes the marker at a pixel of the view: it stays there while the map moves.
     */
    public void setPositionByPixels(int x, int y) {
        byPixels = true;
        pixelX = x;
        pixelY = y;
        view.invalidate();
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        view.invalidate();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Runs the animation set last, replacing one still running. Its listener is read when each
     * event happens, so a listener set right after this call gets both.
     */
    public void startAnimation() {
        if (animation == null) {
            return;
        }
        cancelAnimation();
        final Animation started = animation;
        running = started;
        runningFrom = getPosition();
        runningStart = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started.getAnimationListener() != null) {
                    started.getAnimationListener().onAnimationStart();
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAnimation(started);
            }
        }, started.getDuration());
        view.invalidate();
    }

    /**
     * Stops the running animation without calling its listener; used when the marker is cleared.
     */
    public void cancelAnimation() {
        handler.removeCallbacksAndMessages(null);
        running = null;
    }

    public boolean isAnimating() {
        return running != null;
    }

    public void draw(Canvas canvas) {
        Point point = screenPoint();
        if (icon == null || point == null) {
            return;
        }
        Bitmap bitmap = icon.bitmap;
        canvas.drawBitmap(bitmap, point.x - anchorU * bitmap.getWidth(), point.y - anchorV * bitmap.getHeight(), null);
    }

    /**
     * Whether the pixel (x, y) of the view lies on the marker's icon.
     */
    public boolean contains(float x, float y) {
        Point point = screenPoint();
        if (icon == null || point == null) {
            return false;
        }
        float left = point.x - anchorU * icon.bitmap.getWidth();
        float top = point.y - anchorV * icon.bitmap.getHeight();
        return x >= left && x < left + icon.bitmap.getWidth() && y >= top && y < top + icon.bitmap.getHeight();
    }

    private Point screenPoint() {
        if (running != null && runningFrom != null) {
            float progress = running.interpolate(SystemClock.uptimeMillis() - runningStart);
            return map.getProjection().toScreenLocation(running.position(runningFrom, progress));
        }
        if (byPixels) {
            return new Point(pixelX, pixelY);
        }
        return position == null ? null : map.getProjection().toScreenLocation(position);
    }

    private void finishAnimation(Animation finished) {
        if (runningFrom != null) {
            LatLng end = finished.position(runningFrom, finished.interpolate(finished.getDuration()));
            if (byPixels) {
                Point point = map.getProjection().toScreenLocation(end);
                pixelX = point.x;
                pixelY = point.y;
            } else {
                position = end;
            }
        }
        running = null;
        view.invalidate();
        if (finished.getAnimationListener() != null) {
            finished.getAnimationListener().onAnimationEnd();
        }
    }
}
