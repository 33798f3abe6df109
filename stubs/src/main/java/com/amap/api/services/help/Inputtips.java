// Stand-in for the AMap search SDK (it needs AMap's servers): tips for typed text, answered from the
// places of places.tsv whose name or address holds the text (within the query's city when limited),
// on the main thread with code 1000.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private static final int MAX_TIPS = 10;

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<Tip>();
        for (Place place : Place.all()) {
            if (tips.size() < MAX_TIPS && place.matches(query.keyword) && (!query.cityLimit || place.inCity(query.city))) {
                tips.add(new Tip(place.name, place.address, new LatLonPoint(place.lat, place.lon),
                        place.province + place.city + place.district));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, 1000);
                }
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
