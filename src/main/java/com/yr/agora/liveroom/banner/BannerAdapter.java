/*
 * Turns each banner entry into a list row. The full-size image always loads. For jump types 9, 10
 * and 11 a ranking panel shows whichever rank entry the presenter has set as current on the bean,
 * and other types hide that panel. The image is registered as a child click target, so the hosting
 * dialog decides what a tap does.
 */
package com.yr.agora.liveroom.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.LiveRoomBannerBean;
import com.yr.agora.utils.StringUtils2;
import com.yr.tool.ImageLoader;

public class BannerAdapter extends BaseQuickAdapter<LiveRoomBannerBean, BaseViewHolder> {
    public BannerAdapter() {
        super(R.layout.agora_item_live_banner);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomBannerBean item) {
        ProgressBar progressBar = helper.getView(R.id.my_progress);
        ImageLoader.load(mContext, item.getImages(), (ImageView) helper.getView(R.id.iv_banner_image_bg));
        // Visibility is set on both branches because rows are recycled and would otherwise keep
        // the previous item's panel state.
        if (item.getJump_type() == 9 || item.getJump_type() == 10 || item.getJump_type() == 11) {
            helper.getView(R.id.ll_rank_bg).setVisibility(View.VISIBLE);
            LiveRoomBannerBean.Rank_listsEntity current = item.getCurrentShowRankItem();
            if (current != null) {
                // A rank number of 0 shows the unranked label instead of a position.
                if (current.getNo() == 0) {
                    helper.setText(R.id.tv_user_now_rank, "未上榜");
                } else {
                    helper.setText(R.id.tv_user_now_rank, "当前排名 " + current.getNo());
                }
                helper.setText(R.id.tv_banner_tip, current.getRank_name());
                helper.setText(R.id.tv_user_grade, "" + StringUtils2.formatCount(current.getCurrent_credit(), 2));
                helper.setText(R.id.tv_last_user_grade, "/" + StringUtils2.formatCount(current.getNext_credit(), 2));
                // The gap is next_credit minus current_credit before formatting, e.g. 1500 and
                // 1200 give 300.
                helper.setText(R.id.tv_user_lack_with_last, "距离上一名相差 " + StringUtils2.formatCount(current.getNext_credit() - current.getCurrent_credit(), 2));
                // Max is set before progress so the value is clamped against this row's ceiling,
                // not a recycled row's; 1200 of 1500 fills the bar to 80%.
                progressBar.setMax(current.getNext_credit());
                progressBar.setProgress(current.getCurrent_credit());
            }
        } else {
            helper.getView(R.id.ll_rank_bg).setVisibility(View.GONE);
        }
        helper.addOnClickListener(R.id.iv_banner_image_bg);
    }
}
