package com.yr.discovermodule.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.discovermodule.R;
import com.yr.tool.ImageLoader;
import com.yr.usermanager.model.RecommendVideo;

/**
 * Binds each recommended video into a list row with title, nickname, price name, avatar and cover
 * image. Only a tap on the lock view is forwarded to the host's child-click listener. The
 * constructor arguments other than the layout are not kept.
 */
public class MyVideoAdapter extends BaseQuickAdapter<RecommendVideo, BaseViewHolder> {
    public MyVideoAdapter(Context pActivity, RecyclerView pRecyclerView) {
        super(R.layout.discover_item_myvideo_list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, RecommendVideo item) {
        viewHolder.setText(R.id.video_title, item.getTitle());
        viewHolder.setText(R.id.tv_nickname, item.getNickname());
        viewHolder.setText(R.id.state, item.getPrice_name());

        ImageView imgA = viewHolder.getView(R.id.rim_user_portrait);
        ImageLoader.loadImage(mContext, item.getAvatar(), imgA);

        ImageView imgB = viewHolder.getView(R.id.my_img_a);
        ImageLoader.loadImage(mContext, item.getImages(), imgB);

        // Only this child id is registered, so taps elsewhere in the row reach only the item click
        // listener.
        viewHolder.addOnClickListener(R.id.small_videoitem_lock);
    }
}
