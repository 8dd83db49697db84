/*
 * Binds recommendation feed entries to three row layouts, one per detail_type value: a video card,
 * an album card with a row of up to three cover thumbnails, and a row of up to three user tiles.
 * convert picks the branch from detail_type, resets views that a recycled holder may still show,
 * loads images through ImageLoader, and registers child click ids that the hosting fragment
 * routes. Album thumbnails are built by addPhotoImages, which, like the user-tile branch, sizes
 * each inflated child from the screen width cached in the constructor. Both dynamic rows empty
 * their container before inflating, because a recycled holder still holds the previous entry's
 * children.
 */
package com.yr.privatemodule.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yr.privatemodule.PrivateRouter;
import com.yr.privatemodule.R;
import com.yr.privatemodule.bean.RecommendInfoResp;
import com.yr.privatemodule.business.activity.PictureDetailActivity;
import com.yr.tool.CommonUtils;
import com.yr.tool.DensityUtil;
import com.yr.tool.ImageLoader;
import com.yr.uikit.LiveStatusTagView;

import java.util.List;

public class RecommendAdapter extends BaseMultiItemQuickAdapter<RecommendInfoResp.ResourceInfo, BaseViewHolder> {
    /**
     * These pixel sizes are computed once at construction, and every dynamically inflated child's
     * width is derived from them rather than from measured view sizes.
     */
    private int screenWidth;
    private int gridSpacing;
    private int photoSpacing;

