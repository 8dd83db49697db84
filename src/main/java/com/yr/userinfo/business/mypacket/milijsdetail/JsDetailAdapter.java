/*
 * Adapter that fills one settlement-detail row per ListBean, writing date, credit, pay and charge
 * as text and styling a status badge.
 */
package com.yr.userinfo.business.mypacket.milijsdetail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.MiLiJSDetailBean;

class JsDetailAdapter extends BaseQuickAdapter<MiLiJSDetailBean.ListBean, BaseViewHolder> {

    public JsDetailAdapter() {
        super(R.layout.userinfo_layout_mili_tab_js_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MiLiJSDetailBean.ListBean item) {
        // Appending an empty string turns each value into a String, so the text form of setText is
        // the one used.
        helper.setText(R.id.tv_date, "结算明细：" + item.getDate())
                .setText(R.id.tv_credit, item.getCredit() + "")
                .setText(R.id.tv_pay, item.getPay() + "")
                .setText(R.id.tv_charge, item.getCharge() + "");
        // Status 0 shows the pending label with one background; any other value shows the settled
        // label with the other background.
        if (item.getStatus() == 0) {
            helper.setText(R.id.btn_status, "待结算 ")
                    .setBackgroundRes(R.id.btn_status, R.drawable.userinfo_corner_11_fe);
        } else {
            helper.setText(R.id.btn_status, "已结算")
                    .setBackgroundRes(R.id.btn_status, R.drawable.userinfo_corner_11_f8);
        }
    }
}
