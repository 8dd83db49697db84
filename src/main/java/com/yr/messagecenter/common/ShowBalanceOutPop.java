/*
 * Dialog showing a message with three exits. Cancel dismisses it and also finishes the host
 * activity when isCloseParentActivity is true. Confirm dismisses it and opens the recharge page
 * through the router. The close icon dismisses it and calls the optional OnCloseclick callback.
 * The window is centered, has a transparent background and a fixed width, and neither outside
 * touches nor the back key close it.
 */
package com.yr.messagecenter.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yr.messagecenter.R;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.CommonUtils;

public class ShowBalanceOutPop extends Dialog {
    Context context;
    String text;
    int origin = 0;
    int origin_id = 0;
    boolean isCloseParentActivity;
    public interface OnCloseclick{
        void onCloseclick();
    }
    OnCloseclick mOnCloseclick;
    /**
     * context is kept both for routing and for finishing the host, so it is expected to be an
     * Activity.
     */
    public ShowBalanceOutPop(Context context ,String text,int origin,int origin_id){
        super(context, R.style.UikitAlertDialogStyle);
        this.context = context;
        this.origin = origin;
        this.origin_id = origin_id;
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.msgcenter_dialog_show_balance_out_pop);
        TextView tip_text = findViewById(R.id.tip_text);
        tip_text.setText(text);
        findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The Activity cast only runs when the flag is true, so a non-Activity context
                // fails only in that case.
                if(isCloseParentActivity){
                    ((Activity)context).finish();
                }
            }
        });
        findViewById(R.id.button_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                RouteRequest request = Router.getInstance().createRequest("mimiyueapp://m.miyue.com/pay/recharge");
                request.putInt("origin", 1);
                request.putInt("origin_id", 0);
                request.go(context);
            }
        });
        findViewById(R.id.close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With no callback set, the close icon only dismisses the dialog.
                if (mOnCloseclick!=null){
                    mOnCloseclick.onCloseclick();
                }
            }
        });
        Window window = getWindow();
        // A transparent window background lets the layout's own background define the visible
        // shape.
        window.setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // The width is given in dp and converted to pixels for the device, so the dialog keeps a
        // similar physical size across screens.
        wl.width = CommonUtils.dpToPx(context,285.0F);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        setCanceledOnTouchOutside(false);
        // Together with setCanceledOnTouchOutside(false), this leaves the three buttons as the
        // only way to close the dialog.
        setCancelable(false);

    }
}
