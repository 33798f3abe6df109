/*
 * Renders the personal "my" tab: it shows either a logged-in panel or a guest panel and routes
 * taps to other activities. Every handler reads the stored "myInfo" JSON through MyLogin, parses
 * it with Gson into MyInfoBean, and treats a sid of exactly 32 characters as logged in. EventBus
 * is registered in onStart and unregistered in onStop, so sticky LoginFor and GetRzInfo events are
 * replayed on each start. Sign-in and certification lookups go out as OkHttp POSTs whose replies
 * are handed to the main thread before any dialog or activity is started.
 */
package com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.ActivityBaindCall;
import com.example.zhuxiaoming.newsweethome.ActivityMyFocuse;
import com.example.zhuxiaoming.newsweethome.ActivityMyHouse;
import com.example.zhuxiaoming.newsweethome.ActivityMyJY;
import com.example.zhuxiaoming.newsweethome.ActivityMyMoney;
import com.example.zhuxiaoming.newsweethome.ActivityMyOldThings;
import com.example.zhuxiaoming.newsweethome.ActivityMyOrders;
import com.example.zhuxiaoming.newsweethome.ActivityMyRefuse;
import com.example.zhuxiaoming.newsweethome.ActivityMyShouCan;
import com.example.zhuxiaoming.newsweethome.ActivityMyState;
import com.example.zhuxiaoming.newsweethome.ActivityMyYaoQing;
import com.example.zhuxiaoming.newsweethome.ActivityRenZheng;
import com.example.zhuxiaoming.newsweethome.ActivitySysOptions;
import com.example.zhuxiaoming.newsweethome.Activity_in_login;
import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.bean.MyInfoBean;
import com.example.zhuxiaoming.newsweethome.eventBus.GetRzInfo;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginFor;
import com.example.zhuxiaoming.newsweethome.rzUserInfo;
import com.example.zhuxiaoming.newsweethome.testclass.UserEvent;
import com.example.zhuxiaoming.newsweethome.tray.MyLogin;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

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

/**
 * Keeps no login state of its own; each click and event handler reads and parses the stored myInfo
 * string again, so a change in storage is picked up on the next tap or the next sticky LoginFor
 * delivery.
 */
