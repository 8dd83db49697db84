/*
 * Shows a dialog with a close icon and a send-gift icon. The owner registers an ActionListener,
 * and each click calls the matching callback and then dismisses the dialog.
 */
package com.yr.pay.luckrecharge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.yr.pay.R;

public class LuckPackageDialog extends Dialog {

    /**
     * Optional; without a listener both icons only dismiss the dialog.
     */
    private ActionListener listener;

    public LuckPackageDialog(Context context) {
        super(context, R.style.pop_base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside the dialog are ignored, so only the two icons end it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.pay_dialog_luck_user_package);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClick();
                }
                dismiss();
            }
        });
        findViewById(R.id.iv_send_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.payMoney();
                }
                dismiss();
            }
        });
    }

    public interface ActionListener {
        void onCloseClick();
        void payMoney();
    }

    /**
     * Can be set before or after show, because the click handlers read the field only when a click
     * happens.
     */
    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

}
