/*
 * Fills a grid cell for each right entry of a club, which JoinFansFragment takes from the first
 * loaded club. The entry's name goes into the text view and its icon URL is loaded into the image
 * view through ImageLoader.
 */
package com.yr.agora.guard.fans.join;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.JoinClubBean;
import com.yr.tool.ImageLoader;

public class PowerIconAdapter extends BaseQuickAdapter<JoinClubBean.Right_listEntity, BaseViewHolder> {

    public PowerIconAdapter() {
        super(R.layout.agora_item_fans_power_icon);
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinClubBean.Right_listEntity item) {
        helper.setText(R.id.iv_power_name, item.getRight_name());
        ImageLoader.loadImage(mContext, item.getIcon_url(), (ImageView)helper.getView(R.id.iv_power_image));
    }
}
