/*
 * Binds each blacklist entry to a row: avatar through ImageLoader, nickname, and a badge with the
 * age whose colour and icon depend on gender. A tap on a row's clear_name view goes to the
 * adapter's item-child click listener, which the hosting activity uses to remove the entry.
 */
package com.yr.userinfo.business.black.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.BlackListResBean;
import com.yr.userinfo.widget.DrawLeftView;

/**
 * 我的id 黑名单适配器
 */
public class BlacklistAdapter extends BaseQuickAdapter<BlackListResBean.BlackListItemBean, BaseViewHolder> {
    public BlacklistAdapter() {
        super(R.layout.userinfo_id_blacklist_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListResBean.BlackListItemBean item) {
        ImageView img = helper.getView(R.id.img);
        TextView name = helper.getView(R.id.name);
        DrawLeftView sex_age = helper.getView(R.id.sex_age);

        ImageLoader.loadImage(mContext, item.getAvatar(), img);

        // Only gender 1 gets the blue male style; every other value, such as 0, gets the pink
        // female style.
        if(item.getGender() == 1){
            sex_age.setBG("#6da2ff");
            sex_age.setLeftDraw(R.mipmap.uikit_ic_sex_man);
        } else {
            sex_age.setBG("#e95383");
            sex_age.setLeftDraw(R.mipmap.uikit_ic_sex_wuman);
        }
        sex_age.setLeftText(String.valueOf(item.getAge()));
        name.setText(item.getNickname());
        helper.addOnClickListener(R.id.clear_name);
    }
}
