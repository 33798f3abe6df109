package com.example.zhuxiaoming.newsweethome.wxapi;

/**
 * WeChat's answer to /sns/userinfo, built by Gson, so the field names are the JSON keys.
 */
public class WXUserInfo {
    private String openid;
    private String nickname;
    private String city;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCity() {
        return city;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
