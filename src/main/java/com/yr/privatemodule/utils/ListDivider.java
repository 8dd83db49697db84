/*
 * Adds nothing to DividerItemDecoration. The orientation must be its HORIZONTAL or VERTICAL, since
 * the superclass rejects other values.
 */
package com.yr.privatemodule.utils;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Divider between list rows; the drawable set with setDrawable is drawn after every row.
 */
public class ListDivider extends DividerItemDecoration {

    public ListDivider(Context context, int orientation) {
        super(context, orientation);
    }
}
