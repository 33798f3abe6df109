// Stand-in for the AMap location SDK (it needs a device and AMap's servers): how AMapLocationClient
// locates.
package com.amap.api.location;

public class AMapLocationClientOption {
    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation;
    boolean onceLocationLatest;
    boolean needAddress = true;
    long interval = 2000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    /**
     * One answer per startLocation; otherwise one every interval until stopLocation.
     */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    /**
     * Takes the newest fix of the providers instead of the first one found.
     */
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        onceLocationLatest = latest;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }

    /**
     * Changes nothing here: fixes are taken from the host as they come.
     */
    public AMapLocationClientOption setMockEnable(boolean enable) {
        return this;
    }

    /**
     * Hight_Accuracy asks GPS then the network provider, Device_Sensors GPS only, Battery_Saving the
     * network provider only.
     */
    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }
}
