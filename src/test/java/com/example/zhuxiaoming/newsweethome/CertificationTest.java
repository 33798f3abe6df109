package com.example.zhuxiaoming.newsweethome;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.tray.MyLocation;
import com.example.zhuxiaoming.newsweethome.tray.MyLogin;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16 and 17: the certification entry on the My tab and the certification form. */
public class CertificationTest extends AppTestBase {
    /**
     * Base64 text that png() decodes into the bytes of every photo file the tests upload or pick.
     */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /** Logs a new user in, binds a fresh phone number as the binding screen does, and logs in again. */
    static JsonObject boundUser() throws Exception {
        String id = "t-" + UUID.randomUUID();
        String sid = login(id).get("sid").getAsString();
        // 10000000 + nextInt(90000000) spans 10000000 to 99999999, so the number is always 11
        // digits: nextInt giving 5 yields 13910000005.
        String number = "139" + (10000000 + new Random().nextInt(90000000));
        post("callBind.php", "regType", "2", "user_call_number", number, "user_sid", sid);
        post("callBind.php", "regType", "1", "user_call_number", number, "user_msg_code", smsCode(number), "user_sid", sid);
        // Logging in again stores JSON that includes the binding, which the first login's stored
        // copy lacks.
        return login(id);
    }

    /** A small PNG file, as the gallery would give. */
    static File png() throws Exception {
        File f = File.createTempFile("photo", ".png");
        // deleteOnExit removes the file when the JVM ends; a test may still delete it sooner to
        // make an upload fail.
        f.deleteOnExit();
        Files.write(f.toPath(), Base64.getDecoder().decode(PNG));
        return f;
    }

    static String order(JsonObject user) throws Exception {
        return order(user, 2);
    }

    /** Submits a class 0 work order with that many photos (the third a licence) straight to userRz.php; returns its gid. */
    static String order(JsonObject user, int photos) throws Exception {
        // A single RequestBody is reused for every photo part, so all parts carry the same bytes.
        RequestBody photo = RequestBody.create(MediaType.parse("image/png"), png());
        String parms = "{\"rzClass\":0,\"rzType\":3,\"sex\":1,\"nf\":200,\"bx\":200,\"name\":\"张三\","
                + "\"idNo\":\"340202199001011234\",\"jg\":\"安徽 - 芜湖 - 镜湖区\",\"sid\":\"" + user.get("sid").getAsString() + "\"}";
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("parms", parms);
        // order(user) sends two photos, so the work order has no licence photo.
        for (int i = 0; i < photos; i++) {
            body.addFormDataPart("uploadFile[]", i + ".png", photo);
        }
        String answer = new OkHttpClient().newCall(new Request.Builder().url(SERVER + "interface/userRz.php").post(body.build()).build())
                .execute().body().string();
        // The gid is the string in the answer's "data" field.
        return new Gson().fromJson(answer, JsonObject.class).get("data").getAsString();
    }

    /** The main screen on its My tab. */
    static FragmentActivity myTab() throws Exception {
        FragmentActivity main = Robolectric.buildActivity(ActivitySysMain.class).setup().get();
        tab(main, 4);
        return main;
    }

    static Intent started(Activity activity) throws Exception {
        // peek only waits for an intent to be recorded. getNextStartedActivity then consumes it,
        // so the next call sees the following start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // waitFor with an always-true condition idles the main looper once and returns, which just
        // runs the pending messages.
        waitFor(() -> true);
    }

    /** Answers the gallery pick that the photo view starts, with a new PNG file. */
    static File pick(Activity activity, int id) throws Exception {
        click(activity, id);
        Intent asked = started(activity);
        assertEquals(Intent.ACTION_PICK, asked.getAction());
        File photo = png();
        // RESULT_OK with the file's Uri as data is delivered to the form as the gallery's answer.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return photo;
    }

    static void says(String text) throws Exception {
        waitFor(() -> findInDialog(text) != null);
    }

    static void confirm() throws Exception {
        // Presses the confirm button of the dialog shown last, then lets its posted work run.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        waitFor(() -> true);
    }

    /**
     * Opens the 籍贯 picker and taps one name at each of its three levels. The form then shows them
     * joined as 安徽 - 芜湖 - 镜湖区.
     */
    static void jiguan(Activity form) throws Exception {
        click(form, R.id.rz_jg);
        for (String name : new String[]{"安徽", "芜湖", "镜湖区"}) {
            findInDialog(name).performClick();
        }
    }

