/*
 * A dialog with the pop_base_dialog style and the pay_dialog_retroactive layout, which it cannot
 * be dismissed from by an outside touch. Its buttons can only be looked up after show(), because
 * the content view is set in onCreate.
 */
package com.yr.pay.welfare.sign;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.yr.pay.R;

public class RetroactiveDialog extends Dialog {

    public RetroactiveDialog(Context context) {
        super(context, R.style.pop_base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*设置dialog 无标题*/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*dialog外不可点击*/
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.pay_dialog_retroactive);
    }
}
