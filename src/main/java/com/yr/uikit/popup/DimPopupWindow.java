/*
 * A full-width, bottom-anchored PopupWindow that dims its host Activity while shown. The
 * constructor only sets the content view and size. showAtBottom then applies focus, outside-touch
 * dismissal, the slide animation and a transparent background, lowers the Activity window alpha to
 * 0.4 and shows the popup. The dismiss listener set at that point restores alpha to 1.
 */
package com.yr.uikit.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.yr.uikit.R;

public class DimPopupWindow extends PopupWindow{

    private View contentView;
    private Activity activity;

    public DimPopupWindow(View contentView, Activity activity) {
        super(activity);
        this.contentView = contentView;
        this.activity = activity;
        initLayout();
    }

    private void initLayout() {
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Runs on every showAtBottom call, so the dismiss listener is replaced each time rather than
     * stacked.
     */
    private void setupPopup() {
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.UikitPopAnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWindowAlpha(activity,0.4f);
        update();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity,1);
            }
        });
    }

    public void showAtBottom(View target) {
        setupPopup();
        showAtLocation(target, Gravity.CENTER|Gravity.BOTTOM, 0, 0);
    }

    /**
     * Alpha applies to the whole Activity window, not just the area behind the popup.
     * FLAG_DIM_BEHIND is added on both the dim and the restore calls and is never cleared here.
     */
    private void setWindowAlpha(Activity activity,float alpha) {
        WindowManager.LayoutParams param=activity.getWindow().getAttributes();
        param.alpha=alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(param);
    }
}
