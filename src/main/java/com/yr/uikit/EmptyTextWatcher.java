/*
 * Gives TextWatcher empty beforeTextChanged and afterTextChanged bodies, so subclasses only need
 * to implement onTextChanged.
 */
package com.yr.uikit;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class EmptyTextWatcher implements TextWatcher{
    @Override
    public void beforeTextChanged(CharSequence sequence, int pos, int start, int end) {

    }

    @Override
    public void afterTextChanged(Editable sequence) {

    }
}
