/*
 * Bottom-sheet chooser that shows up to two payment types as buttons, plus a cancel button.
 * Tapping a type passes that PayTypeInfo to the listener set through setOnOkClickListener, and the
 * caller decides when to dismiss. Types after the second are not shown.
 */
package com.yr.pay.firstrecharge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.yr.pay.R;
import com.yr.pay.bean.PayTypeInfo;

import java.util.List;

public class FirstRechargeDialog extends Dialog {
    private OkClickListener okClickListener;
    private List<PayTypeInfo> payTypes;

    /**
     * The list is only read in onCreate; a null list leaves just the cancel button.
     */
    public FirstRechargeDialog(Context context, List<PayTypeInfo> payTypes) {
        super(context, R.style.pop_base_dialog);
        this.payTypes = payTypes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside don't close it; the cancel button closes it.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.pay_dialog_first_pay);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.UikitDialogFromBottomAnimation);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // tv_buy1 and tv_buy2 map to positions 0 and 1, and each is shown only if that index
        // exists, so a list of three shows the first two.
        if (payTypes != null) {
            if (payTypes.size() > 0) {
                TextView tv = (TextView) findViewById(R.id.tv_buy1);
                PayTypeInfo payType = payTypes.get(0);
                tv.setText(payType.getName());
                tv.setVisibility(View.VISIBLE);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap with no listener set does nothing.
                        if (okClickListener != null) {
                            okClickListener.onOkClick(payType);
                        }
                    }
                });
            }
            if (payTypes.size() > 1) {
                TextView tv = (TextView) findViewById(R.id.tv_buy2);
                PayTypeInfo payType = payTypes.get(1);
                tv.setVisibility(View.VISIBLE);
                tv.setText(payType.getName());

                findViewById(R.id.tv_buy2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (okClickListener != null) {
                            okClickListener.onOkClick(payType);
                        }
                    }
                });
            }
        }

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Can be set before or after show, because the click handlers read the field at tap time.
     */
    public void setOnOkClickListener(OkClickListener listener) {
        okClickListener = listener;
    }

    public interface OkClickListener {
        void onOkClick(PayTypeInfo payType);
    }
}
