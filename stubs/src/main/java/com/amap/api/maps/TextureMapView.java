// Stand-in for the AMap 3D map SDK (its renderer is native code for Android ABIs only): the map view of
// the layouts. It draws its AMap (tile grid, my-location dot, markers), pans with a finger, sends taps
// to the markers and holds the zoom buttons and the my-location button.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;

public class TextureMapView extends FrameLayout {
    private static final String KEY_CAMERA = "com.amap.api.maps.camera";

    private final AMap map;
    private final LinearLayout zoomControls;
    private final Button myLocationButton;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        BitmapDescriptorFactory.setContext(context.getApplicationContext());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new AMap(this);

        zoomControls = new LinearLayout(context);
        zoomControls.setOrientation(LinearLayout.VERTICAL);
        zoomControls.addView(zoomButton(context, "+", 1));
        zoomControls.addView(zoomButton(context, "-", -1));
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        myLocationButton = new Button(context);
        myLocationButton.setText("定位");
        myLocationButton.setVisibility(GONE);
        myLocationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.centreOnMyLocation();
            }
        });
        addView(myLocationButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    private Button zoomButton(Context context, String text, final float delta) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.zoomBy(delta);
            }
        });
        return button;
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Puts back the camera saved by onSaveInstanceState.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CAMERA)) {
            double[] camera = savedInstanceState.getDoubleArray(KEY_CAMERA);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(camera[0], camera[1]), (float) camera[2]));
        }
    }

    // This map has no render thread to start or stop.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray(KEY_CAMERA, new double[]{map.target.latitude, map.target.longitude, map.zoom});
    }

    public void onDestroy() {
        map.destroy();
    }

    void showZoomControls(boolean show) {
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    void showMyLocationButton(boolean show) {
        myLocationButton.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.viewLaidOut();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While a marker animates, the view draws itself again about 60 times a second.
        if (map.draw(canvas)) {
            postInvalidateDelayed(16);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger panning and taps are handled here, with no pinch zoom, fling or
        // rotation, unlike the AMap view, which also zooms and turns the map with two-finger
        // gestures.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    map.drag(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.cameraMoved();
                } else {
                    map.tap(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        return true;
    }
}
