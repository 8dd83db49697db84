/*
 * Maps a list of PickerItem2 rows onto the NumberPicker range from 0 to n - 1 with their texts as
 * displayed values. A user change is reported to the listener as the row index and that row's
 * value. Programmatic selection goes through setValue and is not reported. The items list and the
 * picker range are replaced together in setPickerList, so a picker value always indexes items or
 * is the lone blank row.
 */
package com.yr.uikit.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll wheel over a list of PickerItem2 rows, built on the platform NumberPicker.
 */
public class PickerView extends NumberPicker {

    /**
     * A row's index equals the picker value that shows it.
     */
    private List<? extends WheelPicker.PickerItem2> items = new ArrayList<>();
    private OnPickerItemSelectedListener listener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // With an empty list the blank row at 0 has no item, so the size check keeps it
                // from being reported.
                if (listener != null && newVal < items.size()) {
                    listener.onPickerItemSelected(newVal, items.get(newVal).getValue());
                }
            }
        });
    }

    /**
     * Replaces the rows and selects the first; an empty list shows one blank row.
     */
    public void setPickerList(List<? extends WheelPicker.PickerItem2> list) {
        // A copy, so later edits to the caller's list do not shift the rows away from the
        // displayed texts.
        items = list == null ? new ArrayList<WheelPicker.PickerItem2>() : new ArrayList<>(list);
        // At least one entry, because the picker needs a non-empty range; the blank text at 0 is
        // overwritten whenever there are items.
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = items.get(i).getText();
        }
        // The displayed values must be cleared before the range shrinks below their count.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        // Selecting the first row this way does not reach the value-change listener.
        setValue(0);
        // Applied again after the range change so the wheel stops at the first and last rows.
        setWrapSelectorWheel(false);
    }

    /**
     * Selects a row without telling the listener.
     */
    public void setSelectedIndex(int index) {
        // Out-of-range indexes, including any index on an empty list, are ignored.
        if (index >= 0 && index < items.size()) {
            setValue(index);
        }
    }

    public void setOnPickerItemSelectedListener(OnPickerItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnPickerItemSelectedListener {
        void onPickerItemSelected(int index, Object value);
    }
}
