/*
 * Shows the "我的钱包" (wallet) screen. ButterKnife fills the annotated view fields and routes taps on
 * the tixiang row and the money text to onViewClicked. onCreate sets up the toolbar and fills the
 * money_details list using a RecyclerTestAdapter, a linear layout manager and a
 * RecyclerTestDividerLine decoration. Tapping tixiang shows a notice dialog.
 */
package com.example.zhuxiaoming.newsweethome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chaychan.viewlib.NumberRunningTextView;
import com.example.zhuxiaoming.newsweethome.testclass.RecyclerTestAdapter;
import com.example.zhuxiaoming.newsweethome.testclass.RecyclerTestDividerLine;

public class ActivityMyMoney extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and cleared to null by the binding's
     * unbind, so they are only valid in between.
     */
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.tv_money)
    NumberRunningTextView tvMoney;
    @BindView(R.id.tixiang)
    LinearLayout tixiang;
    @BindView(R.id.money_details)
    RecyclerView moneyDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money);
        // This must follow setContentView, because binding looks the views up in the inflated
        // layout and throws if a required id is missing.
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This looks the title up inside the toolbar; it resolves the same toolbar_login_title id
        // as the bound toolbarLoginTitle field.
        TextView toolbar_login_title = (TextView) toolbarLogin.findViewById(R.id.toolbar_login_title);
        toolbar_login_title.setText("我的钱包");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerTestAdapter rta=new RecyclerTestAdapter(0);
        moneyDetails.setAdapter(rta);
        RecyclerTestDividerLine dl=new RecyclerTestDividerLine();
        // Without a layout manager the RecyclerView lays out no rows, so this must be set before
        // the list can appear; the divider decoration draws between those rows.
        moneyDetails.setLayoutManager(layoutManager);
        moneyDetails.addItemDecoration(dl);




    }

    /**
     * Both ids reach this method through the binding's click listeners, and the switch tells them
     * apart by view id; a tap on tv_money falls into an empty case and does nothing.
     */
    @OnClick({R.id.tixiang, R.id.tv_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tixiang:
                SweetAlertDialog sd1=new SweetAlertDialog(ActivityMyMoney.this);
                sd1.setTitleText("提示").setContentText("没有可提现的工单").show();
                break;
            case R.id.tv_money:
                break;
        }
    }


}
