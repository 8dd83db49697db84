/*
 * Binds each reward in the sign-gift dialog list the same way GetGiftAdapter does, but on the
 * pay_item_dialog_sign_gift layout.
 */
package com.yr.pay.welfare.sign;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.SignGiftInfo;
import com.yr.tool.ImageLoader;

public class SignGiftAdapter extends BaseQuickAdapter<SignGiftInfo, BaseViewHolder> {


    public SignGiftAdapter() {
        super(R.layout.pay_item_dialog_sign_gift);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignGiftInfo item) {
        helper.setText(R.id.tv_gift_name, item.getGiftName());
        // The count is prefixed with an uppercase "X", so a count of 5 shows as "X5".
        helper.setText(R.id.tv_gift_num,"X" + item.getGiftNum());
        ImageLoader.loadImage(mContext, item.getPicUrl(),(ImageView) helper.getView(R.id.iv_gift));
    }
}
