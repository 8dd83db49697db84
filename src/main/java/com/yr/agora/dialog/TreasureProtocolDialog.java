/*
 * Shows text passed in at construction in a title-less dialog that ignores outside taps and closes
 * from its iv_close button.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yr.agora.R;

public class TreasureProtocolDialog extends Dialog {
    private TextView titleView;
    /**
     * Fixed at construction and copied into tv_title when onCreate runs.
     */
    private String content;

    public TreasureProtocolDialog(Context context, String content) {
        super(context, R.style.pop_base_dialog);
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.agora_dialog_treasure_protocol);
        titleView = findViewById(R.id.tv_title);
        titleView.setText(content);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
