// Stand-in for the AMap search SDK (it needs AMap's servers): a place found by a search.
package com.amap.api.services.core;

public class PoiItem {
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private String cityName = "";
    private String adName = "";

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The address.
     */
    public String getSnippet() {
        return snippet;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }
}
