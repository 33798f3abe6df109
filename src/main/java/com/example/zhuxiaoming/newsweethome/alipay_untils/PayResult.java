/*
 * Wraps the result map from the payment call by copying three keys into fields when it is
 * constructed. A key absent from the map leaves its field null.
 */
package com.example.zhuxiaoming.newsweethome.alipay_untils;

import java.util.Map;

/**
 * Reads the map that PayTask.payV2 answers with. resultStatus "9000" means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        // memo has no getter and is exposed only through this text, for logging.
        return "resultStatus=" + resultStatus + ", memo=" + memo + ", result=" + result;
    }
}
