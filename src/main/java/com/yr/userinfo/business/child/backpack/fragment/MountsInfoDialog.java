/*
 * A dialog anchored to the bottom of the screen that shows one backpack item's name and remark, an
 * optional preview image and a use toggle button. The caller passes the item to the constructor
 * and registers an OnMountsActionListener through setOnOkClickListener. onCreate builds the view
 * and wires both buttons to that listener. The use button keeps its own using flag, which starts
 * from the item's status and flips, along with the label, on each press before the listener is
 * notified.
 */
package com.yr.userinfo.business.child.backpack.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.userinfo.R;
import com.yr.userinfo.bean.BackpackBean;

public class MountsInfoDialog extends Dialog {

    /**
     * A local in-use flag. It starts as status == 1 and is flipped on each press; the bean itself
     * is not changed here.
     */
    private boolean using;
    private TextView useButton;
    private BackpackBean bean;
    private OnMountsActionListener listener;

    public MountsInfoDialog(Context context, BackpackBean bean) {
        super(context, R.style.pop_base_dialog);
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests made
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.userinfo_dialog_mounts_info);

        Window window = getWindow();
        // Bottom gravity plus match-parent width and wrap-content height make the dialog a
        // full-width sheet along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.UikitDialogFromBottomAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView mountsName = findViewById(R.id.tv_mounts_name);
        // Removes the background dimming that dialog windows apply by default.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        TextView mountsRemarks = findViewById(R.id.tv_mounts_remarks);
        mountsName.setText(bean.getName());
        mountsRemarks.setText(bean.getRemark());

        ImageView previewImg = findViewById(R.id.iv_preview);
        useButton = findViewById(R.id.tv_using_button);
        using = bean.getStatus() == 1;
        // Status 1 counts as in use, so the button offers "cancel use"; any other status offers
        // "use now".
        if(using) {
            useButton.setText("取消使用");
        } else {
            useButton.setText("立即使用");
        }
        // The preview image appears only when the item has an animation; a null or empty animation
        // hides it and attaches no click listener.
        if(TextUtils.isEmpty(bean.getAnimation())) {
            previewImg.setVisibility(View.GONE);
        } else {
            previewImg.setVisibility(View.VISIBLE);
            previewImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If setOnOkClickListener was never called, tapping the preview does nothing.
                    if(null != listener) {
                        listener.onPreview(bean);
                    }
                }
            });
        }
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                using = !using;
                // The label changes before the listener runs, so it shows the new state even if
                // the listener's own work fails.
                if(using) {
                    useButton.setText("取消使用");
                } else {
                    useButton.setText("立即使用");
                }
                // Without a listener, a press only flips the local flag and the label.
                if(null != listener) {
                    listener.onToggleUse(bean);
                }
            }
        });

    }

    /**
     * Can be called before or after the dialog is shown, because the listener is read only when a
     * button is pressed.
     */
    public void setOnOkClickListener(OnMountsActionListener listener) {
        this.listener = listener;
    }

    public interface OnMountsActionListener {
        void onToggleUse(BackpackBean item);
        void onPreview(BackpackBean item);
    }
}
