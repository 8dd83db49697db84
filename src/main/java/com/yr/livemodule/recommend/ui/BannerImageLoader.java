/*
 * Supplies the banner widget's image views: each slide gets an 8 dp rounded-corner view that
 * center-crops, and its picture is loaded from the banner bean's image address.
 */
package com.yr.livemodule.recommend.ui;

import android.content.Context;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yr.livemodule.bean.GetRecommendListRespBean;
import com.yr.tool.DensityUtil;
import com.yr.tool.ImageLoader;
import com.youth.banner.loader.ImageLoaderInterface;

public class BannerImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        RoundedImageView roundedImageView = new RoundedImageView(context);
        roundedImageView.setCornerRadius(DensityUtil.dpToPx(context, 8.0F));
        roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return roundedImageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner's data list must hold BannerBean objects, because any other item type fails
        // this cast with ClassCastException.
        ImageLoader.display(context, ((GetRecommendListRespBean.BannerBean) path).getImages(), imageView);
    }
}
