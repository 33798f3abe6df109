/*
 * Builds the main screen, checks that the five tab labels exist, and then switches tabs, checking
 * which fragment is visible after each switch. Tabs 1 to 3 share FragmentTabZxfw and are told
 * apart by the sticky SwitchZxfw event, whose index must equal the tab index. waitFor(() -> true)
 * lets the queued fragment change run before each check.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.example.zhuxiaoming.newsweethome.eventBus.SwitchZxfw;
import com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab.FragmentTabHome;
import com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab.FragmentTabMy;
import com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab.FragmentTabZxfw;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the launcher opens the main screen; its tabs show their fragments. */
public class StartTest extends AppTestBase {
    /**
     * Returns the first visible fragment in the manager's list, or null when none is visible.
     */
    private static Fragment shown(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsShowTheirFragments() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(ActivitySysMain.class).setup().get();
        for (String tab : new String[]{"首页", "装修服务", "居家服务", "商城", "我的"}) {
            assertNotNull(tab, findText(activity, tab));
        }
        assertTrue(shown(activity) instanceof FragmentTabHome);
        String[] services = {"装修服务", "居家服务", "商城"};
        for (int i = 0; i < services.length; i++) {
            tab(activity, i + 1);
            waitFor(() -> true);
            assertTrue(shown(activity) instanceof FragmentTabZxfw);
            // For tab 2 the sticky event's index is 2; it is read after each switch, so it holds
            // the latest tab.
            assertEquals(i + 1, EventBus.getDefault().getStickyEvent(SwitchZxfw.class).getIndex());
        }
        tab(activity, 4);
        waitFor(() -> true);
        assertTrue(shown(activity) instanceof FragmentTabMy);
        tab(activity, 0);
        waitFor(() -> true);
        assertTrue(shown(activity) instanceof FragmentTabHome);
    }
}
