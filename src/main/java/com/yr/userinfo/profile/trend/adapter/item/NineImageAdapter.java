/*
 * Binds a list of image URL strings to a grid cell layout, loading each non-empty URL into one
 * ImageView.
 */
package com.yr.userinfo.profile.trend.adapter.item;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;

import java.util.List;

public class NineImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public NineImageAdapter(List<String> data) {
        super(R.layout.userinfo_item_nine_image, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // A null or empty URL skips the load, and the cell's ImageView keeps whatever it showed
        // before.
        if(!TextUtils.isEmpty(item)){
            ImageView imageview = helper.getView(R.id.my_img_a);
            ImageLoader.load(mContext, item, imageview);
        }
    }
}
