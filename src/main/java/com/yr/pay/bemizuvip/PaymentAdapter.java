/*
 * Lists payment packages as selectable cards. checkedPosition starts at 0, so the first item is
 * selected, and that card gets the checked background and tag. setCheckedPosition changes the
 * selection and rebinds every row. Prices come as strings, are parsed as doubles and are truncated
 * to whole numbers for display.
 */
package com.yr.pay.bemizuvip;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.RiceInfoBean;

public class PaymentAdapter extends BaseQuickAdapter<RiceInfoBean.Payment, BaseViewHolder> {

    private int checkedPosition;

    public PaymentAdapter() {
        super(R.layout.pay_item_mizu);
    }

    @Override
    protected void convert(BaseViewHolder helper, RiceInfoBean.Payment item) {
        // The adapter position is compared with checkedPosition; each row re-evaluates this on
        // every bind.
        if (helper.getAdapterPosition() == checkedPosition) {
            helper.setBackgroundRes(R.id.fl_pay_layout, R.drawable.pay_shape_mizu_checked);
            helper.setGone(R.id.tv_pay_checked, true);
        } else {
            helper.setBackgroundRes(R.id.fl_pay_layout, R.drawable.pay_shape_mizu_normal);
            helper.setGone(R.id.tv_pay_checked, false);
        }
        helper.setText(R.id.tv_pay_name, item.getName());
        // Truncation drops the decimals, so "198.5" displays as "198".
        helper.setText(R.id.tv_pay_price, String.valueOf((int) Double.parseDouble(item.getPrice())));
        TextView originalPrice = helper.getView(R.id.tv_pay_original);
        TextView discount = helper.getView(R.id.tv_pay_discount);
        // Only unselected rows with an original price show it struck through, with the saving.
        // Example: original "300" and price "198" give "原价300元" and "省102元"; the saving is
        // truncated after subtracting.
        if (!TextUtils.isEmpty(item.getOriginal_price()) && helper.getAdapterPosition() != checkedPosition) {
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setText(R.id.tv_pay_original, "原价" + (int) Double.parseDouble(item.getOriginal_price()) + "元");
            helper.setText(R.id.tv_pay_discount, "省" + (int) (Double.parseDouble(item.getOriginal_price()) - Double.parseDouble(item.getPrice())) + "元");
            originalPrice.setVisibility(View.VISIBLE);
            discount.setVisibility(View.VISIBLE);
        } else {
            originalPrice.setVisibility(View.GONE);
            discount.setVisibility(View.GONE);
        }

    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        // A full refresh is used because both the previously and the newly checked rows must
        // redraw.
        notifyDataSetChanged();
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }
}
