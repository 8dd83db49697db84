/*
 * Behaves like AuthenTypeSuccessAltDialog. It keeps a title and message, inflates the same success
 * layout in onCreate, fills tv_title and tv_content, and dismisses when iv_bind is tapped.
 */
package com.yr.userinfo.business.authentication.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yr.userinfo.R;

public class AuthenTypeSuccessDialog extends Dialog {

    private String title;
    private String content;

    public AuthenTypeSuccessDialog(Context context, String title, String content) {
        super(context, R.style.pop_base_dialog);
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps are blocked, so the notice stays up until the user taps iv_bind or presses
        // back.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.userinfo_dialog_authen_type_success);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_title = findViewById(R.id.tv_title);

        tv_content.setText(content);
        tv_title.setText(title);

        findViewById(R.id.iv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
