/*
 * Shows level tab names as a row of tabs with one highlighted. selectedPosition starts at 0, so
 * the first tab is highlighted before any selection. setSelectedPosition rebinds every row.
 */
package com.yr.pay.welfare.level;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;

import java.util.List;

public class LevelCardTabAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private int selectedPosition = 0;

    public LevelCardTabAdapter(List<String> data){
        super(R.layout.pay_item_level_card_tab, data);

    }
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tab_name,item);
        // Both branches set the background and the text color, so a recycled row never keeps the
        // state of the row it showed before. The selected tab gets white text and every other tab
        // gets dark grey.
        if(helper.getAdapterPosition() == selectedPosition) {
            helper.setBackgroundRes(R.id.tv_tab_name, R.drawable.pay_rect_corner_level_tab_selected);
            helper.setTextColor(R.id.tv_tab_name,Color.parseColor("#ffffff"));
        }
        else {
            helper.setBackgroundRes(R.id.tv_tab_name, R.drawable.pay_rect_corner_level_tab_defult);
            helper.setTextColor(R.id.tv_tab_name,Color.parseColor("#4A4A4A"));
        }
    }
}
