/*
 * Handles the answer WeChat sends back after an authorization request and turns a granted code
 * into a login on the app's own server. onCreate and onNewIntent pass the incoming intent to the
 * SDK, which calls onResp. On success, onResp exchanges the code for an access token. getUserInfo
 * then uses the token and openid to fetch the nickname and avatar, and posts them as a form to the
 * server's login script. A success answer from the server replaces the stored login record, posts
 * the LoginFor and CloseActivity events, and closes this screen. Cancel, denial, ban and unknown
 * codes just close it, while request or parse failures are logged or shown as a toast.
 */
package com.example.zhuxiaoming.newsweethome.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.eventBus.CloseActivity;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginFor;
import com.example.zhuxiaoming.newsweethome.tray.MyLogin;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录回调：用授权code换取access_token，获取微信用户信息后登录到服务器并保存到本地。
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {


    //微信AppID
    private String WECHATAPPID = "YOUR_WECHAT_APP_ID";

    /**
     * Created and registered in onCreate. onActivityResult and onNewIntent use it without a check,
     * so they rely on onCreate having run first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creation and registration use the same app id. The third argument asks the SDK to check
        // the signature of the calling app.
        api = WXAPIFactory.createWXAPI(this, WECHATAPPID, true);
        api.registerApp(WECHATAPPID);
        try {
            // handleIntent returns false when the SDK doesn't accept the intent. No onResp will
            // follow to close this activity, so it finishes here.
            boolean isLegal = api.handleIntent(getIntent(), this);
            if (!isLegal) {
                Logger.i("参数不合法，未被SDK处理，退出");
                finish();
            }
        } catch (Exception e) {
            // An exception from the SDK is only printed, and the activity stays open.
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result delivered to this activity is handed to the same handler as a freshly arrived
        // intent.
        api.handleIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one the activity
        // was started with.
        setIntent(intent);
        //在后台运行的activity,接收到微信的请求，从这个函数来
        api.handleIntent(intent, this);
        // Closes right after handling, even when the SDK ignored the intent and no onResp will
        // arrive.
        finish();
    }

    //微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from WeChat are only logged as JSON; nothing else is done with them.
        Logger.d("baseReq:" + new Gson().toJson(baseReq));
    }

    //第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        Gson gson = new Gson();
        // The SDK response is turned into JSON and read back as WXBaseRespEntity, so its
        // authorization code can be read without casting the response to a subtype.
        String string = gson.toJson(baseResp);// 获取resp对象
        WXBaseRespEntity wxto = gson.fromJson(string, WXBaseRespEntity.class);// 解析
        // Only ERR_OK goes on to the network. Every other code, listed or caught by default, just
        // closes the activity.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //利用okhttp-utils获取access_token

                OkHttpUtils.get().url("https://api.weixin.qq.com/sns/oauth2/access_token")//
                        .addParams("appid", WECHATAPPID)
                        .addParams("secret", "YOUR_WECHAT_APP_SECRET")
                        .addParams("code", wxto.getCode())
                        .addParams("grant_type", "authorization_code")
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Logger.d("请求错误..");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // Gson returns null for an empty body, which is why the entity is
                                // checked as well as its token.
                                WXAccessTokenEntity wxAccessTokenEntity = new Gson().fromJson(response, WXAccessTokenEntity.class);
                                // An error answer (e.g. a code used already) has no access token.
                                if (wxAccessTokenEntity != null && wxAccessTokenEntity.getAccess_token() != null) {
                                    getUserInfo(wxAccessTokenEntity);// 获取用户信息
                                } else {
                                    Logger.d("获取失败");
                                }
                            }
                        });
                // finish is called as soon as the token request is queued, not when it completes.
                // The rest of the login continues in the callbacks.
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: {
                Logger.d("发送取消");
                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                Logger.d("发送被拒绝");
                finish();
                break;
            }
            case BaseResp.ErrCode.ERR_BAN: {
                Logger.d("签名错误");
                finish();
                break;
            }
            default:
                finish();
                break;
        }
    }

    /**
     * Second step of the chain: it needs both the access token and the openid from the token
     * answer. Its onResponse then makes the third request, to the app's own server.
     */
    private void getUserInfo(WXAccessTokenEntity wxAccessTokenEntity) {
        OkHttpUtils.get().url("https://api.weixin.qq.com/sns/userinfo")
                .addParams("access_token", wxAccessTokenEntity.getAccess_token())
                .addParams("openid", wxAccessTokenEntity.getOpenid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Logger.d("获取错误..");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WXUserInfo wxUserInfo = new Gson().fromJson(response, WXUserInfo.class);
                        String openid = wxUserInfo.getOpenid();
                        // An error answer has no openid: nothing to log in with.
                        if (openid == null) {
                            Logger.d("获取错误..");
                            return;
                        }
                        String nickname = wxUserInfo.getNickname();
                        String headimgurl = wxUserInfo.getHeadimgurl();
                        wxUserInfo.getCity();

                        String urlPost = getResources().getString(R.string.serviceUri) + "interface/login.php";
                        ///把信息发送到服务器，并且保存到app本地
                        OkHttpClient client = new OkHttpClient();
                        // Four fields are posted: loginType fixed at 1, the openid as user_wx_id,
                        // the nickname as user_web_name, and the avatar URL as user_photo.
                        FormBody.Builder fbody = new FormBody.Builder();
                        FormBody body = fbody
                                .add("loginType", "1")
                                .add("user_wx_id", openid)
                                .add("user_web_name", nickname)
                                .add("user_photo", headimgurl)
                                .build();
                        Request request = new Request.Builder()
                                .url(urlPost)
                                .post(body)
                                .build();
                        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // OkHttp callbacks run on a background thread
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toasty.warning(WXEntryActivity.this, "服务器交互失败！", 2000).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The whole body is read and trimmed. A blank answer is not
                                // parsed; it is logged as a network error in the else branch.
                                String data = response.body().string().trim();

                                if (data.length() > 0) {
                                    try {
                                        JsonObject jsonObject = new Gson().fromJson(data, JsonObject.class);
                                        // The server's err field decides the outcome. An err of 0
                                        // only logs the info text; any other value is treated as
                                        // success and the data object is stored.
                                        int err = jsonObject.get("err").getAsInt();
                                        if (err == 0) {
                                            Logger.i("失败" + jsonObject.get("info").getAsString());
                                        } else {
                                            // toString on the data element keeps it as JSON text,
                                            // which is the form MyLogin stores under the myInfo
                                            // key.
                                            String info = jsonObject.get("data").toString();
                                            MyLogin myLogin = new MyLogin(WXEntryActivity.this);
                                            // clear runs before put, so nothing from an earlier
                                            // login stays beside the new record.
                                            myLogin.clear();
                                            myLogin.put("myInfo", info);
                                            // LoginFor is posted sticky, so a subscriber that
                                            // registers later still receives it. CloseActivity
                                            // reaches only the subscribers registered at this
                                            // moment.
                                            EventBus.getDefault().postSticky(new LoginFor(1));
                                            EventBus.getDefault().post(new CloseActivity(0));
                                            finish();
                                        }
                                    } catch (RuntimeException e) {
                                        // Not JSON, or without err, info or data.
                                        e.printStackTrace();
                                    }
                                } else {
                                    Logger.i("网络错误");
                                }
                            }
                        });
                    }
                });
    }
}
