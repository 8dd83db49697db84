/*
 * Bottom-anchored, full-width dialog with a single text field whose content goes to a listener
 * when the keyboard's send or done action fires. show() first checks the session for a bound phone
 * number and opens a bind-phone dialog instead when none is found. The dialog closes itself on
 * back, on the keyboard's none action, or when a layout pass finds the keyboard gone after having
 * seen it open. Each of these paths calls the overridden dismiss(), which resets the keyboard
 * tracking and notifies the listener.
 */
package com.yr.privatemodule.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.yr.base.dialog.BindPhoneDialog;
import com.yr.privatemodule.R;
import com.yr.user.UserSession;

/**
 * 一个最简单的底部对话框实现输入框功能
 */
public class InputTextDialog extends AppCompatDialog {

    private EditText inputEditText;
    private OnTextSendListener sendListener;
    private InputMethodManager inputMethodManager;
    private Context context;
    private String hint;

    /**
     * The last measured height hidden below the visible frame, used to detect the keyboard going
     * from open to closed; it is reset on dismiss so the next show starts from zero.
     */
    private int keyboardHeight = 0;
    /**
     * Limit enforced on send: longer text is refused with a toast, not truncated.
     */
    private int maxLength = 100;

    public InputTextDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initViews();
        initWindow();
    }

    /**
     * hint must be assigned before initViews, which reads it once while building the views.
     */
    public InputTextDialog(Context context, int theme, String hint) {
        super(context, theme);
        this.context = context;
        this.hint = hint;
        initViews();
        initWindow();
    }


    /**
     * Receives the sent text, and also a callback on every dismiss, including the one that
     * precedes a send.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);
        void dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        keyboardHeight = 0;
        // Runs on every close path of this dialog, whether send, back, keyboard-close, the none
        // action or an external call.
        if (sendListener != null) {
            sendListener.dismiss();
        }
    }

    public void setOnTextSendListener(OnTextSendListener listener) {
        sendListener = listener;
    }

    @Override
    public void show() {
        // Users with no bound phone get the bind-phone dialog, and this dialog is not shown at
        // all.
        if (TextUtils.isEmpty(UserSession.getInstance(getContext()).getPhoneNumber2())){
            new BindPhoneDialog(getContext()).show();
        } else {
            if (inputEditText != null){
                // The same instance can be shown again, so text from the previous session is
                // cleared first.
                inputEditText.setText("");
            }
            super.show();
        }
    }

    private void initViews() {
        setContentView(R.layout.private_dialog_input_text_msg);
        inputEditText = (EditText) findViewById(R.id.et_input_message);
        // hint is null when built with the two-argument constructor, so the layout's own hint is
        // kept.
        if (!TextUtils.isEmpty(hint)){
            inputEditText.setHint(hint);
        }
        LinearLayout llView = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        inputEditText.requestFocus();
        inputMethodManager  = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
                    // Length is checked before emptiness: with maxLength 100, a 101-character
                    // message keeps the dialog open with a toast.
                    if (inputEditText.getText().length() > maxLength){
                        Toast.makeText(context, "超过最大字数限制", Toast.LENGTH_LONG).show();
                        return true;
                    }
                    if (inputEditText.getText().length() > 0) {
                        // The keyboard is hidden, then dismiss fires the listener's dismiss, and
                        // only then is the text read and sent; the field still holds it, because
                        // it is cleared only in show().
                        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                        dismiss();
                        if (sendListener != null) {
                            sendListener.onTextSend(inputEditText.getText().toString());
                        }

                    } else {
                        Toast.makeText(context, "请输入文字", Toast.LENGTH_LONG).show();
                    }
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_NONE){
                    dismiss();
                    return false;
                }

                return false;
            }
        });
        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        // 软键盘收起时关闭对话框
        llView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The root view height minus the bottom of the visible frame is the space covered
                // at the bottom, which the keyboard occupies when open.
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int statusBarHeight = getWindow().getDecorView().getRootView().getHeight() - (r.bottom);
                // Dismisses only on a change from a positive height to zero or less, e.g. 800 then
                // 0; a first pass at 0 while keyboardHeight is still 0 does nothing.
                if (statusBarHeight <= 0 && keyboardHeight > 0){
                    dismiss();
                }
                keyboardHeight = statusBarHeight;
            }
        });
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // A repeat count of zero ignores auto-repeated back events; returning false leaves
                // the key to the dialog's default handling.
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    dismiss();
                }
                return false;
            }
        });
    }

    private void initWindow() {
        // The window is anchored to the bottom, spans the full width and fits its content.
        getWindow().setGravity( Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCancelable(true);
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard when the window takes focus, which works
        // with the requestFocus call in initViews.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

}
