package com.example.zhuxiaoming.newsweethome.wxapi;

/**
 * WeChat's answer to /sns/oauth2/access_token, built by Gson, so the field names are the JSON keys.
 */
public class WXAccessTokenEntity {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
