/*
 * Binds one donor into a contribution ranking row: rank badge, avatar, nickname and contribution
 * value. Ranks 1 to 3 get a medal image, and all other ranks get a text label.
 */
package com.yr.agora.business.live.liveroom.pk.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.DonorListBean;
import com.yr.tool.ImageLoader;

public class PkContributionAdapter extends BaseQuickAdapter<DonorListBean.DonorBean,
        BaseViewHolder> {

    public PkContributionAdapter() {
        super(R.layout.agora_item_dialog_contribution);
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           DonorListBean.DonorBean item) {
        ImageView ivTop = (ImageView) helper.getView(R.id.iv_user_top_3);
        TextView ivIndex = (TextView) helper.getView(R.id.tv_index);
        int index = item.getRank();
        // Each branch sets the visibility of both views because rows are recycled; INVISIBLE keeps
        // the hidden view's space in the layout, unlike GONE.
        if (index == 1) {
            ivIndex.setVisibility(View.INVISIBLE);
            ivTop.setVisibility(View.VISIBLE);
            ivTop.setBackgroundResource(R.mipmap.agora_ic_no1);
        } else if (index == 2) {
            ivIndex.setVisibility(View.INVISIBLE);
            ivTop.setVisibility(View.VISIBLE);
            ivTop.setBackgroundResource(R.mipmap.agora_ic_no2);
        } else if (index == 3) {
            ivIndex.setVisibility(View.INVISIBLE);
            ivTop.setVisibility(View.VISIBLE);
            ivTop.setBackgroundResource(R.mipmap.agora_ic_no3);
        } else {
            ivIndex.setVisibility(View.VISIBLE);
            ivTop.setVisibility(View.INVISIBLE);
            // Rank 4 and above, and any other value such as 0, is shown as text; for example, rank
            // 7 becomes "No.7".
            helper.setText(R.id.tv_index, "No." + index);
        }

        ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
        ImageLoader.load(mContext, item.getAvatar(), ivAvatar);
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.setText(R.id.tv_contribution_value, item.getFighting());
    }
}
