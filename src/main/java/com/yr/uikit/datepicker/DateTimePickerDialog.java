/*
 * Shows a bottom-anchored dialog whose wheels pick a year and month, plus a day, or a day, hour
 * and minute, depending on the mode, within a start and end bound. A Builder collects the title,
 * header view, range strings, mode and listener, and create() builds the dialog. On creation the
 * window is sized, views are bound and initData parses the bounds. Picking a year rebuilds the
 * months through updateMonths, which rebuilds the days through updateDays, and each step writes
 * the selected fields that the confirm button passes to the listener.
 */
package com.yr.uikit.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yr.uikit.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Built only through Builder.create(), because the constructor is private.
 */
public class DateTimePickerDialog extends Dialog {

    private TextView titleView;
    private FrameLayout headerView;
    /**
     * Wheels in display order: 0 year, 1 month, 2 day, 3 hour, 4 minute. The array holds 2, 3 or 5
     * entries by mode, so index 2 is touched only outside MONTH mode and indexes 3 and 4 only in
     * MINUTE mode.
     */
    private PickerView[] pickerViews;

    private Builder params;

    /**
     * Shared by the three date strings from the Builder; a string it cannot parse is caught, and
     * that calendar keeps the current time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * monthItems and dayItems are the same list objects on every cascade: they are cleared and
     * refilled, then handed to their wheel again.
     */
    private List<WheelPicker.PickerItem2> yearItems;
    private List<WheelPicker.PickerItem2> monthItems;
    private List<WheelPicker.PickerItem2> dayItems;
    private List<WheelPicker.PickerItem2> hourItems;
    private List<WheelPicker.PickerItem2> minuteItems;

