/*
 * Shows an untitled popup with two actions: the close icon only dismisses it, while the goto icon
 * opens the settings screen through UserInfoNavigator and then dismisses it. Touches outside the
 * dialog do not close it.
 */
package com.yr.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.netease.nim.uikit.R;
import com.yr.userinfo.UserInfoNavigator;

public class GotoSettingDialog extends Dialog {

    private Context context;

    public GotoSettingDialog(Context context) {
        // The context is kept so the goto click can start the settings navigation from it.
        super(context, R.style.pop_base_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(com.yxxinglin.xzid191650.R.layout.main_dialog_goto_setting);
        findViewById(com.yxxinglin.xzid191650.R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(com.yxxinglin.xzid191650.R.id.iv_goto_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoNavigator.openSettings(context);
                dismiss();
            }
        });
    }
}
