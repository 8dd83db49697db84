/*
 * Shows a tip dialog with two buttons, and touches outside the dialog do not close it. Both
 * buttons dismiss the dialog first. The close button then notifies an optional listener, while the
 * other button opens the young-people page through the app router.
 */
package com.yr.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.yxxinglin.xzid191650.R;
import com.yr.router.Router;

public class YoungPeopleTipDialog extends Dialog {

    private TipCloseListener closeListener;

    public YoungPeopleTipDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //调用requestWindowFeature(Window.FEATURE_NO_TITLE)方法设置窗口没有标题。
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setCanceledOnTouchOutside(false);

        // The buttons found below live in this layout, so it must be set first.
        setContentView(R.layout.main_dialog_young_people_tip);

        findViewById(R.id.youngpeople_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is told only on the close button, not when routing away.
                if (closeListener != null) {
                    closeListener.onCloseClick();
                }
            }
        });
        findViewById(R.id.youngpeople_goto_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/open_young_people")
                        .go(getContext());
            }
        });
    }

    public interface TipCloseListener {
        void onCloseClick();
    }

    /**
     * The listener must be set before the close button is pressed for it to be notified.
     */
    void setOnCloseClick(TipCloseListener listener) {
        closeListener = listener;
    }

}
