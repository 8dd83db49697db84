/*
 * Binds each movie list item into a row: a star image chosen from the rating, the title and
 * uploader nickname, a rounded cover and an avatar loaded through ImageLoader, and at most one
 * status badge. The constructor builds the cover image options once, and convert reuses them for
 * every row, while the avatar gets fresh options on each bind. Rows are recycled, so convert sets
 * or resets every view it touches on each call.
 */
package com.yr.privatemodule.movielist;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.VideoListResp;
import com.yr.tool.CommonUtils;
import com.yr.tool.ImageLoader;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MovieListAdapter extends BaseQuickAdapter<VideoListResp.MovieListItemData, BaseViewHolder> {

    /**
     * Shared by every cover load: the bitmap is center-cropped first and then given rounded
     * corners, so the rounding applies to the cropped image.
     */
    RequestOptions requestOptions;

    public MovieListAdapter(Context mContext) {
        super(R.layout.private_item_private_movie);
        this.mContext=mContext;

        // The 5dp corner radius is converted to pixels for this device. The second
        // RoundedCornersTransformation argument is a margin of 0.
        int size = CommonUtils.dp2px(mContext, 5.0F);
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(size, 0);
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<Bitmap>(new CenterCrop(), transformation);
        requestOptions = RequestOptions.bitmapTransform(multiTransformation)
                .placeholder(R.drawable.private_loading_logo01)
                .error(R.drawable.private_loading_logo01);
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoListResp.MovieListItemData item) {

        // Ratings 1 to 6 each map to an image. Any other value matches no case, so iv_star keeps
        // whatever image the recycled view already showed.
        switch (item.getStar_rating()){
                case 1:
                    helper.setImageResource(R.id.iv_star,R.drawable.base_one_star);
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_star,R.drawable.base_two_star);
                    break;
                case 3:
                    helper.setImageResource(R.id.iv_star,R.drawable.base_three_star);
                    break;
                case 4:
                    helper.setImageResource(R.id.iv_star,R.drawable.base_four_star);
                    break;
                case 5:
                    helper.setImageResource(R.id.iv_star,R.drawable.base_five_star);
                    break;
                case 6:
                    helper.setImageResource(R.id.iv_star,R.drawable.base_six_star);
                    break;
            }

            // setGone takes a visibility flag. The top spacer is hidden for the row at adapter
            // position 0 and shown for every other row.
            if (helper.getAdapterPosition()==0){
                helper.setGone(R.id.v_space,false);
            }else {
                helper.setGone(R.id.v_space,true);
            }

            helper.setText(R.id.tv_des, item.getTitle());
            helper.setText(R.id.tv_title, item.getUser_nickname());

            String cover = item.getCover();
            ImageLoader.loadImage(mContext,cover,helper.getView(R.id.riv_image1),requestOptions);


            String user_avatar = item.getUser_avatar();
            ImageLoader.loadImage(mContext,user_avatar,helper.getView(R.id.iv_icon),new RequestOptions().placeholder(R.mipmap.uikit_ic_default_user_header_01)
                    .error(R.mipmap.uikit_ic_default_user_header_01));

            // The badge is hidden first so a recycled row never keeps a previous item's badge.
            // Then the first of trial, recommended and hot that equals 1 wins: an item with
            // has_try 0, is_recommend 1 and is_hot 1 shows the recommended badge.
            helper.setGone(R.id.iv_video_state,false);
            if(item.getHas_try()==1){
                helper.setGone(R.id.iv_video_state,true);
                helper.setImageResource(R.id.iv_video_state,R.mipmap.private_ic_sf_list_item_shikan);
            }else if(item.getIs_recommend()==1){
                helper.setGone(R.id.iv_video_state,true);
                helper.setImageResource(R.id.iv_video_state,R.mipmap.private_ic_sf_list_item_tuijian);
            }else if(item.getIs_hot()==1){
                helper.setGone(R.id.iv_video_state,true);
                helper.setImageResource(R.id.iv_video_state,R.mipmap.private_ic_sf_list_item_hot);
            }


    }
}
