/*
 * Binds each VipPowerBean in the perk grid to a row showing its name and icon resource; click
 * handling is set by the hosting fragment, not here.
 */
package com.yr.pay.bemizuvip;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.VipPowerBean;

public class VipPowerAdapter extends BaseQuickAdapter<VipPowerBean,BaseViewHolder> {

    public VipPowerAdapter() {
        super(R.layout.pay_item_vip_power);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipPowerBean item) {
        helper.setText(R.id.item_power_name,item.getName());
        helper.setImageResource(R.id.item_power_img,item.getSource());
    }
}
