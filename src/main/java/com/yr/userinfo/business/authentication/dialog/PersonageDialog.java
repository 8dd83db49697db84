/*
 * Asks the user to confirm a binding step. Tapping iv_bind runs the registered OnOkClickListener
 * and then dismisses, while tv_cancel only dismisses. The listener is read at click time, so it
 * can be set before or after the dialog is shown.
 */
package com.yr.userinfo.business.authentication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.yr.userinfo.R;

/**
 * 绑定提示信息
 */
public class PersonageDialog extends Dialog {
    public interface OnOkClickListener {

        void onOkClick();
    }

    public PersonageDialog(Context context) {
        super(context, R.style.pop_base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.userinfo_dialog_personage);
        findViewById(R.id.iv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, iv_bind acts like a plain close button.
                if (onOkClickListener != null) {
                    onOkClickListener.onOkClick();
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    private OnOkClickListener onOkClickListener;

    public void setOnOkClickListener(OnOkClickListener listener) {
        this.onOkClickListener = listener;
    }
}
