/*
 * Shows one certification work order handed over as a JSON string in the "data" intent extra:
 * onCreate fills the text views, loads up to three images with Glide, and decides from "state" and
 * "rzTotalFee" whether the pay and delete buttons show. onCreate also stores totalfee, sid and gid
 * in fields, and the click handler later reads them. Pay opens ActivityAllPayInOne with those
 * values, while delete asks for confirmation, posts sid and gid to the server's rzdel.php and
 * shows the reply's "info" in a dialog. The screen is registered with EventBus from onCreate until
 * onDestroy, so a posted CloseActivity event finishes it.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.eventBus.CloseActivity;
import com.example.zhuxiaoming.newsweethome.publicUtils.NullStringToEmptyAdapterFactory;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class rzUserInfo extends AppCompatActivity {
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.rz_class)
    TextView rzClass;
    @BindView(R.id.rz_type)
    TextView rzType;
    @BindView(R.id.rz_nf)
    TextView rzNf;
    @BindView(R.id.rz_bx)
    TextView rzBx;
    @BindView(R.id.rz_name)
    TextView rzName;
    @BindView(R.id.rz_sex)
    TextView rzSex;
    @BindView(R.id.rz_jg)
    TextView rzJg;
    @BindView(R.id.rz_id)
    TextView rzId;
    @BindView(R.id.group_name)
    TextView groupName;
    @BindView(R.id.group_adress)
    TextView groupAdress;
    @BindView(R.id.group_fw)
    TextView groupFw;
    @BindView(R.id.rz_stop_time)
    TextView rzStopTime;
    @BindView(R.id.rz_state)
    TextView rzState;
    @BindView(R.id.id_face)
    ImageView idFace;
    @BindView(R.id.id_back)
    ImageView idBack;
    @BindView(R.id.group_id)
    ImageView groupId;
    @BindView(R.id.rz_pay)
    TextView rzPay;
    @BindView(R.id.rz_del)
    TextView rzDel;
    @BindView(R.id.submitBox)
    LinearLayout submitBox;

    /**
     * Fee from "rzTotalFee", shown in yuan and sent as "paytotalfee"; 0 or less hides the pay
     * button, and it stays 0 if parsing fails before it is read.
     */
    private int totalfee = 0;
    private String payContent = "";
    /**
     * sid and gid identify the work order for both paying and deleting; they stay empty if parsing
     * stops before they are read, and the delete request would then post empty values.
     */
    private String sid = "";
    private String gid = "";

    /**
     * An empty URI means that image is absent; its view is hidden with INVISIBLE, which keeps its
     * layout space.
     */
    private String idFaceUri = "";
    private String idBackUri = "";
    private String yyzzUri = "";


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rz_user_info);
        ButterKnife.bind(this);
        // Needed for closeActivity to receive events; the matching unregister is in onDestroy, so
        // the registration lasts for the whole life of the screen.
        EventBus.getDefault().register(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView toolbarLoginTitle = toolbar.findViewById(R.id.toolbar_login_title);
        toolbarLoginTitle.setText("我的认证");

        Intent intent = getIntent();
        // An absent or malformed extra, a missing key or a non-numeric "rzTotalFee" or "state"
        // ends the filling below; the screen keeps what it has shown so far.
        String jData = intent.getStringExtra("data");
        try {
            // The views are filled in the order below, so a failure partway leaves earlier views
            // filled and the button visibility as the layout defines it, because the button steps
            // come last.
            JsonObject jsonObject = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create().fromJson(jData, JsonObject.class);
            rzClass.setText(jsonObject.get("userRzClass").getAsString());
            rzType.setText(jsonObject.get("userRzType").getAsString());
            rzNf.setText(jsonObject.get("userRzMoney").getAsString());

            rzBx.setText(jsonObject.get("rzBaoXiang").getAsString());
            rzName.setText(jsonObject.get("userName").getAsString());

            rzSex.setText(jsonObject.get("userSex").getAsString());
            rzJg.setText(jsonObject.get("userBornPlace").getAsString());
            rzId.setText(jsonObject.get("userID").getAsString());

            groupName.setText(jsonObject.get("userMarkerName").getAsString());
            groupAdress.setText(jsonObject.get("userYYPlace").getAsString());
            groupFw.setText(jsonObject.get("userMarkerInfo").getAsString());

            rzState.setText(jsonObject.get("userRzState").getAsString());
            rzStopTime.setText(jsonObject.get("userRzExpire").getAsString());


            // Each image path from the JSON that is not empty is appended to the service base URI.
            String fileUri = this.getResources().getString(R.string.serviceUri);
            idFaceUri = jsonObject.get("userIDForceImg").getAsString();
            // No separator is added: with a base of "B/" and a path of "img/a.jpg" the result is
            // "B/img/a.jpg", so the base must end with "/" or the path must start with one.
            idFaceUri = idFaceUri.isEmpty() ? idFaceUri : fileUri + idFaceUri;
            idBackUri = jsonObject.get("userIDBackImg").getAsString();
            idBackUri = idBackUri.isEmpty() ? idBackUri : fileUri + idBackUri;
            yyzzUri = jsonObject.get("userYYZZ").getAsString();
            yyzzUri = yyzzUri.isEmpty() ? yyzzUri : fileUri + yyzzUri;

            if (idFaceUri.isEmpty()) {
                idFace.setVisibility(View.INVISIBLE);
            } else {
                idFace.setVisibility(View.VISIBLE);
                Glide.with(this).load(idFaceUri).into(idFace);

            }
            if (idBackUri.isEmpty()) {
                idBack.setVisibility(View.INVISIBLE);
            } else {
                idBack.setVisibility(View.VISIBLE);
                Glide.with(this).load(idBackUri).into(idBack);
            }
            if (yyzzUri.isEmpty()) {
                groupId.setVisibility(View.INVISIBLE);
            } else {
                groupId.setVisibility(View.VISIBLE);
                // The Handler is created on the main thread, so the delayed load runs there too;
                // the runnable reads the yyzzUri field when it runs, 500 ms later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have been closed in the meantime.
                        if (!isDestroyed()) {
                            Glide.with(rzUserInfo.this).load(yyzzUri).into(groupId);
                        }
                    }
                }, 500);
            }

            totalfee = jsonObject.get("rzTotalFee").getAsInt();
            sid = jsonObject.get("sid").getAsString();
            gid = jsonObject.get("gid").getAsString();

            payContent = jsonObject.get("userRzClass").getAsString();

            int state = jsonObject.get("state").getAsInt();
            // State 0 shows delete and leaves pay as the layout has it; any other state hides both
            // buttons. For example, state 0 with fee 200 shows delete and "支付费用：200元", while state
            // 1 with fee 200 shows neither button.
            if (state == 0) {
                rzDel.setVisibility(View.VISIBLE);
            } else {
                rzDel.setVisibility(View.GONE);
                rzPay.setVisibility(View.GONE);
            }
            // This runs after the state check, so it only narrows visibility: a positive fee sets
            // the text but cannot make a pay button that the state hid visible again.
            if (totalfee <= 0) {
                rzPay.setVisibility(View.GONE);
            } else {
                rzPay.setText("支付费用：" + String.valueOf(totalfee) + "元");
            }

        } catch (RuntimeException exception) {
            exception.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseActivity closeActivity) {
        finish();
    }

    @Override
    public void onDestroy() {
        // Clears sticky events from the whole default bus, not just ones this screen used, so a
        // subscriber that registers later won't receive them.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Both buttons route here through the binding class's listeners.
     */
    @OnClick({R.id.rz_pay, R.id.rz_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rz_pay:
                //支付
                Intent intent = new Intent();
                intent.setClass(rzUserInfo.this, ActivityAllPayInOne.class);
                intent.putExtra("paytotalfee", totalfee);
                // Sends the trimmed text of rzClass, which onCreate filled from "userRzClass".
                intent.putExtra("payContent", rzClass.getText().toString().trim());
                intent.putExtra("sid", sid);
                intent.putExtra("gid", gid);
                startActivity(intent);
                break;
            case R.id.rz_del:
                //删除认证工单
                new AlertView("提示", "确定要删除当前的认证工单吗？", null, new String[]{"取消", "确定"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // Position 1 is "确定" in the button array; "取消" (position 0) does nothing.
                        if (position == 1) {
                            String doPostUri = rzUserInfo.this.getResources().getString(R.string.serviceUri);
                            doPostUri = doPostUri + "interface/rzdel.php";

                            OkHttpClient client = new OkHttpClient();
                            FormBody formBody = new FormBody.Builder()
                                    .add("sid", sid)
                                    .add("gid", gid)

                                    .build();
                            Request request = new Request.Builder()
                                    .url(doPostUri)
                                    .post(formBody)
                                    .build();
                            // enqueue runs the call and its callbacks on an OkHttp background
                            // thread. A network failure shows nothing and leaves the screen open.
                            client.newCall(request).enqueue(new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {

                                }


                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // The body is read here, off the UI thread, because string()
                                    // does blocking I/O; only the finished string is passed to the
                                    // UI runnable.
                                    String responseStr = response.body().string().trim();
                                    rzUserInfo.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // An empty reply shows a cancelable "server busy"
                                            // error dialog and keeps the screen open.
                                            if (responseStr.length() > 0) {
                                                try {

                                                    // The reply must hold an integer "err" and a string
                                                    // "info". If either is missing or the text isn't
                                                    // JSON, the JSONException is only printed and no
                                                    // dialog appears.
                                                    JSONObject returnValue = new JSONObject(responseStr);
                                                    int err = returnValue.getInt("err");
                                                    String info = returnValue.getString("info");
                                                    // err 0 shows a cancelable warning dialog with info
                                                    // and keeps the screen open; any other value shows a
                                                    // non-cancelable success dialog whose confirm button
                                                    // closes both the dialog and the screen.
                                                    if (err == 0) {
                                                        SweetAlertDialog sd = new SweetAlertDialog(rzUserInfo.this, SweetAlertDialog.WARNING_TYPE);
                                                        sd.setTitleText("提示");
                                                        sd.setContentText(info);
                                                        sd.setCancelable(true);
                                                        sd.show();
                                                    } else {
                                                        SweetAlertDialog sd = new SweetAlertDialog(rzUserInfo.this, SweetAlertDialog.SUCCESS_TYPE);
                                                        sd.setTitleText("提示");
                                                        sd.setContentText(info);
                                                        // Not cancelable, so the back key can't dismiss it,
                                                        // and the screen only closes through the confirm
                                                        // listener below.
                                                        sd.setCancelable(false);
                                                        sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                sd.cancel();
                                                                rzUserInfo.this.finish();
                                                            }
                                                        });
                                                        sd.show();

                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();

                                                }
                                            } else {
                                                SweetAlertDialog sd = new SweetAlertDialog(rzUserInfo.this, SweetAlertDialog.ERROR_TYPE);
                                                sd.setTitleText("提示");
                                                sd.setContentText("服务器繁忙，请稍后再试");
                                                sd.setCancelable(true);
                                                sd.show();

                                            }


                                        }
                                    });
                                }
                            });
                        }

                    }
                }).show();
                break;
        }
    }
}
