/*
 * Shows one user's tag strings as labels, cycling through three background drawables by position.
 */
package com.yr.makefriend.business.heart.view;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.makefriend.R;

import java.util.List;

import org.jetbrains.annotations.Nullable;

class HeartTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HeartTagAdapter(@Nullable List<String> data) {
        super(R.layout.makefriend_layout_item_heart_select_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Position modulo 3 picks the background: positions 0, 1, 2, 3, 4 get 01, 02, 03, 01, 02.
        // A holder with no position (-1) leaves a remainder of -1 and falls to the 03 branch.
        int index = helper.getAdapterPosition() % 3;
        if (index == 0) {
            helper.setBackgroundRes(R.id.textView, R.drawable.makefriend_tags_bg_01);
        } else if (index == 1) {
            helper.setBackgroundRes(R.id.textView, R.drawable.makefriend_tags_bg_02);
        } else {
            helper.setBackgroundRes(R.id.textView, R.drawable.makefriend_tags_bg_03);
        }
        helper.setText(R.id.textView, item);
    }
}
