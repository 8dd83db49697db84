/*
 * Binds each VIP package item into a list row and highlights one selected row with a checked
 * background and tick image. A discount label is shown only when the item's give_gold value is
 * nonzero.
 */
package com.yr.pay.bevip;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.GetVipDataRespBean;

import java.util.List;

public class VipPackageAdapter extends BaseQuickAdapter<GetVipDataRespBean.VipItem, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    private int selectedPosition = 0;

    public VipPackageAdapter(int layoutResId, List<GetVipDataRespBean.VipItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetVipDataRespBean.VipItem item) {
        // Selection is matched by row index rather than by item, so the highlight stays on a
        // position even if the list data changes.
        if (helper.getAdapterPosition() == this.selectedPosition) {
            helper.setBackgroundRes(R.id.item_vip_content, R.drawable.pay_shape_vip_package_checked);
            helper.setGone(R.id.item_checked_img, true);
        } else {
            helper.setBackgroundRes(R.id.item_vip_content, R.drawable.pay_shape_vip_package_normal);
            helper.setGone(R.id.item_checked_img, false);
        }
        helper.setText(R.id.item_package_name, item.getName());
        helper.setText(R.id.item_package_day, item.getDay_price_text());
        helper.setText(R.id.item_package_price, item.getPrice());
        // A zero gift amount hides the label; otherwise a give_gold of 30 produces the text
        // "赠30米币".
        if (item.getGive_gold() != 0) {
            helper.setVisible(R.id.item_package_discount, true);
            helper.setText(R.id.item_package_discount, "赠" + item.getGive_gold() + "米币");
        } else {
            helper.setVisible(R.id.item_package_discount, false);
        }
    }

    /**
     * Calls notifyDataSetChanged so every row rebinds and both the old and new selected rows
     * redraw. The position is not range-checked, so an out-of-range value leaves no row
     * highlighted.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
