/*
 * Opens the settings screen from the My tab, taps 检查更新, and compares the app's versionCode with
 * the server's verCode, which the test reads itself. If the server's code is higher, a 发现新版本
 * dialog with verNumber must appear, and confirming it must open ActivityUpdate showing verName;
 * otherwise the answer is 暂无更新. For example, with the server's default of 2 and a versionCode of 1
 * the update branch runs, and with a versionCode of 2 the other branch runs. A second test leaves
 * the settings screen before the server answers and expects no dialog.
 */
package com.example.zhuxiaoming.newsweethome;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.example.zhuxiaoming.newsweethome.MyHeaderLoginTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12: 系统设置 → 检查更新. The running server offers a version setting (APP_VER_CODE, 2 unless set);
 * this checks the branch it gives against the app's versionCode.
 */
public class VersionCheckTest extends AppTestBase {

    @Test
    public void checkForUpdatesAnswersFromTheServer() throws Exception {
        ActivitySysMain main = MyHeaderLoginTest.myTab();
        main.findViewById(R.id.userSysUpdate).performClick();
        // getNextStartedActivity takes the intent that the settings click started from main's
        // queue.
        Intent toOptions = shadowOf(main).getNextStartedActivity();
        Activity options = Robolectric.buildActivity(ActivitySysOptions.class, toOptions).setup().get();
        options.findViewById(R.id.updateVer).performClick();
        JsonObject server = post("versionUpdate.php", "curVersion", "");
        int verCode = server.get("verCode").getAsInt();
        String verName = server.get("verName").getAsString();
        if (verCode > ActivitySysOptions.getVerCode(RuntimeEnvironment.getApplication())) {
            waitFor(() -> findInDialog("发现新版本") != null);
            assertTrue(findInDialog("新版本号：" + server.get("verNumber").getAsString()) != null);
            confirm();
            // The update screen is started by the settings activity, so this reads its queue, not
            // main's.
            Intent toUpdate = shadowOf(options).getNextStartedActivity();
            assertEquals(ActivityUpdate.class.getName(), toUpdate.getComponent().getClassName());
            Activity update = Robolectric.buildActivity(ActivityUpdate.class, toUpdate).setup().get();
            assertEquals("发现新版本 " + verName,
                    ((TextView) update.findViewById(R.id.update_ver_name)).getText().toString());
        } else {
            waitFor(() -> findInDialog("暂无更新") != null);
        }
    }

    @Test
    public void leavingBeforeTheAnswerShowsNothing() throws Exception {
        ActivityController<ActivitySysOptions> options = Robolectric.buildActivity(ActivitySysOptions.class).setup();
        leaveAtOnce(options, () -> options.get().findViewById(R.id.updateVer).performClick());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
