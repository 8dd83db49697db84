// Stand-in for the pay-type cashier library (com.pay.paytypelibrary), which no registry serves.
// A billing stand-in: the cashier cannot be reached, so nothing is paid and no result comes back.
package com.pay.paytypelibrary;

import android.app.Activity;

public class PayUtil {

    /** Opens no cashier: the order stays unpaid and the activity gets no orderInfo result. */
    public static void CashierPay(Activity activity, String orderJson) {
    }
}
