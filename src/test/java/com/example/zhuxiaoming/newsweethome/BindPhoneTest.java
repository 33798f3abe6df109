package com.example.zhuxiaoming.newsweethome;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.tray.MyLogin;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.UUID;

import static com.example.zhuxiaoming.newsweethome.MyHeaderLoginTest.confirm;
import static com.example.zhuxiaoming.newsweethome.MyHeaderLoginTest.guest;
import static com.example.zhuxiaoming.newsweethome.MyHeaderLoginTest.myTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Job 13: binding a phone number with an SMS code. */
public class BindPhoneTest extends AppTestBase {

    /**
     * setup() takes the screen through create, start and resume, so any check the screen makes at
     * start-up has already shown its dialog.
     */
    static Activity bindScreen() {
        return Robolectric.buildActivity(ActivityBaindCall.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityBaindCall.class)).setup().get();
    }

    static void type(Activity a, String number, String code) {
        ((EditText) a.findViewById(R.id.editText1)).setText(number);
        ((EditText) a.findViewById(R.id.message_edit)).setText(code);
    }

    /**
     * Always 11 digits, because %08d pads the random part: nextInt giving 42 yields 13900000042.
     */
    static String newNumber() {
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /**
     * Returns "" when no login is stored, including right after MyLogin.clear().
     */
    static String stored() {
        return new MyLogin(RuntimeEnvironment.getApplication()).getString("myInfo", "");
    }

    @Test
    public void codeThenBindClearsTheLogin() throws Exception {
        String wx = "t-" + UUID.randomUUID();
        login(wx);
        ActivitySysMain main = myTab();
        assertFalse(guest(main));
        Activity bind = bindScreen();
        String number = newNumber();
        type(bind, number, "");
        TextView send = bind.findViewById(R.id.login_enterButtom);
        send.performClick();
        waitFor(() -> findInDialog("验证码已发送至" + number) != null);
        confirm();
        // After the send, the button shows the countdown's starting value and stays disabled while
        // the countdown runs.
        waitFor(() -> "120秒".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        type(bind, number, smsCode(number));
        bind.findViewById(R.id.login_find_key).performClick();
        waitFor(() -> findInDialog("绑定成功,请重新登录") != null);
        confirm();
        // Confirming the success dialog has already cleared the stored login, so the user must log
        // in again.
        assertEquals("", stored());
        waitFor(() -> bind.isFinishing() && guest(main));
        // Logging in again with the same WeChat id shows that the server kept the bound number.
        assertEquals(number, login(wx).get("callNumber").getAsString());
    }

    @Test
    public void wrongNumbersAndCodesAreRefused() throws Exception {
        String sid = login("t-" + UUID.randomUUID()).get("sid").getAsString();
        Activity bind = bindScreen();
        String number = newNumber();
        // Dropping the leading 1 leaves ten digits. Both buttons refuse this at once, with no
        // wait, so the check happens before any request is made.
        type(bind, number.substring(1), "");
        bind.findViewById(R.id.login_enterButtom).performClick();
        assertNotNull(findInDialog("手机格式不正确"));
        ShadowDialog.getLatestDialog().dismiss();
        bind.findViewById(R.id.login_find_key).performClick();
        assertNotNull(findInDialog("手机格式不正确"));
        // With a valid number, a five-digit code is refused locally in the same way.
        type(bind, number, "12345");
        bind.findViewById(R.id.login_find_key).performClick();
        assertNotNull(findInDialog("短信验证码不正确"));
        // A real code is sent for this number, so the server rather than the form judges the next
        // code. wrong is whichever of 000000 and 111111 differs from the real code.
        post("callBind.php", "regType", "2", "user_call_number", number, "user_sid", sid);
        String wrong = smsCode(number).equals("000000") ? "111111" : "000000";
        type(bind, number, wrong);
        bind.findViewById(R.id.login_find_key).performClick();
        waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A code the server refuses keeps the screen open and leaves the login stored.
        assertFalse(bind.isFinishing());
        assertFalse(stored().isEmpty());
    }

    @Test
    public void withoutA32CharacterSidItAsksForALogin() throws Exception {
        bindScreen();
        assertNotNull(findInDialog("请先登录"));
        JsonObject user = login("t-" + UUID.randomUUID());
        // Appending "0" makes the stored sid one character longer than the server's, and the
        // screen treats that like no login at all.
        user.addProperty("sid", user.get("sid").getAsString() + "0");
        new MyLogin(RuntimeEnvironment.getApplication()).put("myInfo", user.toString());
        bindScreen();
        assertNotNull(findInDialog("请先登录"));
    }
}