public class FragmentTabMy extends Fragment {
    /**
     * ButterKnife fills these fields in onCreateView and clears them through the unbinder in
     * onDestroyView, so they are only usable between those two calls.
     */
    @BindView(R.id.toolbar_my)
    Toolbar toolbarMy;
    @BindView(R.id.head_persnal)
    LinearLayout headPersnal;
    @BindView(R.id.guester_user_image)
    CircleImageView guesterUserImage;
    @BindView(R.id.login_enter)
    SuperButton loginEnter;
    @BindView(R.id.login_false)
    LinearLayout loginFalse;
    @BindView(R.id.userImage)
    CircleImageView userImage;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userGz)
    SuperButton userGz;
    @BindView(R.id.userDengji)
    SuperButton userDengji;
    @BindView(R.id.userLevelText)
    TextView userLevelText;
    @BindView(R.id.userLevelValue)
    ProgressBar userLevelValue;
    @BindView(R.id.qiandao)
    TextView qiandao;
    @BindView(R.id.login_true)
    LinearLayout loginTrue;
    @BindView(R.id.myOrders)
    SuperTextView myOrders;
    @BindView(R.id.userLib)
    SuperTextView userLib;
    @BindView(R.id.my_gjrz)
    SuperTextView myGjrz;
    @BindView(R.id.my_addFriends)
    TextView myAddFriends;
    @BindView(R.id.userHouses)
    SuperTextView userHouses;
    @BindView(R.id.myState)
    SuperTextView myState;
    @BindView(R.id.userFocuse)
    SuperTextView userFocuse;
    @BindView(R.id.userOldThings)
    SuperTextView userOldThings;
    @BindView(R.id.userSysUpdate)
    SuperTextView userSysUpdate;
    @BindView(R.id.my_list)
    ScrollView myList;
    @BindView(R.id.userMoney)
    SuperTextView userMoney;
    @BindView(R.id.userJiFeng)
    SuperTextView userJiFeng;
    @BindView(R.id.userRefuse)
    SuperTextView userRefuse;
    /**
     * The badge views are looked up with findViewById in onCreateView rather than bound by
     * ButterKnife, so unbind does not clear them and they keep pointing into the cached
     * contentView.
     */
    private BGABadgeTextView toolbarMyMassage;// 系统消息提醒
    private BGABadgeTextView myBgaDjd;//待接单
    private BGABadgeTextView myBgaDfk;//待付款
    private BGABadgeTextView myBgaDwg;//待完工
    private BGABadgeTextView myBgaDpj;//待评价
    /**
     * Cached root view: it is inflated once and handed back on every later onCreateView, which is
     * why onDestroyView must detach it from its old parent.
     */
    private View contentView = null;
    /**
     * Replaced on each onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only the first time. After a view teardown the same tree is returned,
        // so the scroll position and the visibility of the login panels carry over.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.my_personal_true, container, false);
        }


        // Binding runs on every call, even when the view is reused, because onDestroyView unbinds
        // the fields and the @OnClick listeners.
        unbinder = ButterKnife.bind(this, contentView);

        // These colours are set in code, so they override whatever the layout declares for the
        // header and toolbar.
        headPersnal.setBackgroundColor(getResources().getColor(R.color.baseToolBarColor_green));

        toolbarMy.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        toolbarMyMassage = (BGABadgeTextView) contentView.findViewById(R.id.toolbar_my_massage);

        myBgaDjd = (BGABadgeTextView) contentView.findViewById(R.id.my_bga_djd);
        myBgaDfk = (BGABadgeTextView) contentView.findViewById(R.id.my_bga_dfk);
        myBgaDwg = (BGABadgeTextView) contentView.findViewById(R.id.my_bga_dwg);
        myBgaDpj = (BGABadgeTextView) contentView.findViewById(R.id.my_bga_dpj);

        // Each of the four order badges runs the same gate and then opens ActivityMyOrders with
        // its own opType: 1 here, then 2, 3 and 5; the myOrders row uses 0.
        myBgaDjd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogin m = new MyLogin(getContext());
                String myInfo = m.getString("myInfo", "").trim();
                // An empty stored string falls through silently, with no dialog and no navigation.
                // Only a present but invalid sid shows the "log in first" dialog.
                if (myInfo.length() > 0) {
                    Gson g = new Gson();
                    MyInfoBean d = g.fromJson(myInfo, new TypeToken<MyInfoBean>() {
                    }.getType());
                    String sid = d.getSid();
                    // For example, a stored sid of 31 characters shows the dialog and returns
                    // before any Intent is built; only a length of exactly 32 passes.
                    if (sid.length() != 32) {
                        new SweetAlertDialog(getContext()).setTitleText("提示").setContentText("请先登录").show();
                        return;
                    }
                    Intent intent = new Intent();
                    // The order screen receives the sid as an extra, so it does not have to read
                    // storage itself.
                    intent.putExtra("sid", sid);
                    intent.putExtra("opType", 1);
                    intent.setClass(getActivity(), ActivityMyOrders.class);
                    startActivity(intent);
                }
            }
        });

        // Same gate as the previous badge; it passes opType 2.
        myBgaDfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogin m = new MyLogin(getContext());
                String myInfo = m.getString("myInfo", "").trim();
                if (myInfo.length() > 0) {
                    Gson g = new Gson();
                    MyInfoBean d = g.fromJson(myInfo, new TypeToken<MyInfoBean>() {
                    }.getType());
                    String sid = d.getSid();
                    if (sid.length() != 32) {
                        new SweetAlertDialog(getContext()).setTitleText("提示").setContentText("请先登录").show();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("sid", sid);
                    intent.putExtra("opType", 2);
                    intent.setClass(getActivity(), ActivityMyOrders.class);
                    startActivity(intent);
                }
            }
        });

        // Same gate again; it passes opType 3.
        myBgaDwg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogin m = new MyLogin(getContext());
                String myInfo = m.getString("myInfo", "").trim();
                if (myInfo.length() > 0) {
                    Gson g = new Gson();
                    MyInfoBean d = g.fromJson(myInfo, new TypeToken<MyInfoBean>() {
                    }.getType());
                    String sid = d.getSid();
                    if (sid.length() != 32) {
                        new SweetAlertDialog(getContext()).setTitleText("提示").setContentText("请先登录").show();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("sid", sid);
                    intent.putExtra("opType", 3);
                    intent.setClass(getActivity(), ActivityMyOrders.class);
                    startActivity(intent);
                }
            }
        });
        // Same gate; this badge passes opType 5, and no badge here passes 4.
        myBgaDpj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyLogin m = new MyLogin(getContext());
                String myInfo = m.getString("myInfo", "").trim();
                if (myInfo.length() > 0) {
                    Gson g = new Gson();
                    MyInfoBean d = g.fromJson(myInfo, new TypeToken<MyInfoBean>() {}.getType());
                    String sid = d.getSid();
                    if (sid.length() != 32) {
                        new SweetAlertDialog(getContext()).setTitleText("提示").setContentText("请先登录").show();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("sid", sid);
                    intent.putExtra("opType", 5);
                    intent.setClass(getActivity(), ActivityMyOrders.class);
                    startActivity(intent);
                }
            }
        });
        // Makes the message badge draggable by the user; the badge helper handles the drag.
        toolbarMyMassage.getBadgeViewHelper().setDragable(true);
        toolbarMyMassage.setGravity(Gravity.TOP);
        // Tapping the message icon always shows the same fixed "no system messages to show"
        // dialog; no data is fetched.
        toolbarMyMassage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SweetAlertDialog sd = new SweetAlertDialog(getContext(), SweetAlertDialog.NORMAL_TYPE);
                sd.setCancelable(true);
                sd.setTitleText("提示");
                sd.setContentText("没有可显示的系统消息");
                sd.show();
            }
        });
        return contentView;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering here makes EventBus deliver the latest sticky LoginFor at once, so the
        // panels are rebuilt each time the fragment starts, even if the login happened while it
        // was stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // After this call, events posted while the fragment is stopped do not reach it. Only
        // sticky ones are replayed at the next onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    //根据登录信息刷新页面
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginReturnEvent(LoginFor lf) {
        // The panels are rebuilt from stored myInfo, not from fields of the event. An empty
        // string, or a sid whose length is not 32, shows the guest panel.
        MyLogin m = new MyLogin(getContext());
        String myInfo = m.getString("myInfo", "").trim();
        if (myInfo.length() > 0) {
            Gson gson = new Gson();
            MyInfoBean myInfoBean = gson.fromJson(myInfo, new TypeToken<MyInfoBean>() {
            }.getType());
            // For example, a stored sid of 20 characters hides the logged-in panel with GONE and
            // shows the guest panel, the same as having no stored info at all.
            if (myInfoBean.getSid().length() != 32) {
                loginTrue.setVisibility(View.GONE);
                loginFalse.setVisibility(View.VISIBLE);
                return;
            }
            loginTrue.setVisibility(View.VISIBLE);
            // The guest panel is hidden with INVISIBLE, so it still takes layout space, while the
            // logged-out branches remove the other panel with GONE.
            loginFalse.setVisibility(View.INVISIBLE);
            String userPhoto = myInfoBean.getUserPhoto();
            // A null or empty photo URL falls back to the bundled guest head image. Otherwise
            // Glide loads the URL into the circular view, tied to this fragment's lifecycle.
            if (userPhoto != null && !userPhoto.isEmpty()) {
                Logger.i(userPhoto);
                Glide.with(this).load(userPhoto).into(userImage);
            } else {
                userImage.setImageResource(R.drawable.guest_head_img);
            }
            userName.setText(myInfoBean.getWebName());
            // Trimming means a title made only of spaces counts as empty and hides the badge.
            // INVISIBLE keeps its slot so the row layout does not shift.
            String gz = myInfoBean.getUserGz().trim();
            if (gz.isEmpty()) {
                userGz.setVisibility(View.INVISIBLE);
            } else {
                userGz.setVisibility(View.VISIBLE);
                userGz.setText(gz);
            }
            userDengji.setText(myInfoBean.getUserLevel());
            // The same experience count feeds both the label text and the progress bar's position.
            userLevelText.setText("当前经验值为：" + myInfoBean.getJyCount());
            userLevelValue.setProgress(myInfoBean.getJyCount());
        } else {
            loginTrue.setVisibility(View.GONE);
            loginFalse.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Because contentView is reused, it is removed from its container before the view is
     * destroyed. Otherwise the next onCreateView would return a view that still has a parent.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) contentView.getParent()).removeView(contentView);
        super.onDestroyView();

        // Unbinding clears the ButterKnife fields and click bindings; the next onCreateView binds
        // them again.
        unbinder.unbind();
    }

    /**
     * A single click handler serves all the listed ids. Some open an activity directly, while
     * orders, certification, invitations and sign-in first check the stored login.
     */
    @OnClick({R.id.login_enter, R.id.myOrders, R.id.myState, R.id.my_addFriends, R.id.my_gjrz, R.id.qiandao, R.id.userHouses, R.id.userFocuse, R.id.userMoney, R.id.userJiFeng, R.id.userLib, R.id.userOldThings, R.id.userRefuse, R.id.userSysUpdate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The login button opens the login screen with no check. The result comes back through
            // the sticky LoginFor event when this fragment next starts.
            case R.id.login_enter:
                Intent intent = new Intent();
                intent.setClass(getActivity(), Activity_in_login.class);
                startActivity(intent);
                break;
            // The full order list uses opType 0 behind the same gate as the badges: empty storage
            // does nothing, and a bad sid shows a dialog.
            case R.id.myOrders:
                MyLogin m = new MyLogin(getContext());
                String myInfo = m.getString("myInfo", "").trim();
                if (myInfo.length() > 0) {
                    Gson g = new Gson();
                    MyInfoBean d = g.fromJson(myInfo, new TypeToken<MyInfoBean>() {
                    }.getType());
                    String sid = d.getSid();
                    if (sid.length() != 32) {
                        new SweetAlertDialog(getContext()).setTitleText("提示").setContentText("请先登录").show();
                        return;
                    }
                    Intent orders = new Intent();
                    orders.putExtra("sid", sid);
                    orders.putExtra("opType", 0);
                    orders.setClass(getActivity(), ActivityMyOrders.class);
                    startActivity(orders);
                }
                break;
            // The cases from here to userSysUpdate open their activity with no login check and
            // pass no extras.
            case R.id.userHouses:
                Intent myHouses = new Intent();
                myHouses.setClass(getActivity(), ActivityMyHouse.class);
                startActivity(myHouses);
                break;
            case R.id.myState:
                Intent myState = new Intent();
                myState.setClass(getActivity(), ActivityMyState.class);
                startActivity(myState);
                break;
            case R.id.userFocuse:
                Intent myFocus = new Intent();
                myFocus.setClass(getActivity(), ActivityMyFocuse.class);
                startActivity(myFocus);
                break;
            case R.id.userMoney:
                Intent qb = new Intent();
                qb.setClass(getActivity(), ActivityMyMoney.class);
                startActivity(qb);
                break;
            case R.id.userJiFeng:
                Intent jy = new Intent();
                jy.setClass(getActivity(), ActivityMyJY.class);
                startActivity(jy);
                break;
            case R.id.userLib:
                Intent myShouCang = new Intent();
                myShouCang.setClass(getActivity(), ActivityMyShouCan.class);
                startActivity(myShouCang);
                break;
            case R.id.userOldThings:
                Intent oldT = new Intent();
                oldT.setClass(getActivity(), ActivityMyOldThings.class);
                startActivity(oldT);
                break;

            case R.id.userRefuse:
                Intent fk = new Intent();
                fk.setClass(getActivity(), ActivityMyRefuse.class);
                startActivity(fk);
                break;
            case R.id.userSysUpdate:
                Intent sysUp = new Intent();
                sysUp.setClass(getActivity(), ActivitySysOptions.class);
                startActivity(sysUp);
                break;
            // Certification needs a valid sid and an 11-character call number. When both hold, it
            // posts GetRzInfo instead of calling the lookup directly; this fragment is registered
            // with a MAIN-thread subscriber and the post comes from the main thread, so
            // getUserRzInfo runs right away.
            case R.id.my_gjrz:
                //启动高级认证流程

                m = new MyLogin(getContext());
                // Reuses the m and myInfo variables declared in the myOrders case, which share
                // this switch's scope.
                myInfo = m.getString("myInfo", "").trim();
                String myPhoneNumber = "";
                if (myInfo.length() > 0) {
                    Gson g1 = new Gson();
                    MyInfoBean d1 = g1.fromJson(myInfo, new TypeToken<MyInfoBean>() {
                    }.getType());
                    String sid = d1.getSid();
                    if (sid.length() != 32) {
                        new SweetAlertDialog(getContext()).setTitleText("提示").setContentText("请先登录").show();
                        return;
                    }
                    myPhoneNumber = d1.getCallNumber();
                    // A null number, or one whose length is not 11 (for example 10 digits), shows
                    // a non-cancelable dialog. Its confirm button opens the phone-binding screen
                    // and closes the dialog.
                    if (myPhoneNumber == null || myPhoneNumber.length() != 11) {
                        //进入绑定页面
                        final SweetAlertDialog sd1 = new SweetAlertDialog(getContext());
                        sd1.setTitleText("提示");
                        sd1.setCancelable(false);
                        sd1.setContentText("请先绑定手机");
                        sd1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent bindCall = new Intent();
                                bindCall.setClass(getActivity(), ActivityBaindCall.class);
                                startActivity(bindCall);
                                sd1.cancel();
                            }
                        });
                        sd1.show();
                        return;
                    }
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("提示").setContentText("请先登录").show();
                    return;
                }
                EventBus.getDefault().post(new GetRzInfo());
                break;
            // Inviting friends uses the same two gates as certification, the 32-character sid and
            // the 11-character number. Unlike the order rows, empty storage shows the login dialog
            // here.
            case R.id.my_addFriends:
                m = new MyLogin(getContext());
                myInfo = m.getString("myInfo", "").trim();
                myPhoneNumber = "";
                if (myInfo.length() > 0) {
                    Gson g1 = new Gson();
                    MyInfoBean d1 = g1.fromJson(myInfo, new TypeToken<MyInfoBean>() {
                    }.getType());
                    String sid = d1.getSid();
                    if (sid.length() != 32) {
                        new SweetAlertDialog(getContext()).setTitleText("提示").setContentText("请先登录").show();
                        return;
                    }
                    myPhoneNumber = d1.getCallNumber();
                    if (myPhoneNumber == null || myPhoneNumber.length() != 11) {
                        //进入绑定页面
                        final SweetAlertDialog sd1 = new SweetAlertDialog(getContext());
                        sd1.setTitleText("提示");
                        sd1.setCancelable(false);
                        sd1.setContentText("请先绑定手机");
                        sd1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent bindCall = new Intent();
                                bindCall.setClass(getActivity(), ActivityBaindCall.class);
                                startActivity(bindCall);
                                sd1.cancel();
                            }
                        });
                        sd1.show();
                        return;
                    }
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("提示").setContentText("请先登录").show();
                    return;
                }
                Intent yaoQ = new Intent();
                yaoQ.setClass(getActivity(), ActivityMyYaoQing.class);
                startActivity(yaoQ);
                break;
            case R.id.qiandao:
                //签到
                String uriAPI = getResources().getString(R.string.serviceUri)+"interface/qiandao.php";

                //判断是否有登录信息
                MyLogin mL = new MyLogin(getContext());
                // Sign-in uses the same sid gate, but both the invalid-sid and the empty-storage
                // paths show a "not logged in, cannot sign in" dialog.
                String myMyInfo = mL.getString("myInfo", "").trim();
                if (myMyInfo.length() > 0) {
                    Gson g = new Gson();
                    MyInfoBean d = g.fromJson(myMyInfo, new TypeToken<MyInfoBean>() {
                    }.getType());
                    String sid = d.getSid();
                    if (sid.length() != 32) {
                        new SweetAlertDialog(getContext()).setTitleText("提示").setContentText("没有登录，不能签到").show();
                        return;
                    }
                    //验证通过，进行网络连接，开始签到

                    OkHttpClient client = new OkHttpClient();
                    // The sid goes up as a form field named user_sid, while the certification
                    // lookup names the same value sid.
                    FormBody body = new FormBody.Builder().add("user_sid", sid).build();
                    Request request = new Request.Builder().url(uriAPI).post(body).build();
                    Call call = client.newCall(request);
                    // The request runs asynchronously. onFailure is empty, so a network error
                    // produces no message and the click appears to do nothing.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read on the OkHttp callback thread. The result is then
                            // posted to the main looper, because dialogs and toasts must be
                            // created on the UI thread.
                            final String returnVal = response.body().string().trim();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // The screen may have been closed before the answer came.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // An empty reply is dropped without a message.
                                    if (returnVal.length() > 0) {
                                        try {
                                            JSONObject j = new JSONObject(returnVal);
                                            int err = j.getInt("err");
                                            String info = j.getString("info");
                                            // Example: {"err":0,"info":"x"} shows a toast with
                                            // text x, while any other err value, such as 1, shows
                                            // the fixed success dialog and ignores info.
                                            if (err == 0) {
                                                //提示信息
                                                Toasty.info(getContext(), info, 4000).show();
                                                return;
                                            } else {
                                                new SweetAlertDialog(getContext()).setTitleText("提示").setContentText("签到成功").show();
                                                return;
                                            }
                                        } catch (JSONException e) {
                                            // A reply that is not JSON, or lacks err or info, only
                                            // prints a stack trace; the user sees nothing.
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            });

                        }
                    });
                } else {
                    new SweetAlertDialog(getContext()).setTitleText("提示").setContentText("没有登录，不能签到").show();
                    return;
                }
        }
    }

    // 开启高级认证流程
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserRzInfo(GetRzInfo getRzInfo) {
        // Runs only while the fragment is registered: from the my_gjrz click, or replayed as a
        // sticky event in onStart. With no stored info or a bad sid, no request is sent, but the
        // sticky event is still removed below.
        MyLogin m = new MyLogin(getContext());
        String myInfo = m.getString("myInfo", "").trim();
        if (myInfo.length() > 0) {
            Gson g = new Gson();
            MyInfoBean d = g.fromJson(myInfo, new TypeToken<MyInfoBean>() {
            }.getType());
            String sid = d.getSid();
            if (sid.length() == 32) {
                String uriAPI = getResources().getString(R.string.serviceUri) + "interface/getMyRzInfo.php";
                OkHttpClient client = new OkHttpClient();
                // The reply's err value picks the next screen, and any err other than 0 or 1 opens
                // the certification form.
                FormBody body = new FormBody.Builder().add("sid", sid).build();
                Request myReq = new Request.Builder().url(uriAPI).post(body).build();
                Call call = client.newCall(myReq);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // As with sign-in, the body is read off the main thread and then handed to
                        // the main looper before anything touches the UI.
                        final String returnVal = response.body().string().trim();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The screen may have been closed before the answer came.
                                if (!isAdded()) {
                                    return;
                                }
                                if (returnVal.length() > 0) {
                                    try {
                                        JSONObject j = new JSONObject(returnVal);
                                        int err = j.getInt("err");
                                        String info = j.getString("info");
                                        // Example: err 0 shows the server's info in a dialog; err
                                        // 1 with a data string opens rzUserInfo; err 2 opens
                                        // ActivityRenZheng.
                                        if (err == 0) {
                                            //提示信息
                                            new SweetAlertDialog(getContext()).setTitleText("提示").setContentText(info).show();
                                            return;
                                        } else if (err == 1) {
                                            //认证信息
                                            String lsData = j.getString("data");
                                            Intent rzInfo = new Intent();
                                            rzInfo.setClass(getContext(), rzUserInfo.class);
                                            // The raw data string is passed through unparsed;
                                            // rzUserInfo is left to interpret it.
                                            rzInfo.putExtra("data", lsData);
                                            startActivity(rzInfo);

                                        } else {
                                            //开始认证
                                            Intent toRz = new Intent();
                                            toRz.setClass(getActivity(), ActivityRenZheng.class);
                                            startActivity(toRz);
                                        }
                                    } catch (JSONException e) {
                                        // A malformed reply, or a missing err or info field, only
                                        // prints a stack trace. A missing data field when err is 1
                                        // ends up here as well.
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                });

            }
        }

        // The sticky GetRzInfo is removed on every path, so it is not replayed and does not
        // trigger another lookup on the next onStart registration.
        EventBus.getDefault().removeStickyEvent(GetRzInfo.class);
    }

    //测试订阅器
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userEventBus(UserEvent userEvent) {
    }


}
