package com.example.zhuxiaoming.newsweethome;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.tray.MyLogin;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: starts the stand-in servers (stubs/server/start.sh), gives each test a fresh
 * EventBus, waits for network answers while running the main looper, and talks to the app's
 * server stand-in the way the app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String SERVER = "http://127.0.0.1:8765/";

    @BeforeClass
    public static void startServers() throws Exception {
        Process p = new ProcessBuilder("bash", "stubs/server/start.sh").inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("stand-in servers did not start");
        }
    }

    @Before
    public void freshStatics() throws Exception {
        // Activities of earlier tests stay registered on the static default bus; start a new one.
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
        // ButterKnife turns clicks back on with a posted runnable, which an ended test may drop.
        f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    @After
    public void drainAnswers() throws Exception {
        // Lets late network answers of this test reach its own activities, not the next test's.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper (and its delayed messages) until the condition holds, up to 15 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        fail("condition not reached");
    }

    /**
     * Takes the step, then leaves the screen at once as the back key does, and lets the answers
     * arrive; fails on a crash, on the main thread or off it.
     */
    static void leaveAtOnce(ActivityController<?> screen, Callable<?> step) throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            step.call();
            screen.get().finish();
            screen.pause().stop().destroy();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    /** Posts a form to the app's server stand-in and returns its JSON answer. */
    static JsonObject post(String endpoint, String... keysAndValues) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        String answer = new OkHttpClient().newCall(new Request.Builder().url(SERVER + "interface/" + endpoint)
                .post(body.build()).build()).execute().body().string();
        return new Gson().fromJson(answer, JsonObject.class);
    }

    /**
     * Logs a WeChat user in through login.php and stores it as the app does; returns the user. The
     * empty name keeps the name that the server has.
     */
    static JsonObject login(String wxId) throws Exception {
        JsonObject user = post("login.php", "loginType", "1", "user_wx_id", wxId,
                "user_web_name", "", "user_photo", "").getAsJsonObject("data");
        new MyLogin(RuntimeEnvironment.getApplication()).put("myInfo", user.toString());
        return user;
    }

    /** The code that the SMS gateway stand-in last "sent" to the number (the server's log). */
    static String smsCode(String number) throws Exception {
        String code = null;
        List<String> lines = Files.readAllLines(Paths.get("/tmp/newsweethome-stubs/app_server.log"), StandardCharsets.UTF_8);
        for (String line : lines) {
            if (line.startsWith("SMS " + number + " ")) {
                code = line.substring(line.lastIndexOf(' ') + 1).trim();
            }
        }
        return code;
    }

    /** The visible view under root whose text is exactly the given one, or null. */
    static View findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the main screen's bottom tab at that position (0 首页 … 4 我的). */
    static void tab(Activity main, int position) throws Exception {
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(position).select();
        waitFor(() -> true);
    }

    /** The visible view with that text in the dialog shown last, or null. */
    static View findInDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : findText(dialog.getWindow().getDecorView(), text);
    }
}
