/*
 * Fills a read-only worker profile in onCreate. The toolbar's back arrow finishes the screen. Then
 * Gson parses the intent's JSON into a MarkerBean, and its fields are copied into the photo and
 * five text views. Text fields pass through textOf, so a null value never appears on screen as the
 * word null.
 */
package com.example.zhuxiaoming.newsweethome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.bean.MarkerBean;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shows one worker. FragmentTabZxfw passes the worker object from getGjInfo.php as a JSON string in
 * the passData extra.
 */
public class ActivityUserInfo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_login_title);
        title.setText("用户信息");

        CircleImageView photo = (CircleImageView) findViewById(R.id.info_photo);
        TextView name = (TextView) findViewById(R.id.info_name);
        TextView gz = (TextView) findViewById(R.id.info_gz);
        TextView level = (TextView) findViewById(R.id.info_level);
        TextView jy = (TextView) findViewById(R.id.info_jy);
        TextView call = (TextView) findViewById(R.id.info_call);

        String passData = getIntent().getStringExtra("passData");
        // With no data, or only whitespace, the method returns early and the layout's default
        // texts and image stay. An empty string would make Gson return null, and the getters below
        // would then throw.
        if (passData == null || passData.trim().isEmpty()) {
            return;
        }
        // The worker has the same fields as a map marker.
        MarkerBean worker = new Gson().fromJson(passData, MarkerBean.class);
        String imgurl = worker.getUserPhoto();
        // Without a photo URL the layout's guest head image stays.
        if (imgurl != null && !imgurl.isEmpty()) {
            Glide.with(this).load(imgurl).into(photo);
        }
        name.setText(textOf(worker.getWebName()));
        gz.setText("工种：" + textOf(worker.getUserGz()));
        level.setText("等级：" + textOf(worker.getUserLevel()));
        // The experience count is appended as returned and does not go through textOf.
        jy.setText("经验值：" + worker.getJyCount());
        call.setText("电话：" + textOf(worker.getCallNumber()));
    }

    /**
     * Turns null into an empty string and trims the surrounding whitespace from other values, so "
     * 木工 " shows as "木工".
     */
    private String textOf(String s) {
        return s == null ? "" : s.trim();
    }
}
