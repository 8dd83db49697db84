/*
 * Wraps a caller-supplied view in a dialog using the library's alert style. The builder stores a
 * title, a cancel flag and the view, and onCreate applies all three to the dialog when it is first
 * created.
 */
package com.yr.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.yr.uikit.R;

/**
 * Dialog that shows a view supplied by the caller. The builder stays reachable through the public
 * field, so its settings may still change after create(); they take effect when the dialog is
 * first shown.
 */
public class CustomDialog extends Dialog {

    public final Builder builder;

    private CustomDialog(Builder builder) {
        super(builder.context, R.style.UikitAlertDialogStyle);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(builder.title);
        // One flag controls both back-key cancel and outside-touch cancel.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        // With no view set, setContentView is skipped and the dialog has no content of its own.
        if (builder.contentView != null) {
            setContentView(builder.contentView);
        }
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private boolean cancelable = true;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Each call makes a new dialog bound to this same builder, so every such dialog sees later
         * setter calls made before its first show.
         */
        public CustomDialog create() {
            return new CustomDialog(this);
        }
    }
}
