/*
 * Shows the user's invitation code page and fills its profile views from the cached myInfo JSON
 * string. ButterKnife fills the annotated fields through ActivityMyYaoQing_ViewBinding. onCreate
 * then parses the cached string into a MyInfoBean and sets the photo, name, level and experience
 * views. It does this only when the stored sid is 32 characters long.
 */
package com.example.zhuxiaoming.newsweethome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.zhuxiaoming.newsweethome.bean.MyInfoBean;
import com.example.zhuxiaoming.newsweethome.tray.MyLogin;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

public class ActivityMyYaoQing extends AppCompatActivity {

    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.user_image)
    CircleImageView userImage;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.gongzhong)
    TextView gongzhong;
    @BindView(R.id.dengji)
    TextView dengji;
    @BindView(R.id.jianyan_text)
    TextView jianyanText;
    @BindView(R.id.jianyan_value)
    ProgressBar jianyanValue;
    @BindView(R.id.myQR)
    ImageView myQR;
    @BindView(R.id.button_yaoqing)
    TextView buttonYaoqing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_yao_qing);
        // bind must follow setContentView, because the binding looks the views up in the inflated
        // layout and fails when one is missing.
        ButterKnife.bind(this);
        //---------------顶部通栏-----------
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textview = toolbar.findViewById(R.id.toolbar_login_title);
        textview.setText("我的邀请码");
        MyLogin myLogin = new MyLogin(this);
        // The empty default means that without a stored myInfo entry the whole block is skipped
        // and the views keep their layout defaults.
        String infoTmp = myLogin.getString("myInfo","").trim();
        if(infoTmp.length()>0)
        {
            Gson gson = new Gson();
            MyInfoBean userInfo = gson.fromJson(infoTmp,new TypeToken<MyInfoBean>(){}.getType());
            // The views are filled only when the stored sid is exactly 32 characters; for any
            // other length they stay as the layout defines them.
            if(userInfo.getSid().length()==32)
            {
                String imgurl = userInfo.getUserPhoto();
                // A null or empty photo URL falls back to the bundled guest image; otherwise Glide
                // loads the URL in the background into the round image view.
                if(imgurl!=null && !imgurl.isEmpty())
                {
                    Logger.i(imgurl);
                    Glide.with(this).load(imgurl).into(userImage);
                }
                else
                {
                    userImage.setImageResource(R.drawable.guest_head_img);
                }
                userName.setText(userInfo.getWebName());
                String userGZ = userInfo.getUserGz().trim();
                // A blank value hides the gongzhong view with INVISIBLE, which keeps its space in
                // the layout, unlike GONE.
                if(userGZ.isEmpty())
                {
                    gongzhong.setVisibility(View.INVISIBLE);
                }
                else
                {
                    gongzhong.setVisibility(View.VISIBLE);
                    gongzhong.setText(userGZ);
                }
                dengji.setText(userInfo.getUserLevel());
                // The same JyCount value feeds both the text and the progress bar; ProgressBar
                // clamps it to its range, so a value above the bar's max shows as full.
                jianyanText.setText("当前经验值为："+userInfo.getJyCount());
                jianyanValue.setProgress(userInfo.getJyCount());
            }
        }
    }

    /**
     * Called through the debounced click listener that the binding class attaches to
     * button_yaoqing.
     */
    @OnClick(R.id.button_yaoqing)
    public void onViewClicked() {
    }
}
