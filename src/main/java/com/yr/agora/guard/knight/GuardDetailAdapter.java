/*
 * Renders one card per club, filling its name, remark and icon, and highlights exactly the card
 * whose adapter position equals selectedPosition. That card gets the selected background and a
 * visible check icon; every other card gets the unselected background with the icon hidden.
 * setSelectedPosition stores a new index and redraws all rows, so convert re-runs and moves the
 * highlight.
 */
package com.yr.agora.guard.knight;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.JoinClubBean;
import com.yr.tool.ImageLoader;

/**
 * 守护俱乐部列表
 */
public class GuardDetailAdapter extends BaseQuickAdapter<JoinClubBean, BaseViewHolder> {

     /**
      * Starts at 0, so the first club is highlighted before any click; the value is never checked
      * against the list size, and an out-of-range index leaves every card unhighlighted.
      */
     private int selectedPosition = 0;

    public GuardDetailAdapter() {
        super(R.layout.agora_item_guard_detail_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinClubBean item) {
        RelativeLayout rootView = helper.getView(R.id.rl_guard_detail_bg);
        ImageView imageView = helper.getView(R.id.guard_detail_icon);


        helper.setText(R.id.tv_guard_knight_name,item.getName());
        helper.setText(R.id.tv_guard_knight_remark,item.getRemark());

        ImageLoader.loadImage(mContext,item.getIcon_url(),helper.getView(R.id.guard_detail_icon));
        // 设置背景
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.rl_guard_detail_bg, R.drawable.agora_guard_detail_bg_corner_8);
            helper.getView(R.id.guard_detail_select_icon).setVisibility(View.VISIBLE);
        } else {
            helper.setBackgroundRes(R.id.rl_guard_detail_bg, R.drawable.agora_guard_detail_bg_unselect);
            helper.getView(R.id.guard_detail_select_icon).setVisibility(View.GONE);
        }

    }

    /**
     * Redraws every row, not just two of them, so both the previously and the newly selected cards
     * repaint.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
