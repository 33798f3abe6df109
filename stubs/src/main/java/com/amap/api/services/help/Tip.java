// Stand-in for the AMap search SDK (it needs AMap's servers): one input tip, a place whose name or
// address holds the typed text.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private final String name;
    private final String address;
    private final LatLonPoint point;
    private final String district;

    Tip(String name, String address, LatLonPoint point, String district) {
        this.name = name;
        this.address = address;
        this.point = point;
        this.district = district;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    /**
     * Province, city and district, e.g. 安徽省芜湖市镜湖区.
     */
    public String getDistrict() {
        return district;
    }
}
