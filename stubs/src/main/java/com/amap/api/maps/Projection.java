// Stand-in for the AMap 3D map SDK (its renderer is native code for Android ABIs only): Web-Mercator
// conversion between map points and the view's pixels, with 256-pixel tiles at the camera's zoom and
// the camera's target at the centre of the view.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private static final double MAX_LATITUDE = 85.05112878;
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        double size = worldSize();
        double x = worldX(latLng.longitude, size) - worldX(map.target.longitude, size) + map.viewWidth() / 2.0;
        double y = worldY(latLng.latitude, size) - worldY(map.target.latitude, size) + map.viewHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = worldSize();
        double x = worldX(map.target.longitude, size) + point.x - map.viewWidth() / 2.0;
        double y = worldY(map.target.latitude, size) + point.y - map.viewHeight() / 2.0;
        return fromWorld(x, y, size);
    }

    /**
     * Width of the whole world in pixels at the camera's zoom.
     */
    double worldSize() {
        return 256 * Math.pow(2, map.zoom);
    }

    static double worldX(double longitude, double size) {
        return (longitude + 180) / 360 * size;
    }

    static LatLng fromWorld(double x, double y, double size) {
        double longitude = x / size * 360 - 180;
        double latitude = 90 - 360 * Math.atan(Math.exp((y / size - 0.5) * 2 * Math.PI)) / Math.PI;
        return new LatLng(latitude, longitude);
    }

    static double worldY(double latitude, double size) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
    }
}
