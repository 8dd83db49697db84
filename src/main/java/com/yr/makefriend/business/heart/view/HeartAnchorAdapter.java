/*
 * Binds one recommended user to one card of the heart-select stack: live-status tag, avatar and
 * cover image, name, profession, signature, two prices with their currency name, and a row of
 * tags. The bean itself is stored as the card view's tag, and the activity's top-card listener
 * reads it back to learn which user is on top. Cards are recycled, so each optional view is set to
 * shown or hidden on every bind rather than left as an earlier user set it.
 */
package com.yr.makefriend.business.heart.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.makefriend.R;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;
import com.yr.tool.ImageLoader;
import com.yr.uikit.LiveStatusTagView;

import java.util.List;

class HeartAnchorAdapter extends BaseQuickAdapter<GetRecommendUserListRespBean.ListsBean, BaseViewHolder> {

    public HeartAnchorAdapter() {
        super(R.layout.makefriend_layout_item_heart_select_anchor);
    }

    @Override
    protected void convert(BaseViewHolder holder, GetRecommendUserListRespBean.ListsBean listsBean) {
        LiveStatusTagView liveStatusTagView = (LiveStatusTagView) holder.getView(R.id.live_status);
        liveStatusTagView.setLiveStatus(LiveStatusTagView.LiveStatus.getInstance(listsBean.getOnline_status()));

        ImageView ivAvatar = (ImageView) holder.getView(R.id.iv_avatar);
        ImageView ivBackground = (ImageView) holder.getView(R.id.iv_background);
        ImageLoader.loadImage(mContext, listsBean.getAvatar(), ivAvatar);
        ImageLoader.loadImage(mContext, listsBean.getCall_images(), ivBackground);

        holder.setText(R.id.tv_name, listsBean.getIUserName());
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
        // occupation line; the VISIBLE branch restores it on a recycled card that an earlier user
        // had hidden.
        if (TextUtils.isEmpty(listsBean.getProfession_tags())) {
            holder.getView(R.id.tv_occupation).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_occupation).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_occupation, listsBean.getProfession_tags());
        }
        holder.setText(R.id.tv_des, listsBean.getIUserSign());
        holder.setText(R.id.tv_call_price_top, listsBean.getRicePrice() + "");
        holder.setText(R.id.tv_call_price_bottom, listsBean.getPrice() + "");

        holder.setText(R.id.tv_call_price_top_unit, listsBean.getPrice_gold_name());
        holder.setText(R.id.tv_call_price_bottom_unit, listsBean.getPrice_gold_name());

        RecyclerView rcvTags = (RecyclerView) holder.getView(R.id.rcv_tags);
        List<String> tags = listsBean.getMy_tags();
        if (tags == null || tags.isEmpty()) {
            holder.setVisible(R.id.rcv_tags, false);
        } else {
            holder.setVisible(R.id.rcv_tags, true);
            // A staggered grid with one span laid out horizontally gives a single scrolling row of
            // tags; the layout manager and HeartTagAdapter are built anew on each bind so the row
            // shows only this user's list.
            rcvTags.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
            rcvTags.setAdapter(new HeartTagAdapter(tags));
        }
        holder.itemView.setTag(listsBean);
    }
}
