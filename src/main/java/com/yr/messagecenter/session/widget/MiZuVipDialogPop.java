/*
 * Builds the whole dialog in the constructor, so show only displays it. Each button dismisses the
 * dialog before it calls the listener.
 */
package com.yr.messagecenter.session.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.yr.messagecenter.R;
import com.yr.user.type.LinkOrigin;

/**
 * Membership offer dialog: a title, a text and a pay button; pay and close both dismiss it and
 * tell the listener.
 */
public class MiZuVipDialogPop {

    /**
     * Both methods are called without a null check, so the listener passed in must not be null.
     */
    public interface OnCloseclick {
        void payMoney();

        void onCloseclick();
    }

    private final Dialog dialog;

    public MiZuVipDialogPop(Activity activity, String content, String title, boolean cancelable,
                            boolean canceledOnTouchOutside, LinkOrigin origin, int originId,
                            final OnCloseclick onCloseclick) {
        dialog = new Dialog(activity, R.style.UikitAlertDialogStyle);
        // Inflated with a null parent, so the root's own layout params are dropped and
        // setContentView sizes the content.
        View layout = LayoutInflater.from(activity).inflate(R.layout.msgcenter_dialog_mizu_vip, null);
        ((TextView) layout.findViewById(R.id.tip_text)).setText(title);
        ((TextView) layout.findViewById(R.id.tip_text2)).setText(content);
        layout.findViewById(R.id.button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before payMoney runs, so the callback sees the dialog already closed.
                dialog.dismiss();
                onCloseclick.payMoney();
            }
        });
        layout.findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onCloseclick.onCloseclick();
            }
        });
        dialog.setContentView(layout);
        // Closing by the back key or an outside touch, when these flags allow it, calls neither
        // listener method.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void show() {
        dialog.show();
    }
}
