/*
 * Pops up a scrollable list of count choices and reports the tapped value to an
 * OnItemSelectListener before closing. The constructor inflates the layout, wires a RecyclerView
 * to the inner NumberAdapter, and fixes the window at wrap-content width and 175dp height.
 * NumberAdapter is an inner class, so it reads the popup's listener field at tap time and a
 * listener set after construction is still used. Tapping fl_content dismisses without any
 * selection.
 */
package com.yr.agora.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.tool.DensityUtil;

import java.util.List;

public class NumberSelectPopup extends PopupWindow {

    private View contentView;
    private OnItemSelectListener listener;

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public NumberSelectPopup(Context context, List<String> numberList) {
        super(context);
        // 设置布局文件
        contentView = LayoutInflater.from(context).inflate(R.layout.agora_select_number_popwindow, null);
        setContentView(contentView);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv_number);
        contentView.findViewById(R.id.fl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        NumberAdapter numberAdapter = new NumberAdapter(numberList, this);
        recyclerView.setAdapter(numberAdapter);

        // 设置宽度、高度、焦点
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // dip2px converts 175dp to pixels for the device density. This gives the list a fixed
        // height, and the RecyclerView scrolls when its rows don't fit.
        setHeight(DensityUtil.dip2px(context, 175f));

        // Because it is focusable, the popup takes input focus while shown, so PopupWindow closes
        // it on an outside touch or on back.
        setFocusable(true);
        // With clipping off, the window may sit partly beyond the screen edges instead of being
        // pushed back inside.
        setClippingEnabled(false);

        // 设置透明背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public interface OnItemSelectListener {
        void onItemSelect(String number);
    }

    /**
     * Uses the caller's list object directly, and its size drives getItemCount.
     */
    public class NumberAdapter extends RecyclerView.Adapter<NumberAdapter.NumberViewHolder> {
        private List<String> items;
        NumberSelectPopup popup;

        public NumberAdapter(List<String> items, NumberSelectPopup popupWindow) {
            this.items = items;
            this.popup = popupWindow;
        }

        @Override
        public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.agora_item_select_number, parent, false);
            return new NumberViewHolder(view);
        }

        @Override
        public void onBindViewHolder(NumberViewHolder holder, int position) {
            final String number = items.get(position);
            // For the value "10" the row reads "开10次"; the value is shown as given, without
            // parsing.
            holder.numberText.setText("开" + number + "次");
            holder.numberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is told first and the popup closes afterwards, so the callback
                    // runs while the popup is still showing.
                    if (listener != null) {
                        listener.onItemSelect(number);
                    }
                    if (popup != null) {
                        popup.dismiss();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class NumberViewHolder extends RecyclerView.ViewHolder {
            TextView numberText;

            public NumberViewHolder(View itemView) {
                super(itemView);
                numberText = itemView.findViewById(R.id.gift_number);
            }
        }
    }
}
