/*
 * Shows each tag string in a text view, cycling its background through three drawables by adapter
 * position.
 */
package com.yr.userinfo.business.child.editmydata;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.userinfo.R;

public class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public TagAdapter(Context context) {
        super(R.layout.userinfo_item_my_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, String bean) {
        // Position modulo 3 picks the style: positions 0, 3 and 6 use bg_01; 1 and 4 use bg_02; 2
        // and 5 use bg_03.
        if (helper.getAdapterPosition() % 3 == 0) {
            helper.setBackgroundRes(R.id.textView, R.drawable.userinfo_tags_bg_01);
        } else if (helper.getAdapterPosition() % 3 == 1) {
            helper.setBackgroundRes(R.id.textView, R.drawable.userinfo_tags_bg_02);
        } else {
            helper.setBackgroundRes(R.id.textView, R.drawable.userinfo_tags_bg_03);
        }
        helper.setText(R.id.textView, bean);
    }
}
