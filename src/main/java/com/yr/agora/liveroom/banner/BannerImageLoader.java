/*
 * Loads images for a banner carousel widget. It creates rounded, center-cropped image views and
 * fills them from a banner bean's small image. The path argument must be a LiveRoomBannerBean, or
 * the cast fails.
 */
package com.yr.agora.liveroom.banner;

import android.content.Context;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.loader.ImageLoaderInterface;
import com.yr.agora.bean.LiveRoomBannerBean;
import com.yr.tool.DensityUtil;
import com.yr.tool.ImageLoader;

public class BannerImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        // 使用ImageView或ImageView的子类
        RoundedImageView imageView = new RoundedImageView(context);
        // The radius is given in dp and converted to pixels, so 4dp becomes 8px on a 2x-density
        // screen.
        imageView.setCornerRadius(DensityUtil.dpToPx(context, 4f));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        LiveRoomBannerBean bean = (LiveRoomBannerBean) path;
        ImageLoader.load(context, bean.getImages_small(), imageView);
    }
}
