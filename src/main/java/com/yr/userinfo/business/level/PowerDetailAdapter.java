/*
 * Binds each LevelIcon to a userinfo_item_power_detail cell, loading its icon into gift_img
 * through ImageLoader and putting its title in gift_name.
 */
package com.yr.userinfo.business.level;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.constant.LevelIcon;
import com.yr.userinfo.R;

import java.util.List;

public class PowerDetailAdapter extends BaseQuickAdapter<LevelIcon, BaseViewHolder> {
    /**
     * The given list becomes the adapter's data.
     */
    public PowerDetailAdapter(List<LevelIcon> list) {
        super(R.layout.userinfo_item_power_detail, list);
    }
    @Override
    protected void convert(BaseViewHolder helper, LevelIcon item) {
        ImageLoader.loadImage(mContext, item.getIcon(), (ImageView) helper.getView(R.id.gift_img));
    helper.setText(R.id.gift_name, item.getTitle());
    }
}
