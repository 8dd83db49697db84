/*
 * A title-less protocol dialog that shows a fixed layout and closes only through its close icon.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.yr.agora.R;

public class ProtocolDialog extends Dialog {


    public ProtocolDialog(Context context) {
        super(context, R.style.pop_base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Touches outside the window do not close it, so the close icon is the way out apart from
        // the back key.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.agora_dialog_protocol);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
}
