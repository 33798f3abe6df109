package com.example.zhuxiaoming.newsweethome;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.example.zhuxiaoming.newsweethome.eventBus.LoginFor;
import com.example.zhuxiaoming.newsweethome.eventBus.SwitchZxfw;
import com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab.FragmentTabHome;
import com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab.FragmentTabMy;
import com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab.FragmentTabZxfw;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * Launcher: the main screen with the five bottom tabs. The three tab fragments are added once and
 * then shown and hidden, because they cache their views. The three service tabs share
 * FragmentTabZxfw and tell it which one they are through a sticky SwitchZxfw.
 */
public class ActivitySysMain extends AppCompatActivity {

    // Logger keeps its adapters for the whole process, so it gets one only once.
    private static boolean loggerReady = false;

    private String tabTitles[] = new String[]{"首页", "装修服务", "居家服务", "商城", "我的"};

    private Fragment tabHome;
    private Fragment tabZxfw;
    private Fragment tabMy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!loggerReady) {
            Logger.addLogAdapter(new AndroidLogAdapter());
            loggerReady = true;
        }
        setContentView(R.layout.activity_sys_main);

        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            tabHome = new FragmentTabHome();
            tabZxfw = new FragmentTabZxfw();
            tabMy = new FragmentTabMy();
            fm.beginTransaction()
                    .add(R.id.main_container, tabHome, "home")
                    .add(R.id.main_container, tabZxfw, "zxfw")
                    .add(R.id.main_container, tabMy, "my")
                    .hide(tabZxfw)
                    .hide(tabMy)
                    .commit();
        } else {
            // After a re-creation the fragment manager has put the old fragments back already.
            tabHome = fm.findFragmentByTag("home");
            tabZxfw = fm.findFragmentByTag("zxfw");
            tabMy = fm.findFragmentByTag("my");
            showTab(tabHome);
        }

        // FragmentTabMy reads the stored login whenever a LoginFor arrives; the number is not read.
        EventBus.getDefault().postSticky(new LoginFor(0));

        TabLayout tabs = (TabLayout) findViewById(R.id.main_tabs);
        for (int i = 0; i < tabTitles.length; i++) {
            tabs.addTab(tabs.newTab().setText(tabTitles[i]));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                if (position == 0) {
                    showTab(tabHome);
                } else if (position == 4) {
                    showTab(tabMy);
                } else {
                    // Sticky, so FragmentTabZxfw gets it now if it is registered, or on its next
                    // onStart.
                    EventBus.getDefault().postSticky(new SwitchZxfw(position));
                    showTab(tabZxfw);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void showTab(Fragment shown) {
        getSupportFragmentManager().beginTransaction()
                .hide(tabHome)
                .hide(tabZxfw)
                .hide(tabMy)
                .show(shown)
                .commit();
    }
}
