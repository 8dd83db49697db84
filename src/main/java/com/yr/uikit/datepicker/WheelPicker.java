/*
 * Holds the row contract that PickerView reads: shown text plus any value object.
 */
package com.yr.uikit.datepicker;

/**
 * Item types shown by PickerView wheels.
 */
public interface WheelPicker {

    /**
     * One row of a wheel: the text it shows and the value it stands for.
     */
    interface PickerItem2 {
        String getText();

        Object getValue();
    }
}