    @Test
    public void entryOpensTheFormOrTheRecord() throws Exception {
        JsonObject user = boundUser();
        FragmentActivity main = myTab();
        click(main, R.id.my_gjrz);
        // With no work order on the server yet, the entry opens the empty form.
        assertEquals(ActivityRenZheng.class.getName(), started(main).getComponent().getClassName());
        // Once an order exists, the same entry opens rzUserInfo instead, with the order's JSON,
        // including its gid, in the "data" extra.
        String gid = order(user);
        click(main, R.id.my_gjrz);
        Intent record = started(main);
        assertEquals(rzUserInfo.class.getName(), record.getComponent().getClassName());
        assertTrue(record.getStringExtra("data").contains(gid));
    }

    @Test
    public void entriesNeedLoginAndPhone() throws Exception {
        FragmentActivity main = myTab();
        for (int entry : new int[]{R.id.my_gjrz, R.id.my_addFriends}) {
            // Each entry is checked twice: first with no login at all, then with a fresh login
            // that has no bound phone. Confirming the second message opens the binding screen.
            new MyLogin(main).clear();
            click(main, entry);
            says("请先登录");
            login("t-" + UUID.randomUUID());
            click(main, entry);
            says("请先绑定手机");
            confirm();
            assertEquals(ActivityBaindCall.class.getName(), started(main).getComponent().getClassName());
        }
    }

