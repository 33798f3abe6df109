/*
 * Checks the daily sign-in button of the My tab. A fresh login signs in once, and a second tap on
 * the same day only gets a toast. With no login, or with a stored sid one character short of 32,
 * the screen refuses to sign in. The third test leaves the screen while the sign-in and
 * certification requests are still open.
 */
package com.example.zhuxiaoming.newsweethome;

import com.example.zhuxiaoming.newsweethome.tray.MyLogin;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import static com.example.zhuxiaoming.newsweethome.MyHeaderLoginTest.myTab;
import static org.junit.Assert.assertNotNull;

/** Job 14: the daily sign-in of the My tab. */
public class SignInTest extends AppTestBase {

    // ButterKnife takes one click per main-looper turn: let the turn pass after each tap.
    static void tap(ActivitySysMain main) throws Exception {
        main.findViewById(R.id.qiandao).performClick();
        waitFor(() -> true);
    }

    @Test
    public void signInOnceADay() throws Exception {
        login("t-" + UUID.randomUUID());
        ActivitySysMain main = myTab();
        tap(main);
        // The answer comes from the server, so the test polls for the dialog and dismisses it
        // before the next tap.
        waitFor(() -> findInDialog("签到成功") != null);
        ShadowDialog.getLatestDialog().dismiss();
        tap(main);
        waitFor(() -> "今天已经签到过了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void withoutA32CharacterSidItRefuses() throws Exception {
        ActivitySysMain main = myTab();
        tap(main);
        assertNotNull(findInDialog("没有登录，不能签到"));
        ShadowDialog.getLatestDialog().dismiss();
        JsonObject user = login("t-" + UUID.randomUUID());
        // Cuts the sid to 31 characters and stores the changed user under myInfo; the next tap is
        // then refused as if no one were logged in.
        user.addProperty("sid", user.get("sid").getAsString().substring(0, 31));
        new MyLogin(RuntimeEnvironment.getApplication()).put("myInfo", user.toString());
        tap(main);
        assertNotNull(findInDialog("没有登录，不能签到"));
    }

    @Test
    public void leavingBeforeTheAnswersIsQuiet() throws Exception {
        CertificationTest.boundUser();
        ActivityController<ActivitySysMain> main = Robolectric.buildActivity(ActivitySysMain.class).setup();
        // Tab 4 is the My tab, where both buttons tapped below sit.
        tab(main.get(), 4);
        // The sign-in and the certification entry both ask the server.
        leaveAtOnce(main, () -> {
            main.get().findViewById(R.id.qiandao).performClick();
            return main.get().findViewById(R.id.my_gjrz).performClick();
        });
    }
}
