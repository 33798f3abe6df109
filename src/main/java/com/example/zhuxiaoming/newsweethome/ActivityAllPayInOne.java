/*
 * Payment confirmation screen: it reads an order description, an amount and two ids from the
 * launching Intent, lets the user pick one of three payment rows, and on confirm posts the order
 * to a server endpoint. For the first row, the JSON reply carries an order string that a
 * background thread hands to PayTask.payV2. The result returns through mHandler on the main
 * thread, and status "9000" shows a success dialog that finishes the screen and posts a
 * CloseActivity event. For the second row, the reply's fields fill a PayReq sent through IWXAPI
 * and the screen finishes at once; the third row only shows a toast. Between onStart and onStop
 * the activity listens for CloseActivity and finishes when one arrives.
 */
package com.example.zhuxiaoming.newsweethome;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alipay.sdk.app.PayTask;
import com.example.zhuxiaoming.newsweethome.alipay_untils.PayResult;
import com.example.zhuxiaoming.newsweethome.eventBus.CloseActivity;
import com.example.zhuxiaoming.newsweethome.publicUtils.NullStringToEmptyAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付确认窗口
 */

public class ActivityAllPayInOne extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so these fields are null before that call and cannot
     * be private.
     */
    @BindView(R.id.payContent)
    TextView payContent;
    @BindView(R.id.pay_total)
    TextView payTotal;
    @BindView(R.id.alipay_select)
    ImageView alipaySelect;
    @BindView(R.id.alipay)
    LinearLayout alipay;
    @BindView(R.id.wxpay_select)
    ImageView wxpaySelect;
    @BindView(R.id.wxpay)
    LinearLayout wxpay;
    @BindView(R.id.ylpay_select)
    ImageView ylpaySelect;
    @BindView(R.id.ylpay)
    LinearLayout ylpay;
    @BindView(R.id.pay_true_total)
    TextView payTrueTotal;
    @BindView(R.id.paytrue)
    RelativeLayout paytrue;

    /**
     * Set to the same index as payType each time switchPay runs.
     */
    private int payFlag = -1;//当前选中的支付方式标记

    /**
     * Index of the chosen row: 0, 1 or 2, matching the order of payList and the cases in payMoney.
     * It stays -1 until a row is tapped, and payMoney's default branch ignores -1.
     */
    private int payType = -1;//全局判定是哪种支付方式
    /**
     * Value of Message.what that mHandler recognises as a payV2 result.
     */
    private final static int SDK_PAY_FLAG = 1;//支付宝支付消息标识
    private final static int SDK_AUTH_FLAG = 2;//支付宝支付授权消息标识
    /**
     * Filled from the int extra "paytotalfee", so it always holds a whole number; the default 0
     * keeps the confirm row hidden.
     */
    private float payTotalFee = 0.0f;//实际支付总额
    private String payInfo = "";//商品描述
    /**
     * sid and gid come from the Intent unchanged and are sent as form fields to both server
     * endpoints.
     */
    private String sid = "";
    private String gid = "";
    private IWXAPI iwxapi;

    /**
     * Checkmark images in row order; switchPay indexes this list with the payment type.
     */
    private List<ImageView> payList = new ArrayList<>();
    /**
     * Kept in a field because the Runnable on the payment thread reads it after the response
     * callback has returned.
     */
    private String orderInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_pay_in_one);
        // Binding must come before the list is filled, otherwise null images would be added.
        ButterKnife.bind(this);
        payList.add(alipaySelect);
        payList.add(wxpaySelect);
        payList.add(ylpaySelect);
        // The confirm row stays hidden until switchPay shows it.
        paytrue.setVisibility(View.INVISIBLE);
        Toolbar toolbar = findViewById(R.id.toolbar_login);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_login_title);
        toolbarTitle.setText("支付确认");

        Intent toPayIntent = getIntent();
        sid = toPayIntent.getStringExtra("sid");
        gid = toPayIntent.getStringExtra("gid");
        payInfo = toPayIntent.getStringExtra("payContent");
        // The int is widened to float, so an extra of 30 is displayed below as "30.0" and later
        // sent as totalfee "30.0".
        payTotalFee = toPayIntent.getIntExtra("paytotalfee", 0);
        payContent.setText(payInfo);
        payTotal.setText(payTotalFee + "");
        payTrueTotal.setText(payTotalFee + "");

    }

    /**
     * Single click handler for all four bound rows: the three payment rows select a method, and
     * confirm starts payment with the current payType.
     */
    @OnClick({R.id.alipay, R.id.wxpay, R.id.ylpay, R.id.paytrue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alipay:
                switchPay(0);
                break;
            case R.id.wxpay:
                switchPay(1);
                break;
            case R.id.ylpay:
                switchPay(2);
                break;
            case R.id.paytrue:
                payMoney(payType);
                break;
        }
    }

    /**
     * Hides all three checkmarks, then shows the one at index type, so exactly one mark is
     * visible. The confirm row appears only when the amount is above zero; with an amount of 0 it
     * stays hidden even after a selection.
     */
    private void switchPay(int type) {
        payType = type;
        for (ImageView iv : payList) {
            iv.setVisibility(View.INVISIBLE);
        }
        payList.get(type).setVisibility(View.VISIBLE);
        payFlag = type;
        if (payTotalFee > 0) {
            paytrue.setVisibility(View.VISIBLE);
        } else {
            paytrue.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dispatches on type: 0 and 1 each POST the same four form fields to their own endpoint, 2
     * only shows a toast, and any other value does nothing.
     */
    private void payMoney(int type) {
        String payUrl = "";
        OkHttpClient client;
        Request request;
        FormBody body;
        switch (type) {
            default:
                break;
            case 0://支付宝支付
                // The endpoint path is appended to the serviceUri string resource.
                payUrl = getResources().getString(R.string.serviceUri) + "interface/alipay.php";
                client = new OkHttpClient();
                body = new FormBody.Builder()
                        .add("body", payInfo)
                        .add("totalfee", "" + payTotalFee)
                        .add("sid", sid)
                        .add("gid", gid)
                        .build();
                request = new Request.Builder().url(payUrl).post(body).build();
                // OkHttp runs these callbacks on a background thread, which is why every dialog is
                // shown through runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("提示")
                                        .setContentText("网络错误")
                                        .setConfirmText("确定")
                                        .show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read to a String here, before switching threads, and
                        // captured as final so the Runnable can use it.
                        final String responseStr = response.body().string().trim();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty reply shows a "server busy" warning instead of being
                                // parsed.
                                if (responseStr.length() > 0) {
                                    try {
                                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<JsonObject>()).create();//解决字段值为NULL的问题
                                        JsonObject out_status = gson.fromJson(responseStr, JsonObject.class);
                                        // err == 0 means the server refused and info explains why;
                                        // any other value means orderInfo is present. Malformed
                                        // JSON or a missing field throws a RuntimeException, which
                                        // the catch below only prints, so no dialog is shown in
                                        // that case.
                                        int err = out_status.get("err").getAsInt();
                                        String info = out_status.get("info").getAsString().trim();
                                        if (err == 0) {
                                            new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.WARNING_TYPE)
                                                    .setTitleText("支付失败")
                                                    .setContentText(info)
                                                    .setConfirmText("确定")
                                                    .show();
                                        } else {
                                            orderInfo = out_status.get("orderInfo").getAsString().trim();
                                            Logger.i("orderInfo:" + orderInfo);
                                            // payV2 runs on a separate thread so the main thread
                                            // is not held while it waits. Its result map travels
                                            // to mHandler as msg.obj under SDK_PAY_FLAG.
                                            Runnable payRunnable = new Runnable() {
                                                @Override
                                                public void run() {
                                                    PayTask alipay = new PayTask(ActivityAllPayInOne.this);
                                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                                    Message msg = new Message();
                                                    msg.what = SDK_PAY_FLAG;
                                                    msg.obj = result;
                                                    mHandler.sendMessage(msg);
                                                }

                                            };
                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();
                                        }
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("提示")
                                            .setContentText("服务器繁忙，请稍后再试")
                                            .setConfirmText("确定")
                                            .show();
                                }
                            }
                        });

                    }
                });
                break;

            case 1:
                payUrl = getResources().getString(R.string.serviceUri) + "interface/wxpay.php";
                client = new OkHttpClient();
                body = new FormBody.Builder()
                        .add("body", payInfo)
                        .add("totalfee", "" + payTotalFee)
                        .add("sid", sid)
                        .add("gid", gid)
                        .build();
                request = new Request.Builder().url(payUrl).post(body).build();
                // Same request flow as the first branch, posting to the second endpoint.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Logged in full before parsing.
                        final String responseStr = response.body().string().trim();
                        Logger.i("wx:" + responseStr);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (responseStr.length() > 0) {
                                    try {
                                        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<JsonObject>()).create();//解决字段值为NULL的问题
                                        JsonObject out_status = gson.fromJson(responseStr, JsonObject.class);
                                        int err = out_status.get("err").getAsInt();
                                        // Same err convention as the first branch: 0 shows the
                                        // server's info as the failure text.
                                        if (err == 0) {
                                            new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.WARNING_TYPE)
                                                    .setTitleText("支付失败")
                                                    .setContentText(out_status.get("info").getAsString())
                                                    .setConfirmText("确定")
                                                    .show();
                                        } else {
                                            // Every PayReq field except packageValue comes from
                                            // the JSON reply; any missing field throws and lands
                                            // in the catch, so no request is sent.
                                            iwxapi = WXAPIFactory.createWXAPI(ActivityAllPayInOne.this, null); //初始化微信api
                                            iwxapi.registerApp("YOUR_WECHAT_APP_ID"); //注册appid
                                            PayReq request = new PayReq(); //调起微信APP的对象
                                            //设置调起微信支付的必要参数
                                            request.appId = out_status.get("appid").getAsString().trim();
                                            request.partnerId = out_status.get("partnerid").getAsString().trim();
                                            request.prepayId = out_status.get("prepayid").getAsString().trim();
                                            request.packageValue = "Sign=WXPay";
                                            request.nonceStr = out_status.get("noncestr").getAsString().trim();
                                            request.timeStamp = out_status.get("timestamp").getAsString();
                                            request.sign = out_status.get("sign").getAsString().trim();
                                            iwxapi.sendReq(request);//发送调起微信的请求
                                            // The screen closes right after the request is handed
                                            // to WeChat, so no payment result for this path is
                                            // handled in this class.
                                            finish();

                                        }
                                    } catch (RuntimeException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText("提示")
                                            .setContentText("服务器繁忙，请稍后再试")
                                            .setConfirmText("确定")
                                            .show();
                                }
                            }
                        });

                    }
                });
                break;
            case 2:
                // Shown for 4000 ms; no request is made for this option.
                Toasty.info(ActivityAllPayInOne.this, "银联支付暂未开放", 4000).show();
                break;
        }
    }

    /**
     * Shows a plain dialog with one confirm button; this form passes no dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    /**
     * 显示Toast
     *
     * @param context
     * @param message
     */
    private static void showToast(Context context, String message) {
        // Shows a long-duration Toast with the given text.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /*
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验签的信息
                    // Only "9000" is treated as success; any other status is logged and no dialog
                    // is shown.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Logger.i("支付成功 : " + payResult);
                        Logger.i("resaultInfo : " + resultInfo);
                        // Not cancelable, so the only way out is the confirm button, which closes
                        // the dialog, finishes the screen and posts CloseActivity(1).
                        final SweetAlertDialog sd = new SweetAlertDialog(ActivityAllPayInOne.this, SweetAlertDialog.SUCCESS_TYPE);
                        sd.setTitleText("提示")
                                .setContentText("支付成功");
                        sd.setCancelable(false);
                        sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sd.cancel();
                                finish();
                                // Delivered to every current CloseActivity subscriber; this
                                // activity is still registered at this point, because it registers
                                // in onStart and unregisters in onStop.
                                EventBus.getDefault().post(new CloseActivity(1));//通知支付成功
                            }
                        });
                        sd.show();
                        //确定按钮的监听器解除弹出状态，结束整个Activity
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Logger.i("支付失败 : " + payResult);
                        Logger.i("resaultInfo : " + resultInfo);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Registered again each time the screen comes back, e.g. from the payment app, as onStop
     * unregisters it.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        /**
         * EventBus的事件移除
         */
        EventBus.getDefault().removeAllStickyEvents();
        /**
         * EventBus的解除绑定
         */
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * 这里是定义的eventbus处理对应的主方法
     *
     * @param closeActivity 关闭窗口事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseActivity closeActivity) {
        // Any CloseActivity event finishes the screen, whatever value it carries; ThreadMode.MAIN
        // makes finish run on the main thread.
        finish();
    }


}
