package com.example.zhuxiaoming.newsweethome.bean;

/**
 * One certification work order, built by Gson from getGid.php's "data" array. The keys are the
 * ones rzUserInfo reads from getMyRzInfo.php for the same work order. Keys missing from the JSON
 * leave strings null and numbers 0.
 */
public class MyOrdersBean {
    private int userRzClass;
    private int userRzType;
    /**
     * Annual fee and insurance, which add up to rzTotalFee.
     */
    private int userRzMoney;
    private int rzBaoXiang;
    private String userName;
    private int userSex;
    private String userBornPlace;
    private String userID;
    private String userMarkerName;
    private String userYYPlace;
    private String userMarkerInfo;
    private String userRzState;
    /**
     * An int as in MyInfoBean, so a JSON value that is not numeric cannot be read into it.
     */
    private int userRzExpire;
    /**
     * Photo paths relative to serviceUri.
     */
    private String userIDForceImg;
    private String userIDBackImg;
    private String userYYZZ;
    private int rzTotalFee;
    private String sid;
    private String gid;
    /**
     * 0 while unpaid, as rzUserInfo reads it.
     */
    private int state;

    public int getUserRzClass() {
        return userRzClass;
    }

    public int getUserRzType() {
        return userRzType;
    }

    public int getRzTotalFee() {
        return rzTotalFee;
    }

    public String getGid() {
        return gid;
    }

    public int getState() {
        return state;
    }
}
