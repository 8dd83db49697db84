/*
 * Binds each RecommendVideo into a discover_item_recommendvideo row through BaseQuickAdapter's
 * convert callback. The callback fills in the text fields and avatar, sets the online dots and
 * live overlay from several status fields, marks the like state, and loads the cover image. The
 * cover is blurred when the item is not paid. The status checks run in sequence, so a later check
 * can hide views that an earlier one showed.
 */
package com.yr.discovermodule.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.discovermodule.R;
import com.yr.tool.ImageLoader;
import com.yr.usermanager.model.RecommendVideo;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class RecommendVideoAdapter extends BaseQuickAdapter<RecommendVideo, BaseViewHolder> {
    /**
     * Used only for the blurred cover load; the other loads use the base class's mContext.
     */
    private Context context;

    public RecommendVideoAdapter(Context context, RecyclerView mRecyclerView) {
        // The base adapter inflates this layout id for every row.
        super(R.layout.discover_item_recommendvideo);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendVideo item) {
        helper.setText(R.id.video_title, item.getTitle());
        helper.setText(R.id.godness_name, item.getNickname());
        helper.setText(R.id.state, item.getPrice_name());
        ImageView portrait = helper.getView(R.id.rim_user_portrait);
        ImageLoader.loadImage(mContext, item.getAvatar(), portrait);
        FrameLayout viewContainer = helper.getView(R.id.fl_live_layout);
        ImageView ivLiveStatus = helper.getView(R.id.iv_live_status);

        // Status 4 hides both dots and shows the live container with a play icon. Every other
        // status hides the container.
        if (item.getOnline_status() == 4){
            helper.getView(R.id.dt_red_point).setVisibility(View.GONE);
            helper.getView(R.id.dt_green_point).setVisibility(View.GONE);
            ImageLoader.loadImage(mContext, R.mipmap.discover_recommend_video_play, ivLiveStatus);
            viewContainer.setVisibility(View.VISIBLE);
        } else {
            viewContainer.setVisibility(View.GONE);
        }
        // Status 1 shows the green dot and status 3 the red dot. Anything else, including 4, hides
        // both.
        if (item.getOnline_status() == 1) {
            helper.getView(R.id.dt_red_point).setVisibility(View.GONE);
            helper.getView(R.id.dt_green_point).setVisibility(View.VISIBLE);
        } else if (item.getOnline_status() == 3) {
            helper.getView(R.id.dt_red_point).setVisibility(View.VISIBLE);
            helper.getView(R.id.dt_green_point).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.dt_red_point).setVisibility(View.GONE);
            helper.getView(R.id.dt_green_point).setVisibility(View.GONE);
        }
        // Runs after the dot choice, so it overrides it. Example: online status 1 with audio and
        // video status both 2 shows no dot.
        if (item.getAudio_status() == 2 && item.getVideo_status() == 2) {
            helper.getView(R.id.dt_red_point).setVisibility(View.GONE);
            helper.getView(R.id.dt_green_point).setVisibility(View.GONE);
        }
        // A live_status of 2 hides the container even when online status 4 showed it.
        if (item.getLive_status() == 2) {
            viewContainer.setVisibility(View.GONE);
        }

        // Registers the like area as a child click target, so the base adapter routes its taps to
        // the child click listener instead of handling them here.
        helper.addOnClickListener(R.id.ll_like);
        ImageView likeImg = helper.getView(R.id.iv_like);
        //喜欢状态：1---已喜欢
        if (item.getIs_praise() == 1) {
            likeImg.setSelected(true);
        } else {
            likeImg.setSelected(false);
        }
        helper.setText(R.id.tv_like_num, item.getPraise_num());
        // Paid items hide the price label and load the cover as is. Unpaid items show the price
        // label and load the cover with a blur of radius 30, using the same placeholder for
        // loading and for errors.
        if (item.getPay_status() == 1) {
            helper.setVisible(R.id.state, false);
            ImageView imgA = helper.getView(R.id.my_img_a);
            ImageLoader.loadImage(mContext, item.getImages(), imgA);
        } else {
            helper.setVisible(R.id.state, true);
            ImageView imgB = helper.getView(R.id.my_img_a);
            ImageLoader.loadImage(context, item.getImages(), imgB, new RequestOptions().transform(new BlurTransformation(30)).placeholder(R.mipmap.discover_icon_img_place).error(R.mipmap.discover_icon_img_place));
        }
    }
}
