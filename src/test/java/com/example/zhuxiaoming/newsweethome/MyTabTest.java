/*
 * Covers the My tab's logout, wallet, simple pages and message icon. open follows a tapped row to
 * the activity it started, builds that activity from the intent and checks its toolbar title; back
 * taps the toolbar's navigation button and checks that the page finishes. The logout test keeps
 * the main activity's controller and drives its lifecycle by hand, so main stops while settings is
 * open and restarts afterwards, as it would on a device.
 */
package com.example.zhuxiaoming.newsweethome;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.tray.MyLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11, 21, 22 and 23: logout, wallet, the simple pages and the message icon of the My tab. */
public class MyTabTest extends AppTestBase {

    /**
     * Builds the main activity and selects tab 4, the My tab.
     */
    private static ActivitySysMain myTab() throws Exception {
        ActivitySysMain main = Robolectric.buildActivity(ActivitySysMain.class).setup().get();
        tab(main, 4);
        return main;
    }

    /** Taps the row with that text and builds the activity it started; checks its toolbar title. */
    private static Activity open(Activity main, String row, String title) throws Exception {
        // A null row means the activity was started by an earlier click, as with the publish
        // sheet's items.
        if (row != null) {
            findText(main, row).performClick();
            waitFor(() -> true);
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The class named by the intent's component is loaded by name, so any page can be built;
        // asSubclass throws if it is not an Activity.
        Activity page = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.toolbar_login_title)).getText().toString());
        return page;
    }

    private static void back(Activity page) {
        Toolbar toolbar = page.findViewById(R.id.toolbar_login);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation button is the toolbar's ImageButton child; every such child is
            // clicked.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(page.isFinishing());
    }

    @Test
    public void logout() throws Exception {
        login("t-" + UUID.randomUUID());
        // The controller is kept so that pause, stop, restart and resume can be driven below.
        ActivityController<ActivitySysMain> controller = Robolectric.buildActivity(ActivitySysMain.class).setup();
        ActivitySysMain main = controller.get();
        tab(main, 4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_true).getVisibility());
        Activity options = open(main, "系统设置", "系统设置");
        // The settings screen covers the main screen, which stops until it comes back.
        controller.pause().stop();
        findText(options, "退出登录").performClick();
        // Logging out empties myInfo right away, before the confirm dialog is answered.
        assertEquals("", new MyLogin(RuntimeEnvironment.getApplication()).getString("myInfo", ""));
        assertNotNull(findInDialog("退出登录成功"));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> true);
        assertTrue(options.isFinishing());
        // Main comes back to the front here, and only then must its header switch to the guest
        // panel.
        controller.restart().resume();
        waitFor(() -> true);
        assertEquals(View.GONE, main.findViewById(R.id.login_true).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_false).getVisibility());
    }

    @Test
    public void wallet() throws Exception {
        Activity money = open(myTab(), "我的钱包", "我的钱包");
        assertNotNull(findText(money, "0.00"));
        RecyclerView details = money.findViewById(R.id.money_details);
        // The wallet must have no detail rows, neither in the adapter nor laid out.
        assertEquals(0, details.getAdapter().getItemCount());
        assertEquals(0, details.getChildCount());
        money.findViewById(R.id.tixiang).performClick();
        assertNotNull(findInDialog("没有可提现的工单"));
    }

    @Test
    public void simplePages() throws Exception {
        login("t-" + UUID.randomUUID());
        ActivitySysMain main = myTab();
        // Each row opens a page whose toolbar title equals the row's text.
        String[] rows = {"我的小窝", "我的动态", "我的关注", "我的经验", "我的收藏", "我的二手商品", "用户反馈"};
        for (String row : rows) {
            back(open(main, row, row));
        }
        // Back on tab 0, where the publish button is.
        tab(main, 0);
        // Pairs of sheet item and the title of the page it opens; for the first item the two
        // differ.
        String[][] publish = {{"发布我的动态", "发布动态"}, {"上传工单进度", "上传工单进度"}};
        for (String[] item : publish) {
            main.findViewById(R.id.toolbar_publish).performClick();
            findInDialog(item[0]).performClick();
            back(open(main, null, item[1]));
        }
    }

    @Test
    public void messageIcon() throws Exception {
        myTab().findViewById(R.id.toolbar_my_massage).performClick();
        assertNotNull(findInDialog("没有可显示的系统消息"));
    }
}
