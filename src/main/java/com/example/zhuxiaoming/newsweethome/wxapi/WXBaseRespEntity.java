package com.example.zhuxiaoming.newsweethome.wxapi;

/**
 * The WeChat app's answer to the sign-in request, read back by Gson from the SendAuth.Resp that
 * WXEntryActivity receives. code is exchanged for an access token.
 */
public class WXBaseRespEntity {
    private String code;

    public String getCode() {
        return code;
    }
}
