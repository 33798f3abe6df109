// Stand-in for the AMap location SDK (it needs a device and AMap's servers): takes the fix from
// Android's LocationManager (the host's last known location), fills its address from the nearest place
// of the search stand-in's data and answers on the main thread; without a fix it answers with an error
// code.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = locate();
            if (option.onceLocation) {
                started = false;
            } else {
                handler.postDelayed(this, option.interval);
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(locate);
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            for (String provider : providers()) {
                Location last = manager.getLastKnownLocation(provider);
                // With onceLocationLatest this keeps the newest last-known fix by time across the
                // providers, and without it the first provider that has one; the AMap SDK's option
                // instead takes the most accurate fix of the last few seconds.
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                    if (!option.onceLocationLatest) {
                        break;
                    }
                }
            }
        } catch (SecurityException e) {
            return error(12, "缺少定位权限");
        }
        if (fix == null) {
            return error(13, "定位失败，没有可用的位置");
        }
        AMapLocation location = new AMapLocation(fix);
        if (option.needAddress) {
            Place place = Place.nearest(fix.getLatitude(), fix.getLongitude());
            if (place != null) {
                location.province = place.province;
                location.city = place.city;
                location.cityCode = place.cityCode;
                location.district = place.district;
                location.adCode = place.adCode;
                // The place counts as the area the fix is in when it is within 500 metres.
                if (Place.distance(place.lat, place.lon, fix.getLatitude(), fix.getLongitude()) <= 500) {
                    location.aoiName = place.name;
                }
            }
        }
        return location;
    }

    private String[] providers() {
        switch (option.locationMode) {
            case Device_Sensors:
                return new String[]{LocationManager.GPS_PROVIDER};
            case Battery_Saving:
                return new String[]{LocationManager.NETWORK_PROVIDER};
            default:
                return new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        }
    }

    private AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.errorCode = code;
        location.errorInfo = info;
        return location;
    }
}
