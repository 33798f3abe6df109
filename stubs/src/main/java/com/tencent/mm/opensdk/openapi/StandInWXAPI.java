// Stand-in for the WeChat open SDK (talks only to the WeChat app, which these machines lack): plays
// the WeChat app. A sign-in request is answered at <package>.wxapi.WXEntryActivity with a fresh code
// for the one stand-in WeChat user; a payment request is answered at <package>.wxapi.WXPayEntryActivity
// as not paid (cancelled by the user), unless a test has set paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

public class StandInWXAPI implements IWXAPI {

    // The one stand-in WeChat user. Its codes read "standin-<openid>-<random>", which is how the
    // OAuth server stand-in (stubs/server/wx_oauth.py) knows whose code it is.
    public static final String OPENID = "oStandInWeChatUser0000000001";

    // Only tests set this: WeChat Pay then answers paid.
    public static volatile boolean paid = false;

    // Extras of the answer intent.
    private static final String EXTRA_TYPE = "standin_wx_type";
    private static final String EXTRA_ERR_CODE = "standin_wx_err_code";
    private static final String EXTRA_CODE = "standin_wx_code";

    private final Context context;

    StandInWXAPI(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        Intent answer = new Intent();
        String target;
        if (req instanceof SendAuth.Req) {
            answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
            answer.putExtra(EXTRA_CODE, "standin-" + OPENID + "-" + UUID.randomUUID().toString().replace("-", ""));
            target = "WXEntryActivity";
        } else if (req instanceof PayReq) {
            answer.putExtra(EXTRA_ERR_CODE, paid ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL);
            target = "WXPayEntryActivity";
        } else {
            return false;
        }
        answer.putExtra(EXTRA_TYPE, req.getType());
        String pkg = context.getPackageName();
        answer.setClassName(pkg, pkg + ".wxapi." + target);
        answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(answer);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(EXTRA_CODE);
                resp = auth;
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                resp = new PayResp();
                break;
            default:
                return false;
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        handler.onResp(resp);
        return true;
    }
}
