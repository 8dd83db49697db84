/*
 * Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), which no registry
 * serves: told the date and time chosen when the picker's submit button is pressed.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
