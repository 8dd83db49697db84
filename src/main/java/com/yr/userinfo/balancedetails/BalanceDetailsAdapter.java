/*
 * Binds each balance-detail row to its layout, setting the amount, title, time and unit label. A
 * gift strip with an image and count appears only when the item has both a gift image and a
 * number. The unit label starts at a default and is replaced through setUnit.
 */
package com.yr.userinfo.balancedetails;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.BalancedetailsItem;

public class BalanceDetailsAdapter extends BaseQuickAdapter<BalancedetailsItem, BaseViewHolder> {

    /**
     * Shared by every row; a change through setUnit reaches only rows bound after it.
     */
    private String unit = "米粒";

    public BalanceDetailsAdapter(Context context) {
        super(R.layout.userinfo_balancedetails_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalancedetailsItem item) {
        helper.setText(R.id.account, item.getAmount());
        helper.setText(R.id.tv_title, item.getContent());
        helper.setText(R.id.time, item.getTime());
        helper.setText(R.id.account_unit, unit);

        if (!TextUtils.isEmpty(item.getGift_images()) && !TextUtils.isEmpty(item.getNum())) {
            helper.setVisible(R.id.ll_gitf, true);
            ImageLoader.loadImage(mContext, item.getGift_images(), (ImageView) helper.getView(R.id.gif_image));
            // A char plus a String concatenates, so a number of "3" is shown as "x3".
            helper.setText(R.id.namber, 'x' + item.getNum());
        } else {
            helper.setVisible(R.id.ll_gitf, false);
        }
    }

    /**
     * Changes only the field and does not redraw; the presenter calls this before handing over a
     * new list, so the rows bound from that list show the new unit.
     */
    public void setUnit(String goldName) {
        unit = goldName;
    }
}