    @Test
    public void formSubmitsAndOpensTheRecord() throws Exception {
        boundUser();
        FragmentActivity main = myTab();
        click(main, R.id.my_gjrz);
        ActivityRenZheng form = Robolectric.buildActivity(ActivityRenZheng.class, started(main)).setup().get();
        for (int terms : new int[]{R.id.rz_xy, R.id.bx_xy}) {
            click(form, terms);
            Activity page = Robolectric.buildActivity(ActivityAddFriends.class, started(form)).setup().get();
            assertNotNull(findText(page, terms == R.id.rz_xy ? "注册使用条款和隐私协议" : "代买保险协议"));
            assertTrue(shadowOf((WebView) page.findViewById(R.id.add_friends_web)).getLastLoadedUrl().startsWith(SERVER + "protocal/"));
        }
        ((EditText) form.findViewById(R.id.rz_xm)).setText("张三");
        jiguan(form);
        assertEquals("安徽 - 芜湖 - 镜湖区", ((TextView) form.findViewById(R.id.rz_jg)).getText().toString());
        ((EditText) form.findViewById(R.id.rz_sfzh)).setText("340202199001011234");
        // The insurance ticked under class 0 stays in the fee after another class is chosen and 0 again.
        ((CheckBox) form.findViewById(R.id.maiBaoXian)).setChecked(true);
        // Choosing class 1 and then class 0 again must keep the insurance tick; the 400 expected
        // at the end depends on it.
        for (int position : new int[]{1, 0}) {
            ((Spinner) form.findViewById(R.id.spinner_class)).setSelection(position);
            waitFor(() -> true);
        }
        ((Spinner) form.findViewById(R.id.spinner_type)).setSelection(3);
        waitFor(() -> true);
        pick(form, R.id.userid_force);
        File back = pick(form, R.id.userid_back);
        assertNotNull(((ImageView) form.findViewById(R.id.userid_force)).getDrawable());
        // The back photo is gone by the time of the upload: the upload fails and its progress closes.
        assertTrue(back.delete());
        form.findViewById(R.id.submit).performClick();
        // The dialog captured right after the click is the upload's ProgressDialog, so its later
        // state can still be read.
        ProgressDialog failed = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !failed.isShowing());
        assertNull(findInDialog("提交成功"));
        // Picking the back photo again gives the form an existing file, so the second submit can
        // succeed.
        pick(form, R.id.userid_back);
        form.findViewById(R.id.submit).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        says("提交成功");
        assertFalse(progress.isShowing());
        // The progress dialog is closed but keeps its last message, which shows the upload reached
        // 100%.
        assertEquals("正在上传：100%", shadowOf(progress).getMessage().toString());
        confirm();
        assertTrue(form.isFinishing());
        // The record screen's intent carries the submitted work order as JSON in "data".
        JsonObject data = new Gson().fromJson(started(main).getStringExtra("data"), JsonObject.class);
        assertEquals("安徽 - 芜湖 - 镜湖区", data.get("userBornPlace").getAsString());
        assertEquals("油漆工", data.get("userRzType").getAsString());
        assertEquals(400, data.get("rzTotalFee").getAsInt());
    }

    @Test
    public void formChecksInOrderAndSumsTheFees() throws Exception {
        JsonObject user = boundUser();
        FragmentActivity main = myTab();
        click(main, R.id.my_gjrz);
        ActivityRenZheng form = Robolectric.buildActivity(ActivityRenZheng.class, started(main)).setup().get();
        ((CheckBox) form.findViewById(R.id.maiBaoXian)).setChecked(true);
        ((Spinner) form.findViewById(R.id.spinner_class)).setSelection(4);
        // With class 4 the yearly fee shows 2000, and choosing type 2 changes it to 1000.
        waitFor(() -> "2000".equals(((TextView) form.findViewById(R.id.nianFei)).getText().toString()));
        ((Spinner) form.findViewById(R.id.spinner_type)).setSelection(2);
        waitFor(() -> "1000".equals(((TextView) form.findViewById(R.id.nianFei)).getText().toString()));
        // location_lock fails while MyLocation holds no lat/lon and succeeds once both are
        // written.
        click(form, R.id.location_lock);
        says("定位失败");
        new MyLocation(form).put("lat", 31.33f);
        new MyLocation(form).put("lon", 118.37f);
        click(form, R.id.location_lock);
        says("定位成功");
        // Each step: the message of a submit, then the field that mends it (null: the 籍贯 picker) and its
        // text (null: a photo).
        Object[] steps = {"姓名不能为空", R.id.rz_xm, "张三", "籍贯不能为空", null, null,
                "身份证号不符合要求！", R.id.rz_sfzh, "34020219900101123", "身份证号不符合要求！", R.id.rz_sfzh, "340202199001011234",
                "公司名称不能为空", R.id.yyfmc, "某某建材", "公司地址不能为空", R.id.yydz, "芜湖市镜湖区",
                "营业范围不能为空", R.id.yyfw, "防水材料", "营业执照没有选择", R.id.gs_photo, null,
                "请选择身份证正面照片", R.id.userid_force, null, "请选择身份证反面照片", R.id.userid_back, null};
        // Steps come in triples of message, field and text. Each submit must show the message of
        // the first check still failing, so the order of the checks is tested too. For example,
        // the 17-character ID number is refused just like an empty one, and only the 18-character
        // one moves on to the company name.
        for (int i = 0; i < steps.length; i += 3) {
            click(form, R.id.submit);
            says((String) steps[i]);
            if (steps[i + 1] == null) {
                jiguan(form);
            } else if (steps[i + 2] == null) {
                pick(form, (Integer) steps[i + 1]);
            } else {
                ((EditText) form.findViewById((Integer) steps[i + 1])).setText((String) steps[i + 2]);
            }
        }
        // With every field valid, the account checks come last: a new unbound login gets the phone
        // message, no login gets the login message, and only the bound user's login gets through.
        login("t-" + UUID.randomUUID());
        click(form, R.id.submit);
        says("当前帐号没有绑定手机号，不能进行认证操作");
        new MyLogin(form).clear();
        click(form, R.id.submit);
        says("你还没有登录，请先登录");
        new MyLogin(form).put("myInfo", user.toString());
        click(form, R.id.submit);
        says("提交成功");
        // The server keeps a fee of 1000, an insurance amount of 0 and a total of 1000, despite
        // the ticked box, plus a non-empty licence photo.
        JsonObject data = post("getMyRzInfo.php", "sid", user.get("sid").getAsString()).getAsJsonObject("data");
        assertEquals(1000, data.get("userRzMoney").getAsInt());
        assertEquals(0, data.get("rzBaoXiang").getAsInt());
        assertEquals(1000, data.get("rzTotalFee").getAsInt());
        assertTrue(data.get("userYYZZ").getAsString().length() > 0);
        // A second submit by the same user is refused because a work order already exists.
        click(form, R.id.submit);
        says("您已经提交过认证工单，请勿重复提交");
    }
}
