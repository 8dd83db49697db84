/*
 * Lists the user's own tag strings, giving each item's text view one of three backgrounds chosen
 * by its adapter position, so neighbouring tags alternate.
 */
package com.yr.userinfo.personal.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.userinfo.R;

import java.util.List;

public class MyTagAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public MyTagAdapter(@Nullable List<String> data) {
        super(R.layout.userinfo_item_my_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The position modulo 3 picks the drawable: positions 0, 3 and 6 get the first, 1, 4 and 7
        // the second, and 2, 5 and 8 the third; a position of -1 gives a remainder of -1 in Java
        // and so falls to the third.
        if(helper.getAdapterPosition()%3==0){
            helper.setBackgroundRes(R.id.textView,R.drawable.userinfo_tags_bg_01);
        }else if(helper.getAdapterPosition()%3==1){
            helper.setBackgroundRes(R.id.textView,R.drawable.userinfo_tags_bg_02);
        }else{
            helper.setBackgroundRes(R.id.textView,R.drawable.userinfo_tags_bg_03);
        }
        helper.setText(R.id.textView,item);
    }
}