    /**
     * Start and end bound the years, months and days offered; currentCalendar gives the initial
     * position of each wheel.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private Calendar currentCalendar;

    /**
     * Values reported on confirm. The month is zero-based as in Calendar.MONTH, the day stays 0 in
     * MONTH mode, and hour and minute stay 0 unless the mode is MINUTE.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private int selectedHour;
    private int selectedMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there reads from it.
        setContentView(R.layout.uikit_dialog_time_picker);
        initWindow();
        initViews();
    }

    private DateTimePickerDialog(Builder params, int themeResId) {
        super(params.context, themeResId);
        this.params = params;
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Full screen width, content height, anchored to the bottom edge, matching the from-bottom
        // dialog style chosen in Builder.create().
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_dialog_title);
        headerView = findViewById(R.id.fl_header_view);

        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed first, and the listener then reads the selected fields,
                // which dismiss does not reset here.
                dismiss();
                if (params != null && params.listener != null) {
                    params.listener.onDateTimeSelected(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute);
                }
            }
        });
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Without params only the two buttons are wired; no title, pickers or data are set up.
        if (params == null) {
            return;
        }

        if (TextUtils.isEmpty(params.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(params.title);
        }
        if (params.headerView != null) {
            headerView.addView(params.headerView);
        }

        PickerView year = findViewById(R.id.pv_dialog_year);
        PickerView month = findViewById(R.id.pv_dialog_month);
        PickerView day = findViewById(R.id.pv_dialog_day);
        PickerView hour = findViewById(R.id.pv_dialog_hour);
        PickerView minute = findViewById(R.id.pv_dialog_minute);

        // The mode decides which wheels join pickerViews: MINUTE also makes hour and minute
        // visible, and MONTH hides the day wheel.
        if (params.type == PickerMode.DAY) {
            pickerViews = new PickerView[] {year, month, day};
        } else if (params.type == PickerMode.MINUTE) {
            pickerViews = new PickerView[] {year, month, day, hour, minute};

            hour.setVisibility(View.VISIBLE);
            minute.setVisibility(View.VISIBLE);
        } else if (params.type == PickerMode.MONTH) {
            pickerViews = new PickerView[] {year, month};

            day.setVisibility(View.GONE);
        }

        // initData indexes pickerViews, so it must run after the array is chosen above.
        initData();
    }

    private void initData() {
        String defStartDate = params.startDate;
        String defEndDate = params.endDate;

        startCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        currentCalendar = Calendar.getInstance();

        // With no selected date, or one that fails to parse, the wheels open on today's date where
        // the range contains it.
        if (!TextUtils.isEmpty(params.selectedDate)) {
            try {
                currentCalendar.setTime(dateFormat.parse(params.selectedDate));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(defStartDate)) {
            try {
                Date d = dateFormat.parse(defStartDate);

                startCalendar.setTime(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Lower bound used when no start date is given.
            startCalendar.set(1970, Calendar.JANUARY, 1, 00, 00, 00);
        }

        if (!TextUtils.isEmpty(defEndDate)) {
            try {
                Date d = dateFormat.parse(defEndDate);

                endCalendar.setTime(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Upper bound used when no end date is given.
            endCalendar.set(2049, Calendar.DECEMBER, 31, 23, 59, 59);
        }

        yearItems = new ArrayList<>();
        monthItems = new ArrayList<>();
        dayItems = new ArrayList<>();

        int sY = startCalendar.get(Calendar.YEAR);
        int eY = endCalendar.get(Calendar.YEAR);
        // Inclusive span of years: a start of 2020-03-15 and an end of 2021-02-10 give the items
        // 2020 and 2021.
        for (int year = sY; year <= eY; year++) {
            final int y = year;
            yearItems.add(new WheelPicker.PickerItem2() {
                @Override
                public String getText() {
                    return y + "年";
                }
                @Override
                public Object getValue() {
                    return y;
                }
            });
        }

        // The list is empty only when the start year is after the end year; the wheels then get no
        // data and no listeners.
        if (yearItems.isEmpty()) {
            return;
        }

        pickerViews[0].setPickerList(yearItems);
        // Each wheel's listener refreshes the wheel below it: a year change rebuilds the months,
        // and a month change rebuilds the days.
        pickerViews[0].setOnPickerItemSelectedListener(new PickerView.OnPickerItemSelectedListener() {
            @Override
            public void onPickerItemSelected(int index, Object value) {
                updateMonths(index, (int) value);
            }
        });
        pickerViews[1].setOnPickerItemSelectedListener(new PickerView.OnPickerItemSelectedListener() {
            @Override
            public void onPickerItemSelected(int index, Object value) {
                updateDays(index, (int) value);
            }
        });
        // In MONTH mode there is no day wheel at pickerViews[2], so it gets no listener.
        if (params.type != PickerMode.MONTH) {
            pickerViews[2].setOnPickerItemSelectedListener(new PickerView.OnPickerItemSelectedListener() {
                @Override
                public void onPickerItemSelected(int index, Object value) {
                    setSelectedDay(index, (int) value);
                }
            });
        }
        if (params.type == PickerMode.MINUTE) {
            hourItems = new ArrayList<>();
            minuteItems = new ArrayList<>();

            for (int i = 0; i < 24; i++) {
                final int hour = i;

                hourItems.add(new WheelPicker.PickerItem2() {
                    @Override
                    public String getText() {
                        return hour + "时";
                    }
                    @Override
                    public Object getValue() {
                        return hour;
                    }
                });
            }
            for (int i = 0; i < 60; i++) {
                final int minute = i;

                minuteItems.add(new WheelPicker.PickerItem2() {
                    @Override
                    public String getText() {
                        return minute + "分";
                    }
                    @Override
                    public Object getValue() {
                        return minute;
                    }
                });
            }

            pickerViews[3].setPickerList(hourItems);
            pickerViews[4].setPickerList(minuteItems);

            selectedHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
            selectedMinute = currentCalendar.get(Calendar.MINUTE);

            // Hour and minute items run from 0 upward, so an item's index equals its value and the
            // calendar fields can serve as indexes.
            pickerViews[3].setSelectedIndex(selectedHour);
            pickerViews[4].setSelectedIndex(selectedMinute);

            pickerViews[3].setOnPickerItemSelectedListener(new PickerView.OnPickerItemSelectedListener() {
                @Override
                public void onPickerItemSelected(int i, Object o) {
                    selectedHour = (int) o;
                }
            });
            pickerViews[4].setOnPickerItemSelectedListener(new PickerView.OnPickerItemSelectedListener() {
                @Override
                public void onPickerItemSelected(int i, Object o) {
                    selectedMinute = (int) o;
                }
            });
        }

        int year = currentCalendar.get(Calendar.YEAR);

        // If the initial year falls outside the range, the first year is selected.
        int yearDefIndex = 0;
        for (int i = 0; i < yearItems.size(); i++) {
            if (year == (int) yearItems.get(i).getValue()) {
                yearDefIndex = i;
                break;
            }
        }
        pickerViews[0].setSelectedIndex(yearDefIndex);
        // Called directly so the month and day lists and the selected fields are filled for the
        // initial year.
        updateMonths(yearDefIndex, (int) yearItems.get(yearDefIndex).getValue());
    }

    /**
     * Offers every month for inner years, but trims the first and last year to the bound months.
     * With start 2020-03-15, year 2020 yields the values 2 to 11, shown as 3月 to 12月.
     */
    private void updateMonths(int position, int year) {
        selectedYear = year;

        monthItems.clear();

        int sM = 0;
        if (year == startCalendar.get(Calendar.YEAR)) {
            sM = startCalendar.get(Calendar.MONTH);
        }
        int eM = 11;
        if (year == endCalendar.get(Calendar.YEAR)) {
            eM = endCalendar.get(Calendar.MONTH);
        }

        for (int i = sM; i <= eM; i++) {
            final int month = i;

            monthItems.add(new WheelPicker.PickerItem2() {
                @Override
                public String getText() {
                    // Values are zero-based, so the label adds one: value 0 shows 1月.
                    return month + 1 + "月";
                }
                @Override
                public Object getValue() {
                    return month;
                }
            });
        }

        // The list is set before the empty check, so an empty range still clears the month wheel.
        pickerViews[1].setPickerList(monthItems);

        if (monthItems.isEmpty()) {
            return;
        }

        int monthDefIndex = 0;
        // The initial month is matched only in the initial year; in any other year the first
        // offered month is selected.
        if (currentCalendar.get(Calendar.YEAR) == selectedYear) {
            int mm = currentCalendar.get(Calendar.MONTH);

            for (int i = 0; i < monthItems.size(); i++) {
                if (mm == (int) monthItems.get(i).getValue()) {
                    monthDefIndex = i;

                    break;
                }
            }
        }

        pickerViews[1].setSelectedIndex(monthDefIndex);
        updateDays(monthDefIndex, (int) monthItems.get(monthDefIndex).getValue());
    }

