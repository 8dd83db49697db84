/*
 * Wraps one full-width numeric EditText in a LinearLayout and turns its text changes into listener
 * calls. afterTextChanged is the only watcher hook used, and the length filter caps the text, so
 * completion is a plain length check.
 */
package com.yr.userinfo.business.youngpeople;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry of the four-digit youth-mode password. Every change is reported through onInput, and
 * onComplete gets the code once all four digits are typed.
 */
public class VerificationCodeInputView extends LinearLayout {
    private static final int CODE_LENGTH = 4;
    private final EditText editText;
    private OnInputListener onInputListener;

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // The number class plus the password variation gives a digit keyboard and masked
        // characters.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Typed or pasted text beyond four characters is cut off, so the length never exceeds
        // CODE_LENGTH and the equality check below is the completion test.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener set, changes are dropped, and a listener set later is not told
                // about text typed before.
                if (onInputListener == null) {
                    return;
                }
                // Fires on every change, deletions included, before any completion call: typing
                // the fourth digit gives onInput, then onComplete.
                onInputListener.onInput();
                // Deleting a digit and typing another brings the length back to four, which calls
                // onComplete again with the new code.
                if (s.length() == CODE_LENGTH) {
                    onInputListener.onComplete(s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public interface OnInputListener {
        void onComplete(String input);

        void onInput();
    }
}
