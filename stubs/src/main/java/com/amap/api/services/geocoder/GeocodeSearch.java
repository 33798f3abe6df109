// Stand-in for the AMap search SDK (it needs AMap's servers): names a point from the place of
// places.tsv nearest to it (province, city, district, township; the formatted address also holds the
// place's address when it lies within the query's radius), answered on the main thread with code 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        double lat = query.point.getLatitude();
        double lon = query.point.getLongitude();
        Place place = Place.nearest(lat, lon);
        String format = place.province + place.city + place.district + place.township;
        if (Place.distance(lat, lon, place.lat, place.lon) <= query.radius) {
            format += place.address;
        }
        final RegeocodeResult result = new RegeocodeResult(
                new RegeocodeAddress(place.province, place.city, place.district, place.township, format));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, 1000);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
