package com.example.zhuxiaoming.newsweethome;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.zhuxiaoming.newsweethome.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.StandInWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;

import static com.example.zhuxiaoming.newsweethome.CertificationTest.boundUser;
import static com.example.zhuxiaoming.newsweethome.CertificationTest.click;
import static com.example.zhuxiaoming.newsweethome.CertificationTest.confirm;
import static com.example.zhuxiaoming.newsweethome.CertificationTest.myTab;
import static com.example.zhuxiaoming.newsweethome.CertificationTest.order;
import static com.example.zhuxiaoming.newsweethome.CertificationTest.says;
import static com.example.zhuxiaoming.newsweethome.CertificationTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18 and 19: the certification record, its deletion, and paying for it. */
public class RecordPaymentTest extends AppTestBase {
    /**
     * Set by recordIntent and null before it; the user's sid and the gid are sent straight to the
     * server to check or undo what the screens did.
     */
    private JsonObject user;
    private String gid;

    /** The record screen of a new user's work order, opened from the My tab. */
    private Intent recordIntent() throws Exception {
        user = boundUser();
        gid = order(user);
        FragmentActivity main = myTab();
        // started(main) then returns the intent this click launched, and the tests build their
        // record screens from it.
        click(main, R.id.my_gjrz);
        return started(main);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the pay screen from the record's pay button and checks that 确认支付 stays hidden until a
     * method is chosen, then confirms; the pay activity is returned still open, so a test can pick
     * another method or check that it finished.
     */
    private static Activity pay(Activity record, int method) throws Exception {
        click(record, R.id.rz_pay);
        Activity pay = Robolectric.buildActivity(ActivityAllPayInOne.class, started(record)).setup().get();
        assertNull(findText(pay, "确认支付"));
        click(pay, method);
        assertNotNull(findText(pay, "确认支付"));
        click(pay, R.id.paytrue);
        return pay;
    }

    /** The answer of the WeChat stand-in, handled by WXPayEntryActivity. */
    private static Activity wxAnswer() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
    }

    @Test
    public void recordShowsTheOrderAndDeletes() throws Exception {
        Intent intent = recordIntent();
        Activity record = Robolectric.buildActivity(rzUserInfo.class, intent).setup().get();
        assertEquals("张三", text(record, R.id.rz_name));
        assertEquals("装修工人", text(record, R.id.rz_class));
        assertEquals("油漆工", text(record, R.id.rz_type));
        assertEquals("待付款", text(record, R.id.rz_state));
        assertEquals(View.INVISIBLE, record.findViewById(R.id.group_id).getVisibility());
        assertEquals("支付费用：400元", text(record, R.id.rz_pay));
        // Both ID images load asynchronously, so the test waits for their drawables instead of
        // reading them at once.
        waitFor(() -> ((ImageView) record.findViewById(R.id.id_face)).getDrawable() != null
                && ((ImageView) record.findViewById(R.id.id_back)).getDrawable() != null);
        click(record, R.id.rz_del);
        findInDialog("确定").performClick();
        says("认证工单已删除");
        confirm();
        assertTrue(record.isFinishing());
        // The server's own answer for this sid must now be err 2, so the deletion reached the
        // server and was not only shown on screen.
        assertEquals(2, post("getMyRzInfo.php", "sid", user.get("sid").getAsString()).get("err").getAsInt());

        // Reusing the intent opens the deleted order again; the second deletion is refused with
        // 工单不存在, and the screen stays open.
        Activity again = Robolectric.buildActivity(rzUserInfo.class, intent).setup().get();
        click(again, R.id.rz_del);
        findInDialog("确定").performClick();
        says("工单不存在");
        assertFalse(again.isFinishing());
    }

    @Test
    public void leavingTheRecordAtOnceIsQuiet() throws Exception {
        FragmentActivity main = myTab();
        order(boundUser(), 3);
        click(main, R.id.my_gjrz);
        ActivityController<rzUserInfo> record = Robolectric.buildActivity(rzUserInfo.class, started(main)).setup();
        // The licence image is loaded a moment later, when the screen may be gone.
        assertEquals(View.VISIBLE, record.get().findViewById(R.id.group_id).getVisibility());
        leaveAtOnce(record, () -> null);
    }

    @Test
    public void paidAnswersClosePaymentAndRecord() throws Exception {
        Intent intent = recordIntent();
        try {
            StandInWXAPI.paid = true;
            Activity record = Robolectric.buildActivity(rzUserInfo.class, intent).setup().get();
            Activity pay = pay(record, R.id.wxpay);
            Activity answer = wxAnswer();
            assertTrue(pay.isFinishing());
            says("支付成功");
            // Confirming the 支付成功 dialog is what finishes the answer activity and the record.
            confirm();
            assertTrue(answer.isFinishing());
            assertTrue(record.isFinishing());

            PayTask.paid = true;
            // The same intent serves the Alipay round; with PayTask.paid set, payV2 answers 9000
            // and echoes the order text in its result.
            record = Robolectric.buildActivity(rzUserInfo.class, intent).setup().get();
            pay = pay(record, R.id.alipay);
            says("支付成功");
            // The record's fee of 400 is shown and handed to Alipay, with the class as the subject.
            assertEquals(400, Float.parseFloat(text(pay, R.id.pay_total)), 0);
            // Keeps the last log message containing orderInfo:, URL-decoded; the fee 400 must
            // appear there with two decimals, as 400.00.
            String order = null;
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                order = item.msg.contains("orderInfo:") ? URLDecoder.decode(item.msg, "UTF-8") : order;
            }
            assertTrue(order.contains("\"total_amount\":\"400.00\",\"subject\":\"装修工人\""));
            confirm();
            assertTrue(pay.isFinishing());
            assertTrue(record.isFinishing());
        } finally {
            // Reset even when an assertion fails, so later tests get the unpaid answers again.
            StandInWXAPI.paid = false;
            PayTask.paid = false;
        }
    }

    @Test
    public void unpaidAndRefusedPaymentsEndWithoutSuccess() throws Exception {
        Activity record = Robolectric.buildActivity(rzUserInfo.class, recordIntent()).setup().get();
        Activity pay = pay(record, R.id.ylpay);
        assertEquals("银联支付暂未开放", ShadowToast.getTextOfLatestToast());
        click(pay, R.id.alipay);
        click(pay, R.id.paytrue);
        click(pay, R.id.wxpay);
        click(pay, R.id.paytrue);
        // The unpaid WeChat answer closes its entry activity without a 支付成功 dialog, and the record
        // stays open.
        Activity answer = wxAnswer();
        assertTrue(answer.isFinishing());
        assertNull(findInDialog("支付成功"));
        assertFalse(record.isFinishing());

        // Deletes the order behind the still-open record directly on the server; both methods then
        // report 工单不存在 instead of paying.
        post("rzdel.php", "sid", user.get("sid").getAsString(), "gid", gid);
        for (int method : new int[]{R.id.alipay, R.id.wxpay}) {
            pay(record, method);
            says("工单不存在");
            confirm();
        }
    }
}
