/*
 * Receives the Alipay result on the handler's thread and shows a toast on the page it holds; any
 * message code other than 1 is ignored.
 */
package com.yr.pay;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;

import com.yr.base.mvp.IView;
import com.yr.uikit.handler.WeakHandler;

import java.util.Map;

/**
 * The handler a pay page hands the Alipay thread: message 1 carries the result map of payV2, and
 * the page shows 支付成功 for resultStatus 9000, else 支付失败 (as RechargeActivity's payHandler).
 */
@SuppressLint("HandlerLeak")
public class AlipayResultHandler extends WeakHandler<IView> {

    public AlipayResultHandler(IView page) {
        super(page);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // get() may return null, as the check below expects; then the result is dropped without a
        // toast.
        IView page = mWeakReferenceObject.get();
        if (msg.what == 1 && page != null) {
            Map<String, String> result = (Map<String, String>) msg.obj;
            // A result map without resultStatus compares unequal to 9000, so it shows the failure
            // text.
            page.toastMessage(TextUtils.equals(result.get("resultStatus"), "9000") ? "支付成功" : "支付失败");
        }
    }
}
