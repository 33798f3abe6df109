/*
 * Lets a logged-in user bind a phone number to their account. onCreate reads the saved session id
 * from the "myInfo" JSON kept by MyLogin, and attaches the two click handlers only when that id is
 * 32 characters long. The send-code handler posts regType 2 with the number and sid to
 * callBind.php, and the bind handler posts regType 1 with the number, the SMS code and sid to the
 * same URL. Both read the reply's err and info fields on the UI thread. A send-code reply can
 * start updateTime, whose background thread counts down through mHandler; a bind reply can clear
 * the saved login and finish.
 */
package com.example.zhuxiaoming.newsweethome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperButton;
import com.example.zhuxiaoming.newsweethome.bean.MyInfoBean;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginFor;
import com.example.zhuxiaoming.newsweethome.tray.MyLogin;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBaindCall extends AppCompatActivity {

    /**
     * Single endpoint for both requests, built in onCreate from the serviceUri string resource
     * plus "interface/callBind.php"; only regType in the form body tells the two actions apart.
     */
    private String regUri;
    private EditText mCallNumber;
    private EditText mMsgCode;
    private TextView mSendCode;
    private SuperButton mBindButton;
    /**
     * Trimmed input text; each click handler rereads the EditTexts into these before validating,
     * so a request always carries what is on screen at click time.
     */
    private String mCallNumberVal;
    private String mMsgCodeVal;
    /**
     * Starts as an empty string so the length check in onCreate still works when no profile is
     * stored or the stored one yields no sid.
     */
    private String sid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_baind_call);
        Toolbar toolbarLogin = (Toolbar) findViewById(R.id.toolbar_login);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // The toolbar's navigation icon simply closes this screen.
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView toolbar_login_title = (TextView) toolbarLogin.findViewById(R.id.toolbar_login_title);
        toolbar_login_title.setText("绑定手机");
        regUri = getResources().getString(R.string.serviceUri) + "interface/callBind.php";
        mCallNumber = (EditText) findViewById(R.id.editText1);
        mMsgCode = (EditText) findViewById(R.id.message_edit);
        mSendCode = (TextView) findViewById(R.id.login_enterButtom);
        mBindButton= (SuperButton) findViewById(R.id.login_find_key);
        //获取sid
        MyLogin ml = new MyLogin(ActivityBaindCall.this);
        // An empty or whitespace-only "myInfo" value skips parsing and leaves sid empty, which the
        // check below treats as logged out.
        String myinfostr = ml.getString("myInfo", "").trim();
        if (myinfostr.length() > 0) {
            Gson gson = new Gson();
            MyInfoBean mib = gson.fromJson(myinfostr, new TypeToken<MyInfoBean>() {
            }.getType());
            sid = mib.getSid();
        }
        // Any sid that is not exactly 32 characters counts as not logged in; the early return
        // leaves both buttons without click listeners, so nothing can be sent from this screen.
        if(sid.length()!=32){
            SweetAlertDialog sd=new SweetAlertDialog(ActivityBaindCall.this);
            sd.setTitleText("提示").setContentText("请先登录").show();
            return;
        }
        mSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallNumberVal = mCallNumber.getText().toString().trim();
                // Only the length is checked: exactly 11 characters after trimming, with no check
                // that they are digits.
                if (mCallNumberVal.length() != 11) {
                    SweetAlertDialog sd = new SweetAlertDialog(ActivityBaindCall.this);
                    sd.setTitleText("提示").setContentText("手机格式不正确").show();
                    return;
                }
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestBody formBody = new FormBody.Builder()
                        .add("regType", "2")
                        .add("user_call_number", mCallNumberVal)
                        .add("user_sid", sid).build();
                Request request = new Request.Builder().url(regUri).post(formBody).build();
                // enqueue runs the call off the main thread, and onResponse is also called on an
                // OkHttp background thread, which is why all dialog and toast work below is
                // wrapped in runOnUiThread.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here on the background thread; the runnable only
                        // captures the final trimmed string.
                        final String responseStr = response.body().string().trim();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty body is reported as a network error in a 5-second
                                // toast.
                                if (responseStr.length() > 0) {
                                    try {
                                        JSONObject jo = new JSONObject(responseStr);
                                        // getInt and getString throw JSONException when a key is
                                        // missing or has the wrong type; the catch only prints it,
                                        // so no dialog appears in that case.
                                        final int err = jo.getInt("err");
                                        String info = jo.getString("info");
                                        // With err 0 the server's info is shown in a plain dialog
                                        // and the send button stays enabled; any other err shows
                                        // info in a dialog that cannot be cancelled by back or an
                                        // outside touch, and only its confirm button starts the
                                        // countdown.
                                        if (err == 0) {
                                            SweetAlertDialog sd = new SweetAlertDialog(ActivityBaindCall.this);
                                            sd.setTitleText("提示").setContentText(info).show();
                                        } else {
                                            final SweetAlertDialog sd = new SweetAlertDialog(ActivityBaindCall.this);
                                            sd.setTitleText("提示");
                                            sd.setCancelable(false);
                                            sd.setContentText(info);
                                            sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    // The button stays disabled and greyed until
                                                    // mHandler receives the final tick of 0.
                                                    mSendCode.setEnabled(false);
                                                    mSendCode.setBackground(getResources().getDrawable(R.drawable.bg_enabled_false));
                                                    updateTime();
                                                    sd.cancel();
                                                }
                                            });
                                            sd.show();
                                        }


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toasty.info(ActivityBaindCall.this, "网络错误", 5000).show();
                                }
                            }
                        });
                    }
                });
            }
        });

        mBindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallNumberVal = mCallNumber.getText().toString().trim();
                mMsgCodeVal = mMsgCode.getText().toString().trim();
                if (mCallNumberVal.length() != 11) {
                    SweetAlertDialog sd = new SweetAlertDialog(ActivityBaindCall.this);
                    sd.setTitleText("提示").setContentText("手机格式不正确").show();
                    return;
                }
                // The SMS code must be exactly 6 characters after trimming.
                if (mMsgCodeVal.length() != 6) {
                    SweetAlertDialog sd = new SweetAlertDialog(ActivityBaindCall.this);
                    sd.setTitleText("提示").setContentText("短信验证码不正确").show();
                    return;
                }
                OkHttpClient okHttpClient = new OkHttpClient();
                RequestBody formBody = new FormBody.Builder()
                        .add("regType", "1")
                        .add("user_call_number", mCallNumberVal)
                        .add("user_msg_code", mMsgCodeVal)
                        .add("user_sid", sid).build();
                Request request = new Request.Builder().url(regUri).post(formBody).build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String responseStr = response.body().string().trim();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (responseStr.length() > 0) {
                                    try {
                                        JSONObject jo = new JSONObject(responseStr);
                                        int err = jo.getInt("err");
                                        String info = jo.getString("info");
                                        // err 0 shows info as a 4-second toast and keeps the user
                                        // on this screen; any other err is handled as a completed
                                        // binding.
                                        if (err == 0) {
                                            Toasty.info(ActivityBaindCall.this, info, 4000).show();
                                        } else {
                                            final SweetAlertDialog sd = new SweetAlertDialog(ActivityBaindCall.this,SweetAlertDialog.SUCCESS_TYPE);
                                            sd.setCancelable(false);
                                            sd.setTitleText("绑定成功,请重新登录");
                                            sd.setCancelable(false);
                                            sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    // Clearing the stored login forces a new login;
                                                    // postSticky keeps the LoginFor(3) event in
                                                    // EventBus's sticky cache so a subscriber that
                                                    // registers later still receives it, and then this
                                                    // screen closes.
                                                    MyLogin my = new MyLogin(ActivityBaindCall.this);
                                                    my.clear();
                                                    EventBus.getDefault().postSticky(new LoginFor(3));
                                                    finish();
                                                }
                                            });
                                            sd.show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toasty.info(ActivityBaindCall.this, "网络错误", 5000).show();
                                }
                            }
                        });
                    }
                });
            }
        });
    }
    /**
     * Receives the remaining seconds in msg.what. Created without a Looper argument, it attaches
     * to the thread that constructs the activity, the main thread, so handleMessage may safely
     * touch mSendCode.
     */
    private Handler mHandler = new Handler() {
        private int process = 0;

        public void handleMessage(Message msg) {
            int time =msg.what;
            // A value of 0 or less ends the countdown: the button is re-enabled, its normal
            // background restored and its label reset to the send-code text.
            if(time <=0){
                mSendCode.setEnabled(true);
                mSendCode.setBackground(getResources().getDrawable(R.drawable.bg_guanzhu));
                mSendCode.setText("发送验证码");
            }else{
                // For example, what = 57 shows "57秒".
                mSendCode.setText(String.valueOf(time)+"秒");
            }
        }
    };


    /**
     * Each call starts its own thread; because the send button is disabled just before this is
     * called and re-enabled only at 0, a second countdown cannot be started from that button while
     * one is running.
     */
    private void updateTime() {
        new Thread() {
            @Override
            public void run() {
                //120秒倒计时，每秒通知一次剩余秒数
                for(int i=120;i>=0;i--){
                    try {
                        // Sleeping before sending means the first tick, 120, arrives after 1 s and
                        // the final 0 after 121 s; an interrupt skips only that tick's message and
                        // the loop continues.
                        Thread.sleep(1000);
                        mHandler.sendEmptyMessage(i);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }.start();
    }
}
