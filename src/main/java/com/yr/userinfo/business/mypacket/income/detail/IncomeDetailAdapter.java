/*
 * Binds each income detail row: the amount, description and time, a fixed unit label, and an
 * optional gift row with an image and a count.
 */
package com.yr.userinfo.business.mypacket.income.detail;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.MiLiIncomeDetailBean;

class IncomeDetailAdapter extends BaseQuickAdapter<MiLiIncomeDetailBean.ListBean, BaseViewHolder> {

    private String unit = "米粒";

    public IncomeDetailAdapter() {
        super(R.layout.userinfo_layout_mili_tab_income_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MiLiIncomeDetailBean.ListBean item) {
        helper.setText(R.id.account,item.getAmount());
        helper.setText(R.id.tv_title,item.getContent());
        helper.setText(R.id.time,item.getTime());
        helper.setText(R.id.account_unit,unit);
        // The gift row appears only when an image address is present and the count is positive, so
        // a count of 3 shows as "x3". The else branch hides the row again because recycled row
        // views would otherwise keep a previous item's gift.
        if (!TextUtils.isEmpty(item.getGift_images())&& item.getNum()>0){
            helper.setVisible(R.id.ll_gitf,true);
            ImageView itemView = helper.getView(R.id.gif_image);
            ImageLoader.loadImage(mContext, item.getGift_images(), itemView);
            helper.setText(R.id.namber,"x"+item.getNum());
        }else {
            helper.setVisible(R.id.ll_gitf,false);
        }
    }
}
