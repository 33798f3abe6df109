package com.example.zhuxiaoming.newsweethome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.eventBus.CloseActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login screen. The WeChat button asks WeChat for an authorization; the answer goes to
 * WXEntryActivity, which logs in and posts CloseActivity to close this screen.
 */
public class Activity_in_login extends AppCompatActivity {

    //微信AppID, the same as in WXEntryActivity
    private static final String WECHATAPPID = "YOUR_WECHAT_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_login);
        // Registered until onDestroy, so the CloseActivity posted after the login still finds
        // this screen while WXEntryActivity is in front.
        EventBus.getDefault().register(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_login_title);
        title.setText("登录");

        Button wxLogin = (Button) findViewById(R.id.wx_login);
        wxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IWXAPI api = WXAPIFactory.createWXAPI(Activity_in_login.this, WECHATAPPID, true);
                api.registerApp(WECHATAPPID);
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "newsweethome_login";
                api.sendReq(req);
            }
        });
    }

    /**
     * WXEntryActivity posts this from an OkHttp thread, so it is handled on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseActivity closeActivity) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
