/*
 * Binds each reward of a recharge task into one row of a horizontal gift list. The reward count
 * and title go into text views, and the icon value is passed to ImageLoader, which fills the image
 * view using the adapter's context.
 */
package com.yr.agora.business.rechargetask.gift;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.RechargeTask;
import com.yr.tool.ImageLoader;

import java.util.List;

public class RechargeGiftAdapter extends BaseQuickAdapter<RechargeTask.RewardEntity, BaseViewHolder> {


    public RechargeGiftAdapter(List<RechargeTask.RewardEntity> data) {
        super(R.layout.agora_item_recharge_task_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeTask.RewardEntity item) {
        helper.setText(R.id.tv_gift_num, item.getNum());//设置礼物数量
        helper.setText(R.id.gift_name, item.getTitle());
        ImageLoader.loadImage( mContext, item.getIcon(), (ImageView) helper.getView(R.id.gift_img)); //设置礼物图
    }


}
