/*
 * Shows a modal dialog with the pop_base_dialog style that a touch outside cannot close; its bind
 * button closes the dialog and then routes through Router, and its cancel text only closes it.
 */
package com.yr.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.yr.base.R;
import com.yr.router.Router;

public class BindPhoneDialog extends Dialog {
    public BindPhoneDialog(Context context) {
        super(context, R.style.pop_base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.base_dialog_bind_phone);

        findViewById(R.id.iv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Router.getInstance().createRequest("").navigate(getContext());
            }
        });

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindPhoneDialog.this.dismiss();
            }
        });

    }
}
