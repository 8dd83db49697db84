/*
 * Shows comment tags as title and count pairs, one item per tag, using the comment tag item
 * layout.
 */
package com.yr.userinfo.personal.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.userinfo.R;
import com.yr.userinfo.business.personalcenter.bean.UserInfo;

import java.util.List;

public class CommentTagAdapter extends BaseQuickAdapter<UserInfo.TagInfo,BaseViewHolder> {
    public CommentTagAdapter(@Nullable List<UserInfo.TagInfo> data) {
        super(R.layout.userinfo_item_user_commiy_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo.TagInfo item) {
        helper.setText(R.id.tv_title,item.getTitle());
        String num="";
        // Counts above 99 are capped for display: 100 or 250 show as "99+", while 99 shows as
        // "99"; zero and negative values are printed as they are.
        if(item.getNum()>99){
            num="99+";
        }else{
            num=String.valueOf(item.getNum());
        }
        helper.setText(R.id.tv_num,num);

    }
}
