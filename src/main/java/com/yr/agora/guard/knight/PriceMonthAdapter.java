/*
 * Lists a club's price periods by name and highlights the one at selectedPosition with the
 * selected background and white text; every other row gets the unselected background and dark
 * text. setSelectedPosition redraws all rows. GuardFragment resets the index to 0 whenever it
 * shows a new price list, and reads it back to pick the price id it joins with.
 */
package com.yr.agora.guard.knight;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.JoinClubBean;

/**
 * 守护骑士 按照月份排列
 */
public class PriceMonthAdapter extends BaseQuickAdapter<JoinClubBean.Price_listEntity, BaseViewHolder> {
    /**
     * Starts at 0 and is not bounded by the list size; an index with no matching row highlights
     * nothing, and GuardFragment's getItem check then skips the join.
     */
    private int selectedPosition = 0;

    public PriceMonthAdapter() {
        super(R.layout.agora_item_guard_price_month);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinClubBean.Price_listEntity item) {
        helper.setText(R.id.tv_guard_price_month,item.getName());

        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setBackgroundRes(R.id.ll_guard_price_month_bg, R.drawable.agora_guard_price_month_bg);
            helper.setTextColor(R.id.tv_guard_price_month, Color.parseColor("#FFFFFFFF"));
        } else {
            helper.setBackgroundRes(R.id.ll_guard_price_month_bg, R.drawable.agora_guard_price_month_bg_unselect);
            helper.setTextColor(R.id.tv_guard_price_month, Color.parseColor("#FF1E1E1E"));
        }
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
