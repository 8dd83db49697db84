/*
 * Binds each SignGiftBean of the streak row into the pay_item_continuous_sign layout. The title
 * goes to tv_week, the iv_continuous image follows isShow, and the btn_get button's label,
 * background and text colour follow the status code. Taps on btn_get go to the adapter's
 * child-click listener, which SignInFragment uses to claim a streak reward.
 */
package com.yr.pay.welfare.sign;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.SignGiftBean;

public class ContinuousSignAdapter extends BaseQuickAdapter<SignGiftBean, BaseViewHolder> {

    public ContinuousSignAdapter() {
        super(R.layout.pay_item_continuous_sign);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignGiftBean item) {
        helper.setText(R.id.tv_week, item.getTitle());
        // Registering btn_get here sends its taps to setOnItemChildClickListener rather than to
        // the whole-item click listener.
        helper.addOnClickListener(R.id.btn_get);
        // SignInFragment sets isShow to false only for the last streak entry, so only that entry
        // hides its iv_continuous image.
        if (item.isShow()) {
            helper.getView(R.id.iv_continuous).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_continuous).setVisibility(View.GONE);
        }
        // Status 0 shows "待领取" (not yet claimable), 1 shows "领取" (claim) and 2 shows "已领取"
        // (claimed). Any other code skips all three cases.
        switch (item.getStatus()){
            case 0:
                helper.setText(R.id.btn_get, "待领取");
                helper.setBackgroundRes(R.id.btn_get, R.drawable.pay_waite_sign);
                helper.setTextColor(R.id.btn_get,Color.parseColor("#FFFFFF"));
                break;
            case 1:
                helper.setText(R.id.btn_get, "领取");
                helper.setTextColor(R.id.btn_get,Color.parseColor("#FFFFFF"));
                helper.setBackgroundRes(R.id.btn_get, R.drawable.pay_immediately_sign_in_bg);
                break;
            case 2:
                helper.setText(R.id.btn_get, "已领取");
                helper.setBackgroundRes(R.id.btn_get, R.drawable.pay_signed);
                // This colour uses the eight-digit ARGB form, while the other cases use six-digit
                // RGB; Color.parseColor accepts both.
                helper.setTextColor(R.id.btn_get, Color.parseColor("#FFACB4C3"));
                break;
            default:
                break;
        }
    }
}
