/*
 * Binds each recharge amount option to a row showing the gold amount, the price in yuan, an
 * optional bonus label and an optional flag tag, and highlights one row. The highlight is a single
 * index held by the adapter: setSelectedPosition stores it and rebinds every row, and convert
 * compares each row's adapter position with it.
 */
package com.yr.pay.recharge;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.GetRechargeInfoRespBean;

import java.util.List;

public class RechargeAmountAdapter extends BaseQuickAdapter<GetRechargeInfoRespBean.RechargeAmountData, BaseViewHolder> {

    /**
     * -1 means no row is highlighted, since no adapter position equals it.
     */
    private int selectedPosition = -1;

    public RechargeAmountAdapter(Context context, List<GetRechargeInfoRespBean.RechargeAmountData> data) {
        super(R.layout.pay_item_recharge_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetRechargeInfoRespBean.RechargeAmountData item) {
        // The bonus label shows only when give_gold is positive. For example, 50 gives the text
        // 赠50米币, while 0 hides the label.
        if(item.getGive_gold() > 0) {
            helper.setVisible(R.id.recharge_give_prize, true);
            helper.setText(R.id.recharge_give_prize, "赠" + item.getGive_gold() + "米币");
        }else {
            helper.setVisible(R.id.recharge_give_prize, false);
        }

        helper.setText(R.id.rmb_num, String.valueOf(item.getRecharge_gold()));
        helper.setText(R.id.recharge_prize, item.getPay_amount()+ "元");
        if (TextUtils.isEmpty(item.getFlag_text())){
            helper.setVisible(R.id.iv_tag,false);
        }else  {
            helper.setVisible(R.id.iv_tag,true);
            helper.setText(R.id.iv_tag,item.getFlag_text());
        }


        // Setting the selected state on every bind keeps a recycled row from carrying over the
        // highlight of the row it showed before.
        helper.getView(R.id.fl_recharge).setSelected(selectedPosition == helper.getAdapterPosition());
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