    private void setSelectedDay(int position, int day) {
        selectedDay = day;
    }

    /**
     * Offers days 1 to the month's length, trimmed to the bound day when the chosen year and month
     * match the start or end bound. With start 2020-03-15, March 2020 yields days 15 to 31.
     */
    private void updateDays(int position, int month) {
        selectedMonth = month;

        dayItems.clear();

        // -1 means no bound applies, and it is replaced below by the first day or the month's
        // length.
        int sD = -1;
        if (selectedYear == startCalendar.get(Calendar.YEAR) && month == startCalendar.get(Calendar.MONTH)) {
            sD = startCalendar.get(Calendar.DAY_OF_MONTH);
        }
        int eD = -1;
        if (selectedYear == endCalendar.get(Calendar.YEAR) && month == endCalendar.get(Calendar.MONTH)) {
            eD = endCalendar.get(Calendar.DAY_OF_MONTH);
        }
        if (sD == -1) {
            sD = 1;
        }
        if (eD == -1) {
            Calendar calendar = Calendar.getInstance();

            // Start at the 1st so a late current day does not roll into the next month
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, selectedYear);
            calendar.set(Calendar.MONTH, month);

            // Length of the chosen month: February 2024 gives 29, February 2023 gives 28.
            eD = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        for (int i = sD; i <= eD; i++) {
            final int day = i;

            dayItems.add(new WheelPicker.PickerItem2() {
                @Override
                public String getText() {
                    return day + "日";
                }

                @Override
                public Object getValue() {
                    return day;
                }
            });
        }

        // In MONTH mode the day list is still built but never shown, and selectedDay is not set.
        if (params.type != PickerMode.MONTH) {
            pickerViews[2].setPickerList(dayItems);
        }

        if (dayItems.isEmpty()) {
            return;
        }

        int dayDefIndex = 0;
        // Today's day is matched only when both the year and the month match the initial date;
        // otherwise the first offered day is selected.
        if (currentCalendar.get(Calendar.YEAR) == selectedYear && currentCalendar.get(Calendar.MONTH) == selectedMonth) {
            int dd = currentCalendar.get(Calendar.DAY_OF_MONTH);

            for (int i = 0; i < dayItems.size(); i++) {
               if (dd == (int) dayItems.get(i).getValue()) {
                   dayDefIndex = i;

                   break;
               }
            }
        }

        if (params.type != PickerMode.MONTH) {
            pickerViews[2].setSelectedIndex(dayDefIndex);
            setSelectedDay(dayDefIndex, (int) dayItems.get(dayDefIndex).getValue());
        }
    }

