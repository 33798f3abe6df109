/*
 * Walks tabs 1 to 3 of the main screen and checks the toolbar title and that each tab shows only
 * its own filter label. It then opens the 更多 sheet of 居家维修 on tab 2 and checks that picking 开锁
 * closes it.
 */
package com.example.zhuxiaoming.newsweethome;

import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Job 5: each service tab sets its toolbar title and filter bar; 居家维修 更多 opens its sheet. */
public class ServiceTabTest extends AppTestBase {

    @Test
    public void serviceTabs() throws Exception {
        ActivitySysMain main = Robolectric.buildActivity(ActivitySysMain.class).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar_zxfw);
        String[] titles = {"装修服务", "居家服务", "商城"};
        String[] labels = {"水电工", "二手交易", "装饰公司"};
        for (int i = 0; i < 3; i++) {
            tab(main, i + 1);
            assertEquals(titles[i], toolbar.getTitle().toString());
            for (int j = 0; j < 3; j++) {
                // Label j must show exactly when j equals i: on tab 2 (i = 1), 二手交易 is found and
                // 水电工 and 装饰公司 are not.
                assertEquals(i == j, findText(main, labels[j]) != null);
            }
        }

        tab(main, 2);
        ((View) findText(main, "更多").getParent()).performClick();
        for (String item : new String[]{"请选择筛选项目", "全部", "疏通下水通", "开锁", "保洁", "取消"}) {
            assertNotNull(item, findInDialog(item));
        }
        findInDialog("开锁").performClick();
        assertNull(findInDialog("请选择筛选项目"));
    }
}
