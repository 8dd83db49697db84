/*
 * Binds each album image record to a grid cell: the state marker is always hidden, and the image
 * is loaded from the record's source URL into the cell's image view.
 */
package com.yr.userinfo.ui.userimage;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.ImageInfo;

import java.util.List;

/**
 * 用户相册
 * */

public class UserImageAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {

    public UserImageAdapter(Context context, List<ImageInfo> data) {
        super(R.layout.userinfo_item_image_user, data);
        mContext=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ImageInfo item) {
        helper.setVisible(R.id.state,false);
        String images = item.getSource_url();
        // A blank URL skips loading, so a recycled cell keeps whatever image it last showed.
        if (!TextUtils.isEmpty(images)) {
              ImageLoader.loadImage(mContext, images, (ImageView) helper.getView(R.id.my_img_a));
        }
    }

}
