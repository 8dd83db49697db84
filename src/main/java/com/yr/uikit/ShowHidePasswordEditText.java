/*
 * Adds an eye icon at the end of a single-line edit text that switches between masked and plain
 * password text. Setup reads the icons, tint and touch-target size, picks the starting mode, then
 * installs the icon through updateDrawables. A touch released inside the end-side strip calls
 * togglePasswordVisibility. That method swaps the transformation method, keeps the selection,
 * flips showingPassword and reinstalls the matching icon. The mode survives state saving by
 * wrapping the superclass state in a Bundle.
 */
package com.yr.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.graphics.drawable.DrawableCompat;

import java.lang.reflect.Field;

public class ShowHidePasswordEditText extends AppCompatEditText {

    private boolean isLtr = true;
    private Drawable toggleDrawable;
    private boolean showingPassword;

    private int showDrawableRes;
    private int hideDrawableRes;
    /**
     * Zero means no tint is applied to the icon.
     */
    private int tintColor = 0;
    /**
     * Extra pixels added to the tap strip beyond the icon and its padding; the default 80 is raw
     * pixels, not dp.
     */
    private int additionalTouchTargetSize = 80;

    public ShowHidePasswordEditText(Context context) {
        super(context);
        initAttributes(null);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.UikitShowHidePasswordEditText);

            hideDrawableRes = a.getResourceId(R.styleable.UikitShowHidePasswordEditText_drawablePasswordHide, R.mipmap.uikit_ic_eye_closed);
            showDrawableRes = a.getResourceId(R.styleable.UikitShowHidePasswordEditText_drawablePasswordShow, R.mipmap.uikit_ic_eye_open);

            tintColor = a.getColor(R.styleable.UikitShowHidePasswordEditText_tintColor, 0);

            additionalTouchTargetSize = a.getDimensionPixelSize(R.styleable.UikitShowHidePasswordEditText_additionalTouchTargetSize, 80);

            showingPassword = false;

            try {
                // Reads android:inputType through the platform's internal styleable arrays by
                // reflection; if any lookup fails, the exception is printed and showingPassword
                // stays false, so the text starts masked.
                Class stylableClass = Class.forName("com.android.internal.R$styleable");
                Field styleField = stylableClass.getDeclaredField("TextView");
                styleField.setAccessible(true);
                int[] textViewStyle = (int[]) styleField.get(null);

                Field inputTypeField = stylableClass.getDeclaredField("TextView_inputType");
                inputTypeField.setAccessible(true);
                int inputType = (Integer) inputTypeField.get(null);

                TypedArray t = getContext().obtainStyledAttributes(attrs, textViewStyle);

                int inputTypeFromLayout = t.getInt(inputType, 0);
                // Only an exact match of the visible-password variation with the text class starts
                // unmasked; any extra input flag makes the value differ and keeps it masked.
                if (inputTypeFromLayout == (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT)) {
                    showingPassword = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            a.recycle();
        } else {
            hideDrawableRes = R.mipmap.uikit_ic_eye_closed;
            showDrawableRes = R.mipmap.uikit_ic_eye_open;
        }

        // Resolved once here; a later change of layout direction does not move the icon or the tap
        // strip.
        isLtr = isLayoutLtr();

        setMaxLines(1);
        setSingleLine(true);

        if (showingPassword) {
            showPassword();
        } else {
            hidePassword();
        }

        setSaveEnabled(true);

        updateDrawables(true);
    }

    private void hidePassword() {
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void showPassword() {
        setTransformationMethod(null);
    }

    private boolean isLayoutLtr() {
        int layoutDirection = getResources().getConfiguration().getLayoutDirection();
        return layoutDirection != View.LAYOUT_DIRECTION_RTL;
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    @Override
    protected void finalize() throws Throwable {
        toggleDrawable = null;
        super.finalize();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle b = (Bundle) state;

            // Only the unmasked case is reapplied, since a masked field is the constructor's
            // default; these keys must match the ones written in onSaveInstanceState.
            showingPassword = b.getBoolean("SHOWING_PASSWORD_STATE_KEY", false);
            if (showingPassword) {
                showPassword();
                updateDrawables(true);
            }

            // The wrapped superclass state is unwrapped before being passed on; a non-Bundle state
            // goes through unchanged.
            state = b.getParcelable("SUPER_STATE_KEY");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
        b.putParcelable("SUPER_STATE_KEY", super.onSaveInstanceState());
        b.putBoolean("SHOWING_PASSWORD_STATE_KEY", showingPassword);
        return b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && toggleDrawable != null) {
            Rect bounds = toggleDrawable.getBounds();
            int x = (int) event.getX();
            // Strip width is icon width plus the padding on the icon's side plus the extra size: a
            // 48px icon, 16px padding and 80 extra give 144. In LTR a release at x ≥ width − 144
            // toggles; in RTL, x ≤ 144 does.
            int touchArea = bounds.width() + (isLtr ? getPaddingRight() : getPaddingLeft()) + additionalTouchTargetSize;
            if ((isLtr && x >= getRight() - getLeft() - touchArea) || (!isLtr && x <= touchArea)) {
                togglePasswordVisibility();
                // Turning the release into a cancel makes the superclass end the gesture without
                // handling it as a release.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }

        return super.onTouchEvent(event);
    }

    public void setAdditionalTouchTargetSizePixels(int pixels) {
        additionalTouchTargetSize = pixels;
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // The intrinsic-bounds variant used by updateDrawables ends in this method, so
        // toggleDrawable follows the icon it installs; a null on the end side keeps the previously
        // recorded drawable.
        if (isLtr && right != null) {
            toggleDrawable = right;
        } else if (!isLtr && left != null) {
            toggleDrawable = left;
        }

        super.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Takes effect only when the icon is next rebuilt, such as on the next toggle.
     */
    public void setTintColor(int color) {
        tintColor = color;
    }

    private void updateDrawables(boolean showDrawable) {
        Drawable[] drawables = getCompoundDrawables();

        Drawable left = drawables[0];
        Drawable top = drawables[1];
        Drawable right = drawables[2];
        Drawable bottom = drawables[3];

        // A fresh drawable is loaded on each call and mutated, so tinting it does not alter the
        // shared state of the same resource elsewhere. The open-eye icon shows while text is
        // visible, the closed-eye one while masked, and the other three sides are kept.
        if (showDrawable) {
            Drawable drawable;
            if (showingPassword) {
                drawable = getContext().getDrawable(showDrawableRes);
            } else {
                drawable = getContext().getDrawable(hideDrawableRes);
            }

            drawable.mutate();

            if (tintColor == 0) {
                setCompoundDrawablesWithIntrinsicBounds((!isLtr) ? drawable : left, top, isLtr ? drawable : right, bottom);
            } else {
                Drawable wrapDrawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(wrapDrawable, tintColor);
                setCompoundDrawablesWithIntrinsicBounds((!isLtr) ? wrapDrawable : left, top, isLtr ? wrapDrawable : right, bottom);
            }
        } else {
            // With false, the end-side icon is removed and the other sides are kept.
            setCompoundDrawablesWithIntrinsicBounds((!isLtr) ? null : left, top, isLtr ? null : right, bottom);
        }
    }

    public void togglePasswordVisibility() {
        // Selection is captured because replacing the transformation method resets the text and
        // its cursor. The flag flips only after the swap, so updateDrawables loads the icon for
        // the new mode.
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();

        if (showingPassword) {
            hidePassword();
        } else {
            showPassword();
        }

        setSelection(selectionStart, selectionEnd);

        showingPassword = !showingPassword;

        updateDrawables(true);
    }

}
