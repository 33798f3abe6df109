/*
 * Shows a screen that has only its layout and a toolbar titled 发布动态 (publish an update), and it
 * sends nothing.
 */
package com.example.zhuxiaoming.newsweethome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public class ActivityPublishMyState extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_my_state);
        //---------------顶部通栏-----------
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        // The toolbar takes colorPrimary as its background.
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // The navigation button calls finish(), which closes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textview = toolbar.findViewById(R.id.toolbar_login_title);
        textview.setText("发布动态");
    }
}
