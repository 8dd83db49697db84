/*
 * Binds one reward of a recharge task into a gift cell: its count, its title and its icon.
 * RechargeTaskAdapter builds one of these for each task row to fill that row's horizontal gift
 * strip.
 */
package com.yr.pay.welfare.recharge;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.RechargeTask;
import com.yr.tool.ImageLoader;

import java.util.List;

public class RechargeGiftAdapter extends BaseQuickAdapter<RechargeTask.RewardEntity, BaseViewHolder> {
    public RechargeGiftAdapter(List<RechargeTask.RewardEntity> data) {
        super(R.layout.pay_item_recharge_task_gift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeTask.RewardEntity rewardEntity) {
        // The count and title go to two text views as they come from the reward, and the icon is
        // loaded from getIcon() by ImageLoader.
        helper.setText(R.id.tv_gift_num, rewardEntity.getNum());
        helper.setText(R.id.gift_name, rewardEntity.getTitle());
        ImageView imageView = helper.getView(R.id.gift_img);
        ImageLoader.load(mContext, rewardEntity.getIcon(), imageView);
    }
}
