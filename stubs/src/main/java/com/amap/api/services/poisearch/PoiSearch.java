// Stand-in for the AMap search SDK (it needs AMap's servers): searches the places of places.tsv whose
// name or address holds the keyword (every place for an empty one), inside the bound's circle and the
// query's city when limited; nearest first when the bound asks for it; one page of them, answered on
// the main thread with code 1000. The data has no categories, so the query's type is not used.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<Place> found = new ArrayList<Place>();
        for (Place place : Place.all()) {
            if (place.matches(query.keyword) && (!query.cityLimit || place.inCity(query.city))
                    && (bound == null || distanceFromCentre(place) <= bound.radius)) {
                found.add(place);
            }
        }
        if (bound != null && bound.distanceSort) {
            Collections.sort(found, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(distanceFromCentre(a), distanceFromCentre(b));
                }
            });
        }
        // Pages count from 1; page 0 is taken as the first page too.
        int from = Math.max(0, query.pageNum - 1) * query.pageSize;
        final ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            Place place = found.get(i);
            PoiItem item = new PoiItem(place.adCode + "-" + i, new LatLonPoint(place.lat, place.lon), place.name, place.address);
            item.setCityName(place.city);
            item.setAdName(place.district);
            page.add(item);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(query, page), 1000);
                }
            }
        });
    }

    private double distanceFromCentre(Place place) {
        return Place.distance(bound.centre.getLatitude(), bound.centre.getLongitude(), place.lat, place.lon);
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private boolean cityLimit;
        private int pageSize = 20;
        private int pageNum = 1;

        /**
         * type is the POI category filter, city a city name or code (empty: every city).
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        /**
         * true keeps the results inside the query's city.
         */
        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /**
     * A circle of radius metres around centre; distanceSort orders the results nearest first.
     */
    public static class SearchBound {
        private final LatLonPoint centre;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint centre, int radius, boolean distanceSort) {
            this.centre = centre;
            this.radius = radius;
            this.distanceSort = distanceSort;
        }
    }
}
