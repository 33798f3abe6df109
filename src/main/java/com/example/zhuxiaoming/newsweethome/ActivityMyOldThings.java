/*
 * Shows the "我的二手商品" (my second-hand items) screen: onCreate inflates activity_my_old_things,
 * colours the toolbar with colorPrimary, sets its title and makes the navigation icon finish the
 * activity; no other behaviour is attached.
 */
package com.example.zhuxiaoming.newsweethome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public class ActivityMyOldThings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_old_things);
        Toolbar toolbarLogin = (Toolbar) findViewById(R.id.toolbar_login);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title view is looked up inside the toolbar, not the whole layout.
        TextView toolbar_login_title = (TextView) toolbarLogin.findViewById(R.id.toolbar_login_title);
        toolbar_login_title.setText("我的二手商品");


    }


}
