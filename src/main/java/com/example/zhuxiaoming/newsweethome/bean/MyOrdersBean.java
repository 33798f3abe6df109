package com.example.zhuxiaoming.newsweethome.bean;

/**
 * One certification work order, built by Gson from getGid.php's "data" array, with the keys that
 * rzUserInfo reads from getMyRzInfo.php for the same work order: the class, type and state as the
 * text shown. Gson fills only the fields that the orders list shows.
 */
public class MyOrdersBean {
    private String userRzClass;
    private String userRzType;
    private String userRzState;
    private int rzTotalFee;
    private String gid;

    public String getUserRzClass() {
        return userRzClass;
    }

    public String getUserRzType() {
        return userRzType;
    }

    public String getUserRzState() {
        return userRzState;
    }

    public int getRzTotalFee() {
        return rzTotalFee;
    }

    public String getGid() {
        return gid;
    }
}
