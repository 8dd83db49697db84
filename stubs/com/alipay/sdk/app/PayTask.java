// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android, not among the
// registry's packages listed here). A billing stand-in: no Alipay app or cashier can be reached,
// so every payment ends unpaid, as when the user leaves the cashier: resultStatus 6001.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers unpaid at once: resultStatus 6001 (cancelled by the user). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
