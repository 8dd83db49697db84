/*
 * Shows one reward per row of the get-gift dialog list: its name, its count prefixed with a
 * lowercase "x", and its picture, which ImageLoader loads from the URL into iv_gift using the
 * adapter's context.
 */
package com.yr.pay.welfare.sign;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.SignGiftInfo;
import com.yr.tool.ImageLoader;

public class GetGiftAdapter extends BaseQuickAdapter<SignGiftInfo, BaseViewHolder> {


    public GetGiftAdapter() {
        super(R.layout.pay_item_dialog_get_gift);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignGiftInfo item) {
        helper.setText(R.id.tv_gift_name, item.getGiftName());
        helper.setText(R.id.tv_gift_num,"x" + item.getGiftNum());
        ImageLoader.loadImage(mContext,item.getPicUrl(),(ImageView) helper.getView(R.id.iv_gift));
    }
}
