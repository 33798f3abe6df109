// Stand-in for the AMap 3D map SDK (its renderer is native code for Android ABIs only): shows or hides
// the map view's zoom buttons and my-location button.
package com.amap.api.maps;

public class UiSettings {
    private final TextureMapView view;

    UiSettings(TextureMapView view) {
        this.view = view;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        view.showZoomControls(enabled);
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        view.showMyLocationButton(enabled);
    }
}
