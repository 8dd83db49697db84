/*
 * Binds each RecommendUser to a grid cell: a star badge for goddess status 1, a live tag,
 * background and avatar images, name, signature and two prices. AppendUserFragment uses it in its
 * two-column mode. It receives taps on the content area and on the price panel through the child
 * click ids registered at the end of convert.
 */
package com.yr.makefriend.home.recommend.list.appenduser;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.makefriend.R;
import com.yr.makefriend.home.recommend.user.RecommendUser;
import com.yr.tool.ImageLoader;
import com.yr.uikit.LiveStatusTagView;

public class AppendUserAdapter extends BaseQuickAdapter<RecommendUser, BaseViewHolder> {
    public AppendUserAdapter() {
        // BaseQuickAdapter inflates this item layout for every row, and convert only fills the
        // views inside it.
        super(R.layout.makefriend_layout_home_fragment_append_user_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendUser item) {
        // Only goddess status 1 shows iv_star. A rating outside 1 to 6 sets no star image.
        holder.setGone(R.id.iv_star, item.getGoddessStatus() == 1);
        // Each rating from 1 to 6 picks its own base star drawable; for example, rating 3 gives
        // base_three_star.
        if (item.getGoddessStatus() == 1) {
            switch (item.getStarRating()) {
                case 1:
                    holder.setImageResource(R.id.iv_star, R.drawable.base_one_star);
                    break;
                case 2:
                    holder.setImageResource(R.id.iv_star, R.drawable.base_two_star);
                    break;
                case 3:
                    holder.setImageResource(R.id.iv_star, R.drawable.base_three_star);
                    break;
                case 4:
                    holder.setImageResource(R.id.iv_star, R.drawable.base_four_star);
                    break;
                case 5:
                    holder.setImageResource(R.id.iv_star, R.drawable.base_five_star);
                    break;
                case 6:
                    holder.setImageResource(R.id.iv_star, R.drawable.base_six_star);
                    break;
            }
        }
        LiveStatusTagView liveStatus = holder.getView(R.id.live_status);
        liveStatus.setLiveStatus(item.getLiveStatus());
        ImageView imageViewFull = holder.getView(R.id.iv_background);
        final String image = item.getIBackgroundImage();
        // A null background skips the load call, while the avatar below goes to ImageLoader even
        // when its URL is null.
        if (image != null) {
            ImageLoader.load((mContext), (image), imageViewFull);
        }
        ImageView imageView = holder.getView(R.id.iv_avatar);
        ImageLoader.load(mContext, item.getIUserAvatar(), imageView);
        holder.setText(R.id.tv_name, item.getIUserName());

        holder.setText(R.id.tv_signature, item.getIUserSign());
        holder.setText(R.id.tv_video_price, item.getIVideoPrice());
        holder.setText(R.id.tx_mz_price, item.getRicePrice());
        // These calls only register the ids; the taps arrive in the OnItemChildClickListener set
        // by AppendUserFragment, which opens the personal center or the discount dialog.
        holder.addOnClickListener(R.id.rl_content);
        holder.addOnClickListener(R.id.ll_mizu_price_dialog);
    }
}
