/*
 * Plain data holder for one user's map marker: identity and display strings (sid, webName,
 * userPhoto, callNumber, userLevel, userGz), two int classification fields, a count, a city name
 * and code, and two separate coordinate pairs. It only stores values through getters and setters,
 * with no checks. Unset fields keep Java defaults: null for strings, 0 for the ints, and 0.0 for
 * the coordinates.
 */
package com.example.zhuxiaoming.newsweethome.bean;

public class MarkerBean {
    private String sid;
    private int userRzClass;
    private int userRzType;
    private String userLevel;
    private String userGz;
    private String userPhoto;
    private String callNumber;
    /**
     * Marker position. An unset pair reads as 0.0, 0.0, and nothing here tells that apart from a
     * real point at those coordinates.
     */
    private double lat;
    private double lon;
    private int jyCount;
    private String cityName;
    private String cityCode;
    private String webName;

    /**
     * This coordinate pair is separate from lat/lon and is set on its own, so the two pairs can
     * hold different points.
     */
    private double userYYPlaceLat;
    private double userYYPlaceLon;

    /**
     * Each accessor just reads or writes its field, with no validation. A null or empty string is
     * stored as given.
     */
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getWebName() {
        return webName;
    }

    public void setWebName(String webName) {
        this.webName = webName;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getUserRzClass() {
        return userRzClass;
    }

    public void setUserRzClass(int userRzClass) {
        this.userRzClass = userRzClass;
    }

    public int getUserRzType() {
        return userRzType;
    }

    public void setUserRzType(int userRzType) {
        this.userRzType = userRzType;
    }

    public double getUserYYPlaceLat() {
        return userYYPlaceLat;
    }

    public void setUserYYPlaceLat(double userYYPlaceLat) {
        this.userYYPlaceLat = userYYPlaceLat;
    }

    public double getUserYYPlaceLon() {
        return userYYPlaceLon;
    }

    public void setUserYYPlaceLon(double userYYPlaceLon) {
        this.userYYPlaceLon = userYYPlaceLon;
    }

    public String getUserGz() {
        return userGz;
    }

    public void setUserGz(String userGz) {
        this.userGz = userGz;
    }

    public int getJyCount() {
        return jyCount;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setJyCount(int jyCount) {
        this.jyCount = jyCount;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

}
