/*
 * Checks the My tab's header against the user stored under "myInfo", and the WeChat login that
 * stores it. myTab, guest, confirm and text are static helpers open to other tests; guest reads
 * the two header panels. The tests store a user through MyLogin or login, build ActivitySysMain
 * and compare the header. The photo test also runs a local HttpServer that serves one PNG, and the
 * WeChat test follows the intents from the login screen to WXEntryActivity and back.
 */
package com.example.zhuxiaoming.newsweethome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.eventBus.LoginFor;
import com.example.zhuxiaoming.newsweethome.tray.MyLogin;
import com.example.zhuxiaoming.newsweethome.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 10: the My tab's header, and the WeChat login that fills it. */
public class MyHeaderLoginTest extends AppTestBase {

    /**
     * Builds the main activity and selects tab 4, the My tab.
     */
    static ActivitySysMain myTab() throws Exception {
        ActivitySysMain main = Robolectric.buildActivity(ActivitySysMain.class).setup().get();
        tab(main, 4);
        return main;
    }

    /**
     * Guest means login_false is visible and login_true is gone; both must hold, so a header in
     * between counts as neither.
     */
    static boolean guest(Activity main) {
        return main.findViewById(R.id.login_false).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.login_true).getVisibility() == View.GONE;
    }

    static void confirm() {
        // Clicks the confirm button of the latest SweetAlert dialog, so a dialog must have been
        // shown first.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsTheStoredUser() throws Exception {
        // A seeded worker of the server is certified: its work type shows.
        JsonObject user = login("seed-worker-3");
        ActivitySysMain main = myTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_true).getVisibility());
        assertEquals(user.get("webName").getAsString(), text(main, R.id.userName));
        // The server's data is checked first, so a changed seed fails here and not in the header
        // check.
        assertEquals("油漆工", user.get("userGz").getAsString());
        assertEquals("油漆工", text(main, R.id.userGz));
        int jy = user.get("jyCount").getAsInt();
        // The level is experience / 100 + 1 in integer division: 250 gives LV3, 99 gives LV1.
        assertEquals("LV" + (jy / 100 + 1), text(main, R.id.userDengji));
        assertEquals("当前经验值为：" + jy, text(main, R.id.userLevelText));
        // The bar holds the raw experience value, not its remainder within the level.
        assertEquals(jy, ((ProgressBar) main.findViewById(R.id.userLevelValue)).getProgress());
    }

    @Test
    public void photoIsLoadedAndDroppedForAUserWithout() throws Exception {
        // A head image server (WeChat's lies outside): one PNG.
        byte[] png = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
        // Port 0 lets the system choose a free port, which is read back for the photo URL.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/", exchange -> {
            // Every path gets the same image, with its exact length as the content length.
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        images.start();
        // A random wx id and a photo URL pointing at the local server; the response's data object
        // is kept as the user.
        JsonObject user = post("login.php", "loginType", "1", "user_wx_id", "t-" + UUID.randomUUID(),
                "user_web_name", "有头像", "user_photo", "http://127.0.0.1:" + images.getAddress().getPort() + "/head.png").getAsJsonObject("data");
        // The header reads myInfo when the tab is built, so the user is stored before myTab().
        new MyLogin(RuntimeEnvironment.getApplication()).put("myInfo", user.toString());
        ActivitySysMain main = myTab();
        ImageView photo = main.findViewById(R.id.userImage);
        // Passes once the photo is a drawable other than the guest placeholder, i.e. the fetched
        // image has replaced it.
        waitFor(() -> photo.getDrawable() != null
                && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.guest_head_img);
        // A second user without a photo is stored, and the sticky LoginFor event makes the header
        // reload, so the photo must fall back to guest_head_img.
        login("t-" + UUID.randomUUID());
        EventBus.getDefault().postSticky(new LoginFor(1));
        waitFor(() -> shadowOf(photo.getDrawable()).getCreatedFromResId() == R.drawable.guest_head_img);
        images.stop(0);
    }

    @Test
    public void guestPanelWithoutA32CharacterSid() throws Exception {
        assertTrue(guest(myTab()));
        JsonObject user = login("t-" + UUID.randomUUID());
        // Dropping the first character leaves 31 characters, and the header must then show the
        // guest panel.
        user.addProperty("sid", user.get("sid").getAsString().substring(1));
        new MyLogin(RuntimeEnvironment.getApplication()).put("myInfo", new Gson().toJson(user));
        assertTrue(guest(myTab()));
    }

    @Test
    public void weChatLoginStoresTheUserAndClosesTheLoginScreen() throws Exception {
        ActivitySysMain main = myTab();
        assertTrue(guest(main));
        main.findViewById(R.id.login_enter).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_in_login.class.getName(), toLogin.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(Activity_in_login.class, toLogin).setup().get();
        login.findViewById(R.id.wx_login).performClick();
        // The WeChat request is started from the application context, so its intent is read from
        // the application's shadow, not the login activity's.
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Building WXEntryActivity with that intent plays back WeChat's answer.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        waitFor(() -> login.isFinishing());
        String stored = new MyLogin(RuntimeEnvironment.getApplication()).getString("myInfo", "");
        // The stored sid has exactly 32 characters, the length the previous test shows the header
        // needs for a logged-in user.
        assertEquals(32, new Gson().fromJson(stored, JsonObject.class).get("sid").getAsString().length());
        waitFor(() -> !guest(main));
        assertEquals("微信用户", text(main, R.id.userName));
        // The same answer again: its code has been used, WeChat refuses it and the login stays.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        // The refusal shows up only in the log, so the wait scans it for "获取失败".
        waitFor(() -> ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains("获取失败")));
        assertEquals(stored, new MyLogin(RuntimeEnvironment.getApplication()).getString("myInfo", ""));
    }
}
