package com.example.zhuxiaoming.newsweethome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the web page in the linkUrl extra under a toolbar titled by the title extra. The
 * certification form opens its two terms pages here.
 */
public class ActivityAddFriends extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friends);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_login);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_login_title);
        title.setText(getIntent().getStringExtra("title"));

        WebView web = (WebView) findViewById(R.id.add_friends_web);
        // Links open inside this page instead of in a browser.
        web.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("linkUrl");
        if (url != null) {
            web.loadUrl(url);
        }
    }
}
