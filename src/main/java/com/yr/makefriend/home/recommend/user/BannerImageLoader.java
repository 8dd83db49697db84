/*
 * Supplies the banner widget with its image views: createImageView builds a center-cropped view
 * with 15dp rounded corners, and displayImage loads each banner item's image into that view.
 */
package com.yr.makefriend.home.recommend.user;

import android.content.Context;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yr.makefriend.bean.GetRecommendBannerListRespBean;
import com.yr.tool.DensityUtil;
import com.yr.tool.ImageLoader;

public class BannerImageLoader implements com.youth.banner.loader.ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView imageView = new RoundedImageView(context);
        imageView.setCornerRadius(DensityUtil.dip2px(context, 15f));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner passes each item as a plain Object, which must be a BannerListsBean or this
        // cast throws.
        ImageLoader.loadImage(context, ((GetRecommendBannerListRespBean.BannerListsBean)path).getImages(), imageView);
    }
}
