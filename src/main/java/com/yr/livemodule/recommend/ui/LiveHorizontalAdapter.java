/*
 * Fills one item of the horizontal recommendation strip from a live room entry. It sets the anchor
 * name and online count as text, and loads the cover image when its URL is not null. It shows the
 * PK tag only when the pk status equals 2, and shows and loads the mark icon only when its URL is
 * non-empty.
 */
package com.yr.livemodule.recommend.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.livemodule.R;
import com.yr.livemodule.bean.GetRecommendListRespBean;
import com.yr.tool.ImageLoader;

public class LiveHorizontalAdapter extends BaseQuickAdapter<GetRecommendListRespBean.LiveInfoBean, BaseViewHolder> {

    public LiveHorizontalAdapter() {
        super(R.layout.livemodule_layout_live_horizontal_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetRecommendListRespBean.LiveInfoBean item) {
        helper.setText(R.id.tv_anchor, item.getNickname());
        helper.setText(R.id.tv_views, item.getOnline_num());

        ImageView coverIv = (ImageView) helper.getView(R.id.iv_background);
        String coverUrl = item.getLive_cover();
        if (coverUrl != null) {
            ImageLoader.loadImage(mContext, coverUrl, coverIv);
        }

        // Both branches set visibility explicitly because RecyclerView reuses holders, and a
        // reused holder would otherwise keep the tag state of whatever item it showed last.
        if (item.getPk_status() == 2) {
            helper.setVisible(R.id.ll_pk_tag, true);
        } else {
            helper.setVisible(R.id.ll_pk_tag, false);
        }

        // An empty or null mark URL hides the icon with GONE, so it takes no space in the item
        // layout.
        if (!TextUtils.isEmpty(item.getMark_url())) {
            helper.getView(R.id.iv_mark_icon).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext, item.getMark_url(), (ImageView) helper.getView(R.id.iv_mark_icon));
        } else {
            helper.getView(R.id.iv_mark_icon).setVisibility(View.GONE);
        }
    }
}
