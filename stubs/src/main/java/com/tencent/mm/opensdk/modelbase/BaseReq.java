// Stand-in for the WeChat open SDK (talks only to the WeChat app, which these machines lack): a
// request sent to the WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
