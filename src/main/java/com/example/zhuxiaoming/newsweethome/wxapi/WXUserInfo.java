package com.example.zhuxiaoming.newsweethome.wxapi;

/**
 * WeChat's answer to /sns/userinfo, built by Gson, so the field names are the JSON keys. sex is 1
 * male, 2 female, 0 unknown.
 */
public class WXUserInfo {
    private String openid;
    private String nickname;
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private String unionid;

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
