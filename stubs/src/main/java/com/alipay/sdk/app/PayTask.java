// Stand-in for the Alipay SDK's PayTask (it pays through Alipay, which these machines can't reach):
// the payment is never made, so payV2 answers "6001" (cancelled by the user), unless a test has set
// paid; then "9000" with the order in the result.
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    // Only tests set this: payV2 then answers paid.
    public static volatile boolean paid = false;

    public PayTask(Activity activity) {
    }

    // Called off the main thread, like the real one, which waits for the user.
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("result", "");
            result.put("memo", "订单支付失败");
        } else if (paid) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo + "&success=\"true\"");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