    /**
     * Collects the settings for one dialog; create() reads them when building it, and the dialog
     * keeps a reference to this Builder.
     */
    public static final class Builder {

        private Context context;
        private CharSequence title;
        private View headerView;

        private String startDate;
        private String endDate;
        private String selectedDate;

        /**
         * Year, month and day wheels unless setType chooses otherwise.
         */
        private PickerMode type = PickerMode.DAY;

        /**
         * Both flags are applied in create(); the dialog can be cancelled by default.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        private OnDateTimeSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;

            return this;
        }

        public Builder setType(PickerMode type) {
            // A null type falls back to DAY, so initViews always finds a known mode.
            this.type = type == null ? PickerMode.DAY : type;

            return this;
        }

        public Builder setListener(OnDateTimeSelectedListener listener) {
            this.listener = listener;

            return this;
        }

        /**
         * Same as setListener.
         */
        public Builder setOnDateTimeSelectedListener(OnDateTimeSelectedListener listener) {
            return setListener(listener);
        }

        /**
         * Both strings are parsed as yyyy-MM-dd HH:mm:ss. A null or empty value uses the default
         * bound, and a string that fails to parse leaves that bound at the current time.
         */
        public Builder setDateRange(String startDate, String endDate) {
            this.startDate = startDate;
            this.endDate = endDate;

            return this;
        }

        public DateTimePickerDialog create() {
            // Creating the dialog does not build its views; that waits for onCreate when the
            // dialog is first shown.
            DateTimePickerDialog dialog = new DateTimePickerDialog(this, R.style.UikitAlertDialogStyle_FromBottom);

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            return dialog;
        }

    }

    public interface OnDateTimeSelectedListener {
        /**
         * Month is zero-based, so January arrives as 0. Fields that the mode does not show arrive
         * as 0.
         */
        void onDateTimeSelected(int year, int month, int day, int hour, int minute);
    }

    public enum PickerMode {
        /**
         * DAY shows year, month and day; MINUTE adds hour and minute; MONTH shows only year and
         * month.
         */
        DAY(1), MINUTE(2), MONTH(3);

        private PickerMode(int value) {
            this.value = value;
        }

        public int value;

    }

}
