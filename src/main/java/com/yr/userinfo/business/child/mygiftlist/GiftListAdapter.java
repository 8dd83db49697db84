/*
 * Binds each AvchatGiftData in the list to one userinfo_item_mygift cell, loading its image and
 * filling in its name, price text and gift count.
 */
package com.yr.userinfo.business.child.mygiftlist;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.AvchatGiftData;

import java.util.List;

/**
 * 礼物列表适配器
 */
public class GiftListAdapter extends BaseQuickAdapter<AvchatGiftData, BaseViewHolder> {

    public GiftListAdapter(Context context, List<AvchatGiftData> data) {
        super(R.layout.userinfo_item_mygift, data);
        // mContext is set from the argument because convert passes it to ImageLoader.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AvchatGiftData item) {
        ImageLoader.loadImage(mContext, item.getImages(), (ImageView) helper.getView(R.id.gift_img));
        helper.setText(R.id.gift_name, item.getName());
        helper.setText(R.id.gift_price, item.getPrice_text());
        // Appending "" turns the numeric count into a String, so the String form of setText is
        // used.
        helper.setText(R.id.tv_gift_num, item.getGift_num() + "");
    }
}
