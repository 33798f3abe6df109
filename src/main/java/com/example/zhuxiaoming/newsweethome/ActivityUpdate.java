/*
 * Builds a fixed update notice in onCreate. The shared login toolbar is recoloured and retitled,
 * and its back arrow finishes the activity. The text view below it shows the version name taken
 * from the intent.
 */
package com.example.zhuxiaoming.newsweethome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the new version name that ActivitySysOptions passes in the verName extra.
 */
public class ActivityUpdate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_login_title);
        title.setText("版本更新");

        TextView verName = (TextView) findViewById(R.id.update_ver_name);
        String name = getIntent().getStringExtra("verName");
        // A missing extra still shows the prefix, so the text reads "发现新版本 " with nothing after it
        // rather than "null".
        verName.setText("发现新版本 " + (name == null ? "" : name));
    }
}
