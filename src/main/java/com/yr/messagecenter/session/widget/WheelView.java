/*
 * A ScrollView holding one vertical LinearLayout. setItems rebuilds that column as offset blank
 * rows, one clickable row per item, then offset blank rows again, and selects index 0. items and
 * rows run in parallel, so row i belongs to item i; the blank rows sit only in the column.
 * Selection shows by colour alone and does not scroll the view.
 */
package com.yr.messagecenter.session.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yr.tool.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the entries in a column, offset blank rows above and below, one entry
 * selected (the first at the start); a tap selects another.
 */
public class WheelView extends ScrollView {

    /**
     * The single child a ScrollView allows; every row goes in here.
     */
    private final LinearLayout column;
    private final List<PickerItem> items = new ArrayList<>();
    private final List<TextView> rows = new ArrayList<>();
    /**
     * Read only by setItems, so a new value takes effect at the next setItems call.
     */
    private int offset = 1;
    /**
     * Index into items and rows, not into the column's children, which also include the blank
     * rows.
     */
    private int selectedIndex;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Replaces everything. The entries are copied into items, so later changes to the caller's
     * list do not show.
     */
    public void setItems(List<PickerItem> list) {
        items.clear();
        items.addAll(list);
        rows.clear();
        column.removeAllViews();
        for (int i = 0; i < offset; i++) {
            column.addView(newRow(""));
        }
        for (int i = 0; i < items.size(); i++) {
            // Final copy of the loop index for the click listener.
            final int index = i;
            TextView row = newRow(items.get(i).getName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(index);
                }
            });
            rows.add(row);
            column.addView(row);
        }
        for (int i = 0; i < offset; i++) {
            column.addView(newRow(""));
        }
        // With an empty list this only sets the index to 0 and colours nothing; getSeletedItem
        // then returns null.
        select(0);
    }

    /**
     * The selected entry; null when there are none.
     */
    public PickerItem getSeletedItem() {
        // Example: with items A, B and C, a tap on B sets selectedIndex to 1 and this returns B.
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    /**
     * No bounds check: callers pass only 0 or a row's own index.
     */
    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < rows.size(); i++) {
            // Every item row is recoloured: black for the selected one, gray for the rest. Blank
            // rows are not in rows and keep their default colour.
            rows.get(i).setTextColor(i == index ? Color.BLACK : Color.GRAY);
        }
    }

    private TextView newRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        // 8dp converted to pixels for the screen density, applied on all four sides.
        int padding = DensityUtil.dp2px(getContext(), 8);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }
}
