/*
 * A title-less confirmation dialog: the view with id iv_close calls the registered OnQuitListener
 * and then dismisses, while iv_cancel only dismisses. Touches outside do not close it.
 */
package com.yr.agora.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.yr.agora.R;

public class QuitTeamDialog extends Dialog {

    /**
     * May be null; the quit tap then only closes the dialog.
     */
    private OnQuitListener quitListener;

    public QuitTeamDialog(Context context) {
        super(context, R.style.pop_base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCanceledOnTouchOutside(false);
        setContentView(R.layout.agora_dialog_quit_team);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so it sees the dialog still showing.
                if (quitListener != null) {
                    quitListener.onQuit();
                }
                dismiss();

            }
        });

        findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    public void setQuitListener(OnQuitListener listener) {
        this.quitListener = listener;
    }

    public interface OnQuitListener {
        void onQuit();
    }
}
