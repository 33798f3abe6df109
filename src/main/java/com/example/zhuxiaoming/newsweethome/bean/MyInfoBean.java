/*
 * Holds the signed-in user's profile, which FragmentTabHome rebuilds with Gson from the JSON
 * string saved under "myInfo". Gson fills fields whose names match JSON keys. A key missing from
 * the JSON leaves its field at the Java default: null for strings, 0 for the ints and 0.0 for the
 * doubles. The class only stores values and does no conversion or checks. FragmentTabHome reads
 * only the sid from it.
 */
package com.example.zhuxiaoming.newsweethome.bean;

public class MyInfoBean {

    /**
     * FragmentTabHome sends a location update only when this value is exactly 32 characters long.
     * Any other length skips the upload without a message.
     */
    private String sid;
    private String callNumber;
    /**
     * Under Gson's default name mapping, the JSON keys for these two fields must be spelled "WXID"
     * and "QQID" with the same upper case.
     */
    private String WXID;
    private String QQID;
    private String webName;
    private String userPhoto;

    /**
     * Time values stay as the raw strings from the JSON and are never parsed here. Any date
     * handling is up to the caller.
     */
    private String regTime;
    private String lastLoginTime;
    private int userRzClass;
    private int userRzType;

    private String userGz;
    private int userRzExpire;
    private String locateCityCode;
    private String locateCityCity;
    /**
     * Stored as doubles, so this bean keeps the full precision it receives, unlike the float
     * values FragmentTabHome writes to the location cache.
     */
    private double lat;
    private double lon;
    private String lastTimes;
    private int jyCount;
    private String userLevel;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getWXID() {
        return WXID;
    }

    public void setWXID(String WXID) {
        this.WXID = WXID;
    }

    public String getQQID() {
        return QQID;
    }

    public void setQQID(String QQID) {
        this.QQID = QQID;
    }

    public String getWebName() {
        return webName;
    }

    public void setWebName(String webName) {
        this.webName = webName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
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

    public String getUserGz() {
        return userGz;
    }

    public void setUserGz(String userGz) {
        this.userGz = userGz;
    }

    public int getUserRzExpire() {
        return userRzExpire;
    }

    public void setUserRzExpire(int userRzExpire) {
        this.userRzExpire = userRzExpire;
    }

    public String getLocateCityCode() {
        return locateCityCode;
    }

    public void setLocateCityCode(String locateCityCode) {
        this.locateCityCode = locateCityCode;
    }

    public String getLocateCityCity() {
        return locateCityCity;
    }

    public void setLocateCityCity(String locateCityCity) {
        this.locateCityCity = locateCityCity;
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

    public String getLastTimes() {
        return lastTimes;
    }

    public void setLastTimes(String lastTimes) {
        this.lastTimes = lastTimes;
    }

    public int getJyCount() {
        return jyCount;
    }

    public void setJyCount(int jyCount) {
        this.jyCount = jyCount;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }


}
