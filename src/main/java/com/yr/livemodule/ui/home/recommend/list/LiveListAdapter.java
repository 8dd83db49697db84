/*
 * Binds each live-room entry of the recommend feed into a grid cell: it sets the anchor name and
 * viewer count, sizes the cell as a square, loads the cover and an optional mark icon, and shows
 * the PK tag only for PK status 2.
 */
package com.yr.livemodule.ui.home.recommend.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.livemodule.R;
import com.yr.livemodule.bean.GetRecommendListRespBean;
import com.yr.tool.CommonUtils;
import com.yr.tool.ImageLoader;

public class LiveListAdapter extends BaseQuickAdapter<GetRecommendListRespBean.LiveInfoBean, BaseViewHolder> {

    public LiveListAdapter() {
        super(R.layout.livemodule_layout_live_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetRecommendListRespBean.LiveInfoBean item) {
        helper.setText(R.id.tv_anchor, item.getNickname());
        helper.setText(R.id.tv_views, item.getOnline_num());
        RelativeLayout rlBg = (RelativeLayout) helper.getView(R.id.rl_main_live_item);
        // The cast assumes the cell's parent is a LinearLayout, so a different parent layout would
        // fail here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlBg.getLayoutParams();
        // two square items per row, minus the side margins
        layoutParams.width = (CommonUtils.getScreenWidth(mContext) - CommonUtils.dpToPx(mContext, 34.0F)) / 2;
        // Height equals width so the cell is square; for example a 1080 px screen with 34 dp
        // converting to 102 px gives (1080 - 102) / 2 = 489 px each way.
        layoutParams.height = (CommonUtils.getScreenWidth(mContext) - CommonUtils.dpToPx(mContext, 34.0F)) / 2;
        rlBg.setLayoutParams(layoutParams);
        ImageView imageView = (ImageView) helper.getView(R.id.iv_background);
        String liveCover = item.getLive_cover();
        // Views are recycled, so a null cover leaves whatever image the reused view showed before.
        if (liveCover != null) {
            ImageLoader.display(mContext, liveCover, imageView);
        }
        if (item.getPk_status() == 2) {
            helper.setVisible(R.id.ll_pk_tag, true);
        } else {
            helper.setVisible(R.id.ll_pk_tag, false);
        }
        if (!TextUtils.isEmpty(item.getMark_url())) {
            helper.getView(R.id.iv_mark_icon).setVisibility(View.VISIBLE);
            ImageLoader.display(mContext, item.getMark_url(), (ImageView) helper.getView(R.id.iv_mark_icon));
        } else {
            helper.getView(R.id.iv_mark_icon).setVisibility(View.GONE);
        }
    }
}
