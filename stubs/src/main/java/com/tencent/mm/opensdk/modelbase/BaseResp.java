// Stand-in for the WeChat open SDK (talks only to the WeChat app, which these machines lack): the
// WeChat app's answer to a request.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
        int ERR_BAN = -6;
    }

    public int errCode;

    public abstract int getType();
}
