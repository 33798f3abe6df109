// Stand-in for the WeChat open SDK (talks only to the WeChat app, which these machines lack): makes
// the link to the WeChat app, here the stand-in WeChat app StandInWXAPI.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI(context);
    }
}
