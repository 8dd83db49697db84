/*
 * Holds a list of item texts and a listener, and builds a new bottom-anchored Dialog on each
 * create call. create inflates one row per item in list order, and every row and the cancel button
 * dismiss the dialog. Row taps also report the item to the listener. Builder forwards to a single
 * ActionSheetDialog, so its setters only change what the next create builds.
 */
package com.yr.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yr.uikit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing text items above a cancel button. A tap on an item closes the sheet and
 * reports the item's position and text.
 */
public class ActionSheetDialog {

    private final Context context;
    /**
     * Keeps the caller's list itself, not a copy, so edits made before create show up in the
     * sheet.
     */
    private List<String> items = new ArrayList<>();
    private ActionSheetListener listener;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog setItems(List<String> items) {
        // Null becomes an empty list, leaving a sheet with only the cancel button.
        this.items = items == null ? new ArrayList<String>() : items;
        return this;
    }

    public ActionSheetDialog setListener(ActionSheetListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds a new dialog from the current items; the caller shows it.
     */
    public Dialog create() {
        // A fresh dialog every call; each one binds its rows to the items read at that moment.
        final Dialog dialog = new Dialog(context, R.style.UikitAlertDialogStyle_FromBottom);
        View root = LayoutInflater.from(context).inflate(R.layout.uikit_dialog_action_sheet, null);
        LinearLayout itemContainer = root.findViewById(R.id.ll_action_sheet_items);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < items.size(); i++) {
            // Final copies let each row's click handler report its own position and text.
            final int position = i;
            final String item = items.get(i);
            // Inflating against the container without attaching gives the row the container's
            // layout params before it is added below.
            TextView itemView = (TextView) inflater.inflate(R.layout.uikit_item_action_sheet, itemContainer, false);
            itemView.setText(item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is already dismissed when the listener runs.
                    dialog.dismiss();
                    // The listener field is read at tap time, so setListener after create still
                    // takes effect.
                    if (listener != null) {
                        listener.onItemClick(position, item);
                    }
                }
            });
            itemContainer.addView(itemView);
        }
        root.findViewById(R.id.tv_action_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        // Tapping outside, like cancel, dismisses the sheet without reporting any item.
        dialog.setCanceledOnTouchOutside(true);

        // Full width along the bottom edge
        Window window = dialog.getWindow();
        if (window != null) {
            // Window attributes are set after setContentView; the width and gravity stretch the
            // sheet across the bottom edge.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(layoutParams);
        }
        return dialog;
    }

    public interface ActionSheetListener {
        void onItemClick(int position, String item);
    }

    /**
     * Each Builder.create builds another dialog from the same sheet, with the items and listener
     * set so far.
     */
    public static class Builder {

        private final ActionSheetDialog sheet;

        public Builder(Context context) {
            sheet = new ActionSheetDialog(context);
        }

        public Builder setItems(List<String> items) {
            sheet.setItems(items);
            return this;
        }

        public Builder setOnItemClickListener(ActionSheetListener listener) {
            sheet.setListener(listener);
            return this;
        }

        public Dialog create() {
            return sheet.create();
        }
    }
}