    public RecommendAdapter(Context context, List<RecommendInfoResp.ResourceInfo> listData) {
        super(listData);
        // mContext is set here so that the screen-width and dp-to-px conversions below can run
        // before any holder is bound.
        this.mContext = context;
        screenWidth = CommonUtils.getScreenWidth(mContext);
        gridSpacing = DensityUtil.dip2px(mContext, 4);
        photoSpacing = DensityUtil.dip2px(mContext, 3);
        // The three layout keys registered here match the detail_type cases handled in convert.
        addItemType(3, R.layout.private_item_private_goddess);
        addItemType(2, R.layout.private_item_private_photo);
        addItemType(1, R.layout.private_item_private_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecommendInfoResp.ResourceInfo item) {
        // A type other than 1, 2 or 3, or a matching type whose payload is null or empty, binds
        // nothing, so the row keeps whatever the inflated layout or the recycled holder last
        // showed.
        switch (item.detail_type) {
            case 1:
                if (item.movie != null) {
                    helper.addOnClickListener(R.id.rl_item_video);
                    ImageLoader.loadImageWithPlaceholder(mContext, item.movie.cover, (ImageView) helper.getView(R.id.riv_image1), R.drawable.private_loading_logo01, R.drawable.private_loading_logo01);
                    ImageLoader.loadImageWithPlaceholder(mContext, item.user_avatar, (ImageView) helper.getView(R.id.iv_icon), R.mipmap.uikit_ic_default_user_header_01, R.mipmap.uikit_ic_default_user_header_01);
                    helper.setText(R.id.tv_title, item.user_nickname);
                    helper.setText(R.id.tv_des, item.movie.title);
                    // The badge is hidden first so a recycled holder never keeps the previous
                    // movie's badge. At most one badge is then shown, checked in the order
                    // has_try, is_recommend, is_hot, so a movie flagged both as tried and hot
                    // shows only the tried badge.
                    helper.setGone(R.id.iv_video_state, false);
                    if (item.movie.has_try == 1) {
                        helper.setGone(R.id.iv_video_state, true);
                        helper.setImageResource(R.id.iv_video_state, R.mipmap.private_ic_sf_list_item_shikan);
                    } else if (item.movie.is_recommend == 1) {
                        helper.setGone(R.id.iv_video_state, true);
                        helper.setImageResource(R.id.iv_video_state, R.mipmap.private_ic_sf_list_item_tuijian);
                    } else if (item.movie.is_hot == 1) {
                        helper.setGone(R.id.iv_video_state, true);
                        helper.setImageResource(R.id.iv_video_state, R.mipmap.private_ic_sf_list_item_hot);
                    }
                }
                break;
            case 2:
                if (item.album != null) {
                    // Only ratings 1 to 6 set an image. Any other value sets none, so iv_star
                    // keeps whatever it last displayed.
                    switch (item.star_rating) {
                        case 1:
                            helper.setImageResource(R.id.iv_star, R.drawable.base_one_star);
                            break;
                        case 2:
                            helper.setImageResource(R.id.iv_star, R.drawable.base_two_star);
                            break;
                        case 3:
                            helper.setImageResource(R.id.iv_star, R.drawable.base_three_star);
                            break;
                        case 4:
                            helper.setImageResource(R.id.iv_star, R.drawable.base_four_star);
                            break;
                        case 5:
                            helper.setImageResource(R.id.iv_star, R.drawable.base_five_star);
                            break;
                        case 6:
                            helper.setImageResource(R.id.iv_star, R.drawable.base_six_star);
                            break;
                    }

                    ImageLoader.loadImageWithPlaceholder(mContext, item.user_avatar, (ImageView) helper.getView(R.id.iv_icon), R.mipmap.uikit_ic_default_user_header_01, R.mipmap.uikit_ic_default_user_header_01);
                    helper.setText(R.id.tv_title, item.user_nickname);
                    helper.setText(R.id.tv_des, item.album.title);
                    // rl_content's click is reported through the adapter's child-click callback,
                    // where the fragment opens the album detail.
                    helper.addOnClickListener(R.id.rl_content);
                    LinearLayout llPhotoContain = helper.getView(R.id.ll_photo_images);
                    // Children from an earlier binding are removed before addPhotoImages inflates
                    // the new thumbnails; otherwise the row would keep growing on each rebind.
                    llPhotoContain.removeAllViews();
                    addPhotoImages(llPhotoContain, item);
                }
                break;
            case 3:
                if (item.goddess_lists != null && item.goddess_lists.size() > 0) {
                    List<RecommendInfoResp.GoddessUserInfo> listGoddess = item.goddess_lists;
                    LinearLayout llGoddessContain = helper.getView(R.id.ll_goddess_images);
                    helper.addOnClickListener(R.id.iv_see_more_goddess);
                    RequestOptions options = new RequestOptions().placeholder(R.drawable.private_loading_logo02).error(R.drawable.private_loading_logo02);
                    llGoddessContain.removeAllViews();
                    // At most three tiles are drawn, and any further entries in goddess_lists are
                    // not shown in this row.
                    int itemCount = listGoddess.size() > 3 ? 3 : listGoddess.size();
                    int allWidth = screenWidth - DensityUtil.dip2px(mContext, 42);
                    for (int i = 0; i < itemCount; i++) {
                        final RecommendInfoResp.GoddessUserInfo info = listGoddess.get(i);
                        View goddessItemView = LayoutInflater.from(mContext).inflate(R.layout.private_item_private_goddess_image, llGoddessContain, false);
                        RelativeLayout goddessItemImgContain = goddessItemView.findViewById(R.id.rl_image);
                        LinearLayout llBotInfoContain = goddessItemView.findViewById(R.id.ll_bot_info);
                        // Each tile spends one gridSpacing on each side, so three tiles use six
                        // spacings plus three squares. For a 1080px screen at density 3: allWidth
                        // = 1080 - 126 = 954 and gridSpacing = 12, so each square is (954 - 72) /
                        // 3 = 294px, and the three tiles take exactly 3 × (294 + 24) = 954px.
                        int imageContainWidthHeight = (allWidth - gridSpacing * 6) / 3;
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) goddessItemImgContain.getLayoutParams();
                        layoutParams.setMarginStart(gridSpacing);
                        layoutParams.setMarginEnd(gridSpacing);
                        layoutParams.width = imageContainWidthHeight;
                        layoutParams.height = imageContainWidthHeight;
                        goddessItemImgContain.setLayoutParams(layoutParams);

                        // The caption block under the image gets the same width and side margins
                        // as the square, so its text lines up with the image above it.
                        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) llBotInfoContain.getLayoutParams();
                        layoutParams2.setMarginStart(gridSpacing);
                        layoutParams2.setMarginEnd(gridSpacing);
                        layoutParams2.width = imageContainWidthHeight;
                        llBotInfoContain.setLayoutParams(layoutParams2);

                        // info is captured separately on each iteration, so each tile opens the
                        // personal center for its own user_id.
                        goddessItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                PrivateRouter.navigateToPersonalCenter(mContext, String.valueOf(info.user_id));
                            }
                        });
                        llGoddessContain.addView(goddessItemView);
                        ImageView riv_img = goddessItemView.findViewById(R.id.riv_img);
                        LiveStatusTagView liveStatusView = goddessItemView.findViewById(R.id.live_status);
                        TextView tv_name = goddessItemView.findViewById(R.id.tv_name);
                        TextView tv_des = goddessItemView.findViewById(R.id.tv_des);
                        // INVISIBLE rather than GONE keeps the tag's space, so online and offline
                        // tiles share one layout.
                        liveStatusView.setVisibility(info.online_status == 1 ? View.VISIBLE : View.INVISIBLE);
                        ImageLoader.loadImage(mContext, info.call_images, riv_img, options);
                        tv_name.setText(info.nickname);
                        tv_des.setText(info.per_sign);
                    }
                }
                break;
        }

    }

    /**
     * Fills the album row with up to three thumbnails from album.cover_arr and returns with the
     * row left empty when that list is null or empty. Only the last thumbnail drawn shows the
     * album's image_num count.
     */
    private void addPhotoImages(LinearLayout llPhotoContain, final RecommendInfoResp.ResourceInfo item) {
        List<String> listImage = item.album.cover_arr;
        if (listImage == null || listImage.isEmpty()) return;
        RequestOptions options = new RequestOptions().placeholder(R.drawable.private_loading_logo02)
                .error(R.drawable.private_loading_logo02);
        int itemCount = listImage.size() > 3 ? 3 : listImage.size();
        int allWidth = screenWidth - DensityUtil.dip2px(mContext, 34);

        for (int i = 0; i < itemCount; i++) {
            final String imgUrl = listImage.get(i);
            View photoItemView = LayoutInflater.from(mContext).inflate(R.layout.private_item_private_photo_image, llPhotoContain, false);
            int margin = DensityUtil.dip2px(mContext, 8);
            // The cast holds because inflate was given llPhotoContain as parent with attachToRoot
            // false, which gives the root layout params of the parent's type without attaching it.
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) photoItemView.getLayoutParams();
            layoutParams.setMarginStart(photoSpacing);
            layoutParams.setMarginEnd(photoSpacing);
            int imageWidth = allWidth / 3;
            layoutParams.width = imageWidth - photoSpacing;
            // A fixed 114:152 width-to-height proportion. For a 1080px screen at density 3:
            // allWidth = 1080 - 102 = 978, imageWidth = 326 and photoSpacing = 9, so each
            // thumbnail is 317px wide and 317 × 152 / 114 = 422px tall after integer division.
            layoutParams.height = (imageWidth - photoSpacing) * 152 / 114;
            photoItemView.setLayoutParams(layoutParams);

            RoundedImageView riv_img = photoItemView.findViewById(R.id.riv_img);
            TextView tv_num = photoItemView.findViewById(R.id.tv_num);
            LinearLayout ll_num = photoItemView.findViewById(R.id.ll_num);
            // The listener is set on the whole container, so each iteration replaces the same
            // listener with an equivalent one. A tap on the row opens the album detail directly,
            // separately from the rl_content child click that the fragment routes.
            llPhotoContain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PictureDetailActivity.actionStart(mContext, item.album.album_id);
                }
            });
            llPhotoContain.addView(photoItemView);

            // Round only the outer corners of the first and last image
            if (i == 0) {
                // The arguments run top-left, top-right, bottom-left, bottom-right, and margin
                // serves only as the radius here, not as a layout margin.
                riv_img.setCornerRadius(margin, 0, margin, 0);
            } else if (i == 1) {
                riv_img.setCornerRadius(0, 0, 0, 0);
            } else if (i == 2) {
                riv_img.setCornerRadius(0, margin, 0, margin);
            }

            // The count overlay appears only on the final thumbnail drawn, and earlier ones hide
            // it. Both branches load the same image with the same options.
            if (i == itemCount - 1) {
                ll_num.setVisibility(View.VISIBLE);
                tv_num.setText(item.album.image_num + "");
                ImageLoader.loadImage(mContext, imgUrl, riv_img, options);
            } else {
                ll_num.setVisibility(View.INVISIBLE);
                ImageLoader.loadImage(mContext, imgUrl, riv_img, options);
            }
        }
    }
}
