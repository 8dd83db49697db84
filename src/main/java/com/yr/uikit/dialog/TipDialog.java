/*
 * Shows a read-only message dialog built from settings in the nested Builder. build() hands the
 * builder to the private constructor. onCreate then inflates the tip layout, sizes the window to
 * 80% of the display width, fills the title and text from the builder and wires the close icon to
 * dismiss(). There are no callbacks, and the dialog keeps Dialog's default cancel behaviour.
 */
package com.yr.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yr.uikit.R;

/**
 * Information dialog: a title, a scrolling text and a close button, without choices.
 */
public class TipDialog extends Dialog {

    /**
     * Held by reference, so builder setters called after build() and before the first show still
     * take effect.
     */
    private final Builder params;

    private TipDialog(Builder params) {
        super(params.context, R.style.UikitAlertDialogStyle);
        this.params = params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uikit_dialog_tip);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Same sizing rule as CommonDialog: a display 1440 px wide gives a dialog 1152 px
            // wide, with the height wrapping the content.
            layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        TextView titleView = findViewById(R.id.tv_tip_title);
        // A null or empty title hides the title view entirely.
        if (TextUtils.isEmpty(params.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(params.title);
        }
        TextView contentView = findViewById(R.id.tv_tip_content);
        // The content is set even when empty; gravity defaults to CENTER.
        contentView.setText(params.content);
        contentView.setGravity(params.gravity);
        // A size of 0 (the default) or any negative value keeps the layout's own text size; a
        // positive value such as 14 is read as 14 sp.
        if (params.textSize > 0) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, params.textSize);
        }
        // The close icon is the only in-dialog way out, and it only dismisses.
        findViewById(R.id.iv_tip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private int gravity = Gravity.CENTER;
        private float textSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * Gravity of the text.
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Size of the text in sp.
         */
        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public TipDialog build() {
            return new TipDialog(this);
        }
    }
}
