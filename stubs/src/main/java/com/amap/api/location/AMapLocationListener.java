// Stand-in for the AMap location SDK (it needs a device and AMap's servers): receives the answers of
// AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
