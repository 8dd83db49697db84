/*
 * Fills each recommended-anchor grid cell with the cover image and nickname. The online count
 * appears only when the online status is 4.
 */
package com.yr.agora.liveroom.recommend;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.LeaveRecommendAnchorBean;
import com.yr.tool.ImageLoader;

public class RecommendAdapter extends BaseQuickAdapter<LeaveRecommendAnchorBean, BaseViewHolder> {
    public RecommendAdapter() {
        super(R.layout.agora_item_live_back_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveRecommendAnchorBean item) {
        //主播封面和名字
        ImageLoader.load(mContext, item.getCover_url(), helper.getView(R.id.iv_live_cover));
        helper.setText(R.id.tv_anchor_name, item.getNickname());
        // Visibility is set in both branches because cells are recycled; status 4 is the same
        // value RecommendDialog checks to open a live room instead of a profile.
        if (item.getOnline_status() == 4) {
            helper.setText(R.id.tv_active_number, item.getOnline_num() + "");
            helper.getView(R.id.ll_online_number).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_online_number).setVisibility(View.GONE);
        }
    }
}
