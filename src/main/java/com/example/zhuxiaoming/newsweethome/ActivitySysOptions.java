/*
 * Runs the system settings screen, which offers two actions: checking a server for a newer app
 * version, and logging out. The version check posts a form to the serviceUri resource plus a PHP
 * path and reads the reply on OkHttp's background thread. It then switches to the UI thread to
 * parse the JSON and show a dialog. If the server's verCode is higher than the installed one, the
 * user can open ActivityUpdate with the new version name. Logout clears stored login data, and on
 * confirmation posts a sticky LoginFor event and closes the screen.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperTextView;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginFor;
import com.example.zhuxiaoming.newsweethome.tray.MyLogin;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ActivitySysOptions extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sys_options);
        // The toolbar comes from the layout. Its navigation button simply finishes this activity.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView head = (TextView)toolbar.findViewById(R.id.toolbar_login_title);
        head.setText("系统设置");

        SuperTextView updateVer=(SuperTextView)findViewById(R.id.updateVer);
        updateVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new client. enqueue runs the request asynchronously, and its
                // callbacks run on a background thread, not the UI thread.
                OkHttpClient okHttpClient=new OkHttpClient();
                FormBody body =new FormBody.Builder()
                        .add("curVersion","")
                        .build();
                Request request=new Request.Builder()
                        .url(getResources().getString(R.string.serviceUri)+"interface/versionUpdate.php")
                        .post(body)
                        .build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read to a string here, off the UI thread. Only that final
                        // string is captured by the Runnable, which is the only place that touches
                        // views.
                        final String responseStr = response.body().string();
                        ActivitySysOptions.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Nothing is shown once the screen has been closed.
                                if (isFinishing()) {
                                    return;
                                }
                                // An empty reply never reaches the parser. It only shows an info
                                // toast for 4000 ms.
                                if(responseStr.length()>0){
                                    final String ITEM_ERR="err";
                                    final String ITEM_INFO="info";
                                    final String ITEM_VER_NAME="verName";
                                    final String ITEM_VER_CODE="verCode";
                                    final String ITEM_VER_NUM ="verNumber";
                                    try{
                                        Gson gson=new Gson();
                                        JsonObject jsonObject=gson.fromJson(responseStr,JsonObject.class);
                                        // An err of 0 means the server sent a plain message, which
                                        // is shown as is. Any other err value means the reply also
                                        // carries verCode, verName and verNumber.
                                        int err=jsonObject.get(ITEM_ERR).getAsInt();
                                        String info=jsonObject.get(ITEM_INFO).getAsString().trim();
                                        if(err==0){
                                            Logger.i("这是信息"+info);
                                            new SweetAlertDialog(ActivitySysOptions.this).setTitleText("提示").setContentText(info).show();
                                        }
                                        else {
                                            int verCode=getVerCode(ActivitySysOptions.this);
                                            int newVerCode=jsonObject.get(ITEM_VER_CODE).getAsInt();
                                            final String newVerName=jsonObject.get(ITEM_VER_NAME).getAsString().trim();
                                            // With an installed verCode of 3, a server verCode of
                                            // 4 opens the update dialog, while 3 or lower shows
                                            // the no-update message. If the lookup failed,
                                            // getVerCode returns -1, so any server code of 0 or
                                            // more counts as newer.
                                            if(newVerCode>verCode){
                                                final String newVerNumber=jsonObject.get(ITEM_VER_NUM).getAsString().trim();
                                                // The dialog cannot be cancelled, so the user must
                                                // dismiss it with the confirm button. That button
                                                // also starts the update screen.
                                                final SweetAlertDialog sd=new SweetAlertDialog(ActivitySysOptions.this, SweetAlertDialog.SUCCESS_TYPE);
                                                sd.setCancelable(false);
                                                sd.setTitleText("发现新版本");
                                                sd.setContentText("新版本号："+newVerNumber);
                                                sd.setCancelable(false);
                                                sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        sd.cancel();
                                                        Intent intent=new Intent();
                                                        intent.setClass(ActivitySysOptions.this,ActivityUpdate.class);
                                                        // The extra's key is the same "verName" string that
                                                        // is used as the JSON field name.
                                                        intent.putExtra(ITEM_VER_NAME,newVerName);
                                                        startActivity(intent);
                                                    }
                                                });
                                                sd.show();
                                            }
                                            else{
                                                new SweetAlertDialog(ActivitySysOptions.this).setTitleText("提示").setContentText("暂无更新").show();
                                            }
                                        }
                                    }
                                    catch (RuntimeException e){
                                        e.printStackTrace();
                                    }
                                }
                                else{
                                    Toasty.info(ActivitySysOptions.this,"没有获取到数据",4000).show();
                                }
                            }
                        });
                    }
                });
            }
        });

        SuperTextView unlogin=(SuperTextView)findViewById(R.id.unlogin);
        unlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored login is cleared before the dialog is shown. The user is already
                // logged out whether or not they tap confirm.
                MyLogin myLogin=new MyLogin(ActivitySysOptions.this);
                myLogin.clear();
                final SweetAlertDialog sd =new SweetAlertDialog(ActivitySysOptions.this, SweetAlertDialog.SUCCESS_TYPE);
                sd.setCancelable(false);
                sd.setTitleText("提示");
                sd.setContentText("退出登录成功");
                sd.setCancelable(false);
                sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sd.cancel();
                        // postSticky keeps the event, so a subscriber that registers after this
                        // activity finishes still receives it.
                        EventBus.getDefault().postSticky(new LoginFor(3));
                        finish();
                    }
                });
                sd.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


  /**
   * Reads the version code of the package named below. It returns -1 if the package manager cannot
   * find that package.
   */
  public static int getVerCode(Context context) {
    int verCode = -1;
    try {
      verCode = context.getPackageManager().getPackageInfo("com.example.zhuxiaoming.newsweethome", 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      Logger.e(e.getMessage());
    }
    return verCode;
  }
  /**
   * Same lookup as getVerCode, but for the version name. It returns an empty string when the
   * package is not found.
   */
  public static String getVerName(Context context) {
    String verName = "";
    try {
      verName = context.getPackageManager().getPackageInfo("com.example.zhuxiaoming.newsweethome", 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      Logger.e(e.getMessage());
    }
    return verName;
  }
}
