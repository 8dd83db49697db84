/*
 * Shows an error message and a separate tip line in a modal dialog. Both strings are stored by the
 * constructor and copied into tv_content and tv_tips only in onCreate, so changing the fields
 * after creation does not update a shown dialog.
 */
package com.yr.userinfo.business.authentication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yr.userinfo.R;

public class ErrorTipsDialog extends Dialog {

    String content;
    String tips;

    public ErrorTipsDialog(Context context, String content, String tips) {
        super(context, R.style.pop_base_dialog);
        this.content = content;
        this.tips = tips;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.userinfo_dialog_error_tips);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_tips = findViewById(R.id.tv_tips);
        tv_content.setText(content);
        tv_tips.setText(tips);
        // tv_cancel is the only control wired up here; it closes the dialog without telling the
        // caller.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
