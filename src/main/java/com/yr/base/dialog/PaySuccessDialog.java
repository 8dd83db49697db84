/*
 * Shows a payment-success dialog whose title a caller-supplied message can replace; its bind
 * button closes the dialog and then navigates through Router, and its cancel icon only closes it.
 */
package com.yr.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yr.base.R;
import com.yr.router.Router;

public class PaySuccessDialog extends Dialog {
    private String message;

    public PaySuccessDialog(Context context, String message) {
        super(context, R.style.pop_base_dialog);
        this.message = message;
    }

    /**
     * Without a message the field stays null, so onCreate keeps the title text from the layout.
     */
    public PaySuccessDialog(Context context) {
        super(context, R.style.pop_base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because Android does not accept window features after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.base_dialog_pay_success);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(message)) {
            tvTitle.setText(message);
        }

        findViewById(R.id.iv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before navigating, so the dialog is not left over the routed screen.
                dismiss();
                Router.getInstance().createRequest("").navigate(getContext());
            }
        });

        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaySuccessDialog.this.dismiss();
            }
        });
    }
}
