/*
 * Checks ActivityMyOrders as opened from the My tab, both through 我的工单 and through the four order
 * badges. Each test first makes an order for the bound user with CertificationTest.order and keeps
 * its id to find its row. started(main) gives the intent the last click produced, which is then
 * built into the orders page.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.example.zhuxiaoming.newsweethome.CertificationTest.boundUser;
import static com.example.zhuxiaoming.newsweethome.CertificationTest.click;
import static com.example.zhuxiaoming.newsweethome.CertificationTest.myTab;
import static com.example.zhuxiaoming.newsweethome.CertificationTest.order;
import static com.example.zhuxiaoming.newsweethome.CertificationTest.says;
import static com.example.zhuxiaoming.newsweethome.CertificationTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 15: 我的工单 and the order badges open ActivityMyOrders on their tab. */
public class OrdersTest extends AppTestBase {

    @Test
    public void myOrdersListsTheOrders() throws Exception {
        String gid = order(boundUser());
        FragmentActivity main = myTab();
        click(main, R.id.myOrders);
        ActivityMyOrders orders = Robolectric.buildActivity(ActivityMyOrders.class, started(main)).setup().get();
        waitFor(() -> findText(orders, "工单号：" + gid) != null);
        assertNotNull(findText(orders, "认证类别：装修工人    类型：油漆工"));
        // Opened from 我的工单, the page starts on tab 0 and lists exactly the one order.
        assertEquals(0, ((TabLayout) orders.findViewById(R.id.tablayout)).getSelectedTabPosition());
        assertEquals(1, ((RecyclerView) orders.findViewById(R.id.orders_showList)).getAdapter().getItemCount());
    }

    @Test
    public void badgesOpenTheirTabsAndEachTabAsksItsState() throws Exception {
        String gid = order(boundUser());
        FragmentActivity main = myTab();
        int[] badges = {R.id.my_bga_djd, R.id.my_bga_dfk, R.id.my_bga_dwg, R.id.my_bga_dpj};
        // The opType each badge must carry, index for index: 1, 2, 3 and 5, so no badge opens tab
        // 4.
        int[] tabs = {1, 2, 3, 5};
        Intent unpaid = null;
        for (int i = 0; i < badges.length; i++) {
            click(main, badges[i]);
            Intent intent = started(main);
            assertEquals(tabs[i], intent.getIntExtra("opType", -1));
            // Only the second badge's intent, for 待付款, is kept to build the page.
            unpaid = i == 1 ? intent : unpaid;
        }
        ActivityMyOrders orders = Robolectric.buildActivity(ActivityMyOrders.class, unpaid).setup().get();
        TabLayout tabLayout = orders.findViewById(R.id.tablayout);
        assertEquals("待付款", tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getText().toString());
        // The new order is expected under 待付款 with its own id.
        waitFor(() -> findText(orders, "状态：待付款") != null && findText(orders, "工单号：" + gid) != null);
        // Tab 1 is asked for its own state and, holding no order, reports 暂无相关工单.
        tabLayout.getTabAt(1).select();
        says("暂无相关工单");
    }
}
