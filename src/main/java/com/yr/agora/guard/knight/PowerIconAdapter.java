/*
 * Binds each privilege entry of the selected club to a grid cell, setting its name and loading its
 * icon from the entry's URL. It holds no selection state, and GuardFragment replaces its whole
 * data set whenever the club changes.
 */
package com.yr.agora.guard.knight;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.JoinClubBean;
import com.yr.tool.ImageLoader;

/**
 * 特权
 */
public class PowerIconAdapter extends BaseQuickAdapter<JoinClubBean.Right_listEntity, BaseViewHolder> {

    public PowerIconAdapter(){
        super(R.layout.agora_item_guard_power_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinClubBean.Right_listEntity item) {
        helper.setText(R.id.iv_power_name,item.getRight_name());

        ImageLoader.loadImage(mContext,item.getIcon_url(),helper.getView(R.id.iv_power_image));

    }
}
