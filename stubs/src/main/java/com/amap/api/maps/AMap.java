// Stand-in for the AMap 3D map SDK (its renderer is native code for Android ABIs only): the map shown by
// TextureMapView, holding the camera, the markers, the my-location layer and the listeners.
// onMapLoaded comes once the view has been laid out; each camera move made after that is reported to
// onCameraChangeFinish, and one made before it right after onMapLoaded.
package com.amap.api.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AMap {
    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 20;

    private final TextureMapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Marker> markers = new ArrayList<Marker>();
    private final UiSettings uiSettings;
    private final Projection projection = new Projection(this);
    LatLng target = new LatLng(39.90865, 116.39751);
    float zoom = 10;
    private boolean loadPosted;
    private boolean loaded;
    private boolean movedBeforeLoad;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMarkerClickListener markerClickListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean centredOnFix;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;

    /**
     * Handed to the location source's activate: each fix moves the my-location dot, and the camera
     * too if the style asks for it.
     */
    private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!myLocationEnabled || location == null) {
                return;
            }
            myLocation = location;
            int type = myLocationStyle.getMyLocationType();
            // Type 1 moves the camera to the first fix only, and types 2 to 4 move it to every
            // fix; unlike the AMap SDK, types 3 and 4 do not turn the map or the dot with the
            // device's heading.
            if ((type == 1 && !centredOnFix) || (type >= 2 && type <= 4)) {
                centredOnFix = true;
                moveCamera(new CameraUpdate(new LatLng(location.getLatitude(), location.getLongitude()), zoom));
            }
            view.invalidate();
        }
    };

    AMap(TextureMapView view) {
        this.view = view;
        uiSettings = new UiSettings(view);
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, update.zoom));
        view.invalidate();
        cameraMoved();
    }

    public CameraPosition getCameraPosition() {
        return new CameraPosition(target, zoom);
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this, view);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /**
     * Removes every marker; the my-location dot stays when isKeepMyLocationOverlay is true.
     */
    public void clear(boolean isKeepMyLocationOverlay) {
        for (Marker marker : markers) {
            marker.cancelAnimation();
        }
        markers.clear();
        if (!isKeepMyLocationOverlay) {
            myLocation = null;
        }
        view.invalidate();
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    /**
     * Turning the layer on calls the location source's activate, turning it off its deactivate.
     */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            centredOnFix = false;
            locationSource.activate(locationListener);
        } else {
            locationSource.deactivate();
            myLocation = null;
            view.invalidate();
        }
    }

    int viewWidth() {
        return view.getWidth();
    }

    int viewHeight() {
        return view.getHeight();
    }

    /**
     * Called by the view after each layout: the first layout with a size loads the map.
     */
    void viewLaidOut() {
        if (loadPosted || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        loadPosted = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (mapLoadedListener != null) {
                    mapLoadedListener.onMapLoaded();
                }
                if (movedBeforeLoad) {
                    movedBeforeLoad = false;
                    reportCameraChange(getCameraPosition());
                }
            }
        });
    }

    void cameraMoved() {
        if (!loaded) {
            movedBeforeLoad = true;
            return;
        }
        final CameraPosition position = getCameraPosition();
        handler.post(new Runnable() {
            @Override
            public void run() {
                reportCameraChange(position);
            }
        });
    }

    private void reportCameraChange(CameraPosition position) {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(position);
            cameraChangeListener.onCameraChangeFinish(position);
        }
    }

    /**
     * Moves the camera with a finger that moved by (dx, dy) pixels; cameraMoved follows on release.
     */
    void drag(float dx, float dy) {
        double size = projection.worldSize();
        target = Projection.fromWorld(Projection.worldX(target.longitude, size) - dx,
                Projection.worldY(target.latitude, size) - dy, size);
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(getCameraPosition());
        }
    }

    void zoomBy(float delta) {
        moveCamera(new CameraUpdate(target, zoom + delta));
    }

    void centreOnMyLocation() {
        if (myLocation != null) {
            moveCamera(new CameraUpdate(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), zoom));
        }
    }

    /**
     * A tap on the view goes to the topmost marker whose icon holds the point.
     */
    void tap(float x, float y) {
        List<Marker> ordered = markersByZIndex();
        // The listener's boolean is ignored here; in the AMap SDK, returning false lets the map go
        // on with its default handling of the marker tap.
        for (int i = ordered.size() - 1; i >= 0; i--) {
            if (ordered.get(i).contains(x, y)) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(ordered.get(i));
                }
                return;
            }
        }
    }

    /**
     * Draws the tile grid, the my-location dot and the markers; returns whether a marker is still
     * animating.
     */
    boolean draw(Canvas canvas) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A plain background with 256-pixel grid lines stands in for the map tiles the AMap SDK
        // draws.
        canvas.drawColor(Color.rgb(242, 239, 233));
        double size = projection.worldSize();
        double left = Projection.worldX(target.longitude, size) - width / 2.0;
        double top = Projection.worldY(target.latitude, size) - height / 2.0;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(221, 216, 204));
        for (double x = Math.ceil(left / 256) * 256 - left; x < width; x += 256) {
            canvas.drawLine((float) x, 0, (float) x, height, paint);
        }
        for (double y = Math.ceil(top / 256) * 256 - top; y < height; y += 256) {
            canvas.drawLine(0, (float) y, width, (float) y, paint);
        }
        if (myLocation != null) {
            drawMyLocation(canvas, size);
        }
        boolean animating = false;
        for (Marker marker : markersByZIndex()) {
            marker.draw(canvas);
            animating |= marker.isAnimating();
        }
        return animating;
    }

    private void drawMyLocation(Canvas canvas, double size) {
        float density = view.getResources().getDisplayMetrics().density;
        Point point = projection.toScreenLocation(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()));
        // Metres per pixel at this latitude: the equator's length over the world's width.
        double metresPerPixel = 40075016.686 * Math.cos(Math.toRadians(myLocation.getLatitude())) / size;
        float radius = (float) (myLocation.getAccuracy() / metresPerPixel);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(myLocationStyle.getRadiusFillColor());
        canvas.drawCircle(point.x, point.y, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(myLocationStyle.getStrokeColor());
        canvas.drawCircle(point.x, point.y, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(point.x, point.y, 8 * density, paint);
        paint.setColor(Color.rgb(3, 145, 255));
        canvas.drawCircle(point.x, point.y, 6 * density, paint);
    }

    private List<Marker> markersByZIndex() {
        List<Marker> ordered = new ArrayList<Marker>(markers);
        Collections.sort(ordered, new Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        return ordered;
    }

    void destroy() {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        myLocationEnabled = false;
        for (Marker marker : markers) {
            marker.cancelAnimation();
        }
        handler.removeCallbacksAndMessages(null);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
