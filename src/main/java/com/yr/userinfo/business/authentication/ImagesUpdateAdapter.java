/*
 * Binds each picked LocalMedia item to a grid cell that shows its compressed image through
 * ImageLoader. Taps on the image are registered as child clicks, so the owner's item-child
 * listener decides what happens.
 */
package com.yr.userinfo.business.authentication;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;

public class ImagesUpdateAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {


    public ImagesUpdateAdapter() {
        // Each item inflates this row layout, which must contain iv_image.
        super(R.layout.userinfo_item_images_update);
    }


    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {

        // The compressed path is loaded, not the original one, so the items need to have gone
        // through compression.
        ImageLoader.loadImage(mContext, item.getCompressPath(), (ImageView) helper.getView(R.id.iv_image));
        // With BaseQuickAdapter, this sends taps on the image to the adapter's
        // OnItemChildClickListener rather than its item click listener.
        helper.addOnClickListener(R.id.iv_image);
    }
}
