/*
 * Builds and shows a centred alert dialog from settings collected in the nested builder. The
 * builder's setters only store values. create() passes the builder itself to the private
 * constructor, which applies cancelability at once. onCreate reads every other setting when the
 * dialog is first created and hides each title, message or button view whose text is empty. Button
 * clicks close the dialog and then call the one shared DialogClickListener, if there is one.
 */
package com.yr.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.yr.uikit.R;

/**
 * Centred dialog with an optional title, a message and one or two buttons. A button whose text is
 * empty is hidden; either button dismisses the dialog before the listener hears of the click.
 */
public class CommonDialog extends Dialog {

    /**
     * The builder is kept by reference, so onCreate reads its fields as they stand when the dialog
     * is first created, not as they were when create() ran.
     */
    private final CommonDialogBuilder params;

    private CommonDialog(CommonDialogBuilder params) {
        super(params.context, R.style.UikitAlertDialogStyle);
        this.params = params;
        // One flag drives both back-key cancel and outside-touch cancel, so the two can never
        // differ.
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or those lookups find
        // nothing.
        setContentView(R.layout.uikit_dialog_common);

        // 80% of the screen width, the height of the content
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // For a display 1080 px wide this gives (int)(1080 * 0.8f) = 864 px; the cast drops
            // any fraction.
            layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        TextView titleView = findViewById(R.id.tv_dialog_title);
        // TextUtils.isEmpty treats null and "" alike, so an unset title and an empty one both
        // remove the title view with GONE, freeing its space.
        if (TextUtils.isEmpty(params.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(params.title);
        }

        TextView contentView = findViewById(R.id.tv_dialog_content);
        if (TextUtils.isEmpty(params.message)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(params.message);
            // Gravity is applied only when a message is shown; the builder's default is
            // Gravity.CENTER.
            contentView.setGravity(params.gravity);
        }

        TextView negativeView = findViewById(R.id.tv_dialog_negative);
        TextView positiveView = findViewById(R.id.tv_dialog_positive);
        // The two flags are computed once here and reused for the divider at the end.
        boolean hasNegative = !TextUtils.isEmpty(params.negativeText);
        boolean hasPositive = !TextUtils.isEmpty(params.positiveText);
        if (hasNegative) {
            negativeView.setText(params.negativeText);
            negativeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss runs before the callback, so a listener that opens another dialog
                    // finds this one already closing; with a null listener the click just closes
                    // the dialog.
                    dismiss();
                    if (params.listener != null) {
                        params.listener.onNegClick();
                    }
                }
            });
        } else {
            negativeView.setVisibility(View.GONE);
        }
        if (hasPositive) {
            positiveView.setText(params.positiveText);
            positiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (params.listener != null) {
                        params.listener.onPosClick();
                    }
                }
            });
        } else {
            positiveView.setVisibility(View.GONE);
        }
        // The line between the buttons shows only when both are there.
        findViewById(R.id.view_dialog_button_divider).setVisibility(hasNegative && hasPositive ? View.VISIBLE : View.GONE);
    }

    /**
     * Reports which button was clicked; both callbacks come after dismiss(), and a button hidden
     * for empty text never triggers its callback.
     */
    public interface DialogClickListener {
        void onPosClick();

        void onNegClick();
    }

    /**
     * Every setter returns the builder so calls can chain, and each create() makes a new dialog
     * that shares this same builder.
     */
    public static class CommonDialogBuilder {

        private final Context context;
        private CharSequence title;
        private CharSequence message;
        /**
         * Default CENTER; it applies to the message text only, never the title.
         */
        private int gravity = Gravity.CENTER;
        private CharSequence positiveText;
        private CharSequence negativeText;
        /**
         * True by default, so back and outside touches close the dialog unless set otherwise.
         */
        private boolean cancelable = true;
        private DialogClickListener listener;

        public CommonDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public CommonDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Alias; setMessage and setContent write the same field, so the later call wins.
         */
        public CommonDialogBuilder setContent(CharSequence content) {
            return setMessage(content);
        }

        /**
         * Gravity of the message text.
         */
        public CommonDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * This alias, setContentGravity and setGravity all write one field.
         */
        public CommonDialogBuilder setMessageGravity(int gravity) {
            return setGravity(gravity);
        }

        public CommonDialogBuilder setContentGravity(int gravity) {
            return setGravity(gravity);
        }

        public CommonDialogBuilder setPositiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /**
         * Alias of setPositiveText; null or empty text hides the positive button.
         */
        public CommonDialogBuilder setPositiveButton(CharSequence text) {
            return setPositiveText(text);
        }

        public CommonDialogBuilder setNegativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /**
         * Alias of setNegativeText; null or empty text hides the negative button.
         */
        public CommonDialogBuilder setNegativeButton(CharSequence text) {
            return setNegativeText(text);
        }

        /**
         * False keeps the dialog open on back and on touches outside it.
         */
        public CommonDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Only one listener is stored; this setter and the four aliases below overwrite each
         * other.
         */
        public CommonDialogBuilder setDialogClickListener(DialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public CommonDialogBuilder setClickListener(DialogClickListener listener) {
            return setDialogClickListener(listener);
        }

        public CommonDialogBuilder setListener(DialogClickListener listener) {
            return setDialogClickListener(listener);
        }

        public CommonDialogBuilder setOnClickListener(DialogClickListener listener) {
            return setDialogClickListener(listener);
        }

        public CommonDialogBuilder setOnDialogClickListener(DialogClickListener listener) {
            return setDialogClickListener(listener);
        }

        /**
         * Each call builds a new dialog; nothing appears until the caller calls show().
         */
        public CommonDialog create() {
            return new CommonDialog(this);
        }

        public CommonDialog build() {
            return create();
        }
    }
}
