/*
 * Binds each day of the daily sign-in grid. The title goes in tv_week, and the status decides
 * whether the action is the text button tv_sign_in or the image button iv_sign_in, and whether the
 * gift picture is static or animated. Both buttons are registered for child clicks, so the
 * fragment gets taps on whichever one is visible.
 */
package com.yr.pay.welfare.sign;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.SignGiftBean;
import com.yr.tool.ImageLoader;

public class SignInAdapter extends BaseQuickAdapter<SignGiftBean, BaseViewHolder> {

    public SignInAdapter() {
        super(R.layout.pay_item_sign_in);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignGiftBean item) {
        helper.setText(R.id.tv_week, item.getTitle());
        helper.addOnClickListener(R.id.tv_sign_in);
        helper.addOnClickListener(R.id.iv_sign_in);
        // Each bind first resets to the default state: the text button and static gift are shown,
        // and the image button and animated gift are hidden. Holders are recycled, so without this
        // reset a holder last bound with status 1 would keep its views swapped.
        helper.getView(R.id.tv_sign_in).setVisibility(View.VISIBLE);
        helper.getView(R.id.iv_sign_in).setVisibility(View.GONE);
        helper.getView(R.id.im_qd_gift).setVisibility(View.VISIBLE);
        helper.getView(R.id.im_qd_gift_gif).setVisibility(View.GONE);
        ImageLoader.loadImageRes(mContext, R.mipmap.pay_ic_qd_gift, (ImageView) helper.getView(R.id.im_qd_gift));

        // Status 0 means waiting to sign, 1 sign now, 2 make-up sign and 3 signed. Any other code
        // keeps the reset views.
        switch (item.getStatus()){
            case 0:
                helper.setText(R.id.tv_sign_in, "待签到");
                helper.setBackgroundRes(R.id.tv_sign_in, R.drawable.pay_waite_sign);
                helper.setTextColor(R.id.tv_sign_in,Color.parseColor("#FFFFFF"));
                break;
            case 1:
                // Status 1 is the only case that swaps views. The animated gift replaces the
                // static one and iv_sign_in replaces tv_sign_in, so the text and colours set on
                // tv_sign_in here stay hidden until a later bind.
                helper.setBackgroundRes(R.id.tv_sign_in, R.drawable.pay_immediately_sign_in_bg);
                //签到动画
                ImageLoader.loadImageRes(mContext, R.mipmap.pay_qd_gift, (ImageView) helper.getView(R.id.im_qd_gift_gif));
                helper.setText(R.id.tv_sign_in, "立即签到");
                helper.setTextColor(R.id.tv_sign_in,Color.parseColor("#FFFFFF"));
                helper.getView(R.id.iv_sign_in).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_sign_in).setVisibility(View.GONE);
                helper.getView(R.id.im_qd_gift).setVisibility(View.GONE);
                helper.getView(R.id.im_qd_gift_gif).setVisibility(View.VISIBLE);
                ImageLoader.loadImageRes(mContext, R.mipmap.pay_qd_bt, (ImageView) helper.getView(R.id.iv_sign_in));
                break;
            case 2:
                helper.setText(R.id.tv_sign_in, "补签");
                helper.setBackgroundRes(R.id.tv_sign_in, R.drawable.pay_retroactive);
                helper.setTextColor(R.id.tv_sign_in, Color.parseColor("#FF408D"));
                break;
            case 3:
                helper.setText(R.id.tv_sign_in, "已签到");
                helper.setBackgroundRes(R.id.tv_sign_in, R.drawable.pay_signed);
                helper.setTextColor(R.id.tv_sign_in, Color.parseColor("#FFACB4C3"));
                break;
            default:
                break;
        }
    }
}
