/*
 * Drives ActivitySysMain under Robolectric to check the home screen. The first test idles the main
 * looper to watch the banner advance, clicks each news title and compares the pager position, and
 * then opens the search, message and publish dialogs to check which publish items start an
 * activity. The second test plants a GPS last-known fix before the activity is built, so the
 * location label resolves to a city. It then walks the city picker through a cancel, a pick and
 * the delayed answer of the locate request.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 4: the home tab's banner, news tabs, toolbar icons, publish sheet and city picker. */
public class HomeTabTest extends AppTestBase {

    @Test
    public void homeTab() throws Exception {
        // setup() takes the activity through create, start and resume, so the views and the banner
        // adapter exist before the first assertion.
        ActivitySysMain main = Robolectric.buildActivity(ActivitySysMain.class).setup().get();
        waitFor(() -> true);
        // The banner's ViewPager is read as the first child of the roll_view container, not by an
        // id of its own.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.roll_view)).getChildAt(0);
        assertEquals(5, banner.getAdapter().getCount());
        // The starting page is read rather than assumed, so the check holds whichever page the
        // banner opens on.
        int first = banner.getCurrentItem();
        for (int i = 1; i <= 5; i++) {
            // Each 3 s of idle main-looper time must move the banner one page, wrapping modulo its
            // 5 pages: from page 0 the pages seen are 1, 2, 3, 4 and then 0 again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals((first + i) % 5, banner.getCurrentItem());
        }

        ViewPager news = main.findViewById(R.id.home_vp);
        String[] titles = {"今日推荐", "行业动态", "装修工记", "视频分享", "明星匠人"};
        // Starting at index 1 and ending on 0 means every click changes the page, including the
        // return to the first title, which would otherwise already be selected.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            findText(main, titles[i]).performClick();
            waitFor(() -> true);
            // A title's index in titles must equal the pager position that clicking it selects.
            assertEquals(i, news.getCurrentItem());
            // With no data, each page shows "暂无" followed by its own title.
            assertNotNull(findText(main, "暂无" + titles[i]));
        }

        main.findViewById(R.id.toolbar_search).performClick();
        assertNotNull(findInDialog("暂无可搜索的新闻"));
        main.findViewById(R.id.toolbar_sysmsg).performClick();
        assertNotNull(findInDialog("没有可显示的系统消息"));

        // Only the first two items of the publish sheet open a screen.
        String[] items = {"发布我的动态", "上传工单进度", "发布我的小窝", "发布二手商品"};
        // Entries line up with items by index; null means that item must start nothing.
        Class<?>[] opens = {ActivityPublishMyState.class, ActivityPublishProgress.class, null, null};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(R.id.toolbar_publish).performClick();
            assertNotNull(findInDialog("请选择发布内容"));
            findInDialog(items[i]).performClick();
            // getNextStartedActivity consumes the recorded intent, so each round sees only what
            // its own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            if (opens[i] == null) {
                assertNull(started);
            } else {
                assertEquals(opens[i].getName(), started.getComponent().getClassName());
            }
            // Whichever item is picked, the sheet must close, so the next round has to open it
            // again.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void cityPicker() throws Exception {
        // The fix has to be in place before the activity is built below, so the app finds it as
        // the GPS provider's last known location while it starts.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.8663);
        fix.setLongitude(117.2778);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ActivitySysMain main = Robolectric.buildActivity(ActivitySysMain.class).setup().get();
        TextView label = main.findViewById(R.id.location_map);
        // The label is not filled by the time setup returns, so the test waits until it reads 合肥市
        // instead of reading it at once.
        waitFor(() -> "合肥市".contentEquals(label.getText()));

        label.performClick();
        findInDialog("取消").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancelling leaves the earlier city on the label.
        assertEquals("合肥市", label.getText().toString());

        label.performClick();
        for (String city : new String[]{"芜湖", "北京", "上海", "广州", "深圳", "杭州"}) {
            // The city name is passed as the assertion message, so a failure names the missing
            // city.
            assertNotNull(city, findInDialog(city));
        }
        findInDialog("北京").performClick();
        assertEquals("北京", label.getText().toString());

        // The picker asks to locate and is answered 3 s later with the last fix's city.
        label.performClick();
        // The two idle steps bracket the 3 s delay: after 2.9 s the located city is not yet in the
        // dialog, and after a further 0.1 s it is there to be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(findInDialog("合肥市"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        findInDialog("合肥市").performClick();
        assertEquals("合肥市", label.getText().toString());
    }
}
