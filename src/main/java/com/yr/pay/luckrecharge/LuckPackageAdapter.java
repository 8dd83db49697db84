/*
 * Binds each gift package of a charge offer to one row of the recharge layout: the adapter
 * receives the bag list, and convert fills the row for one item.
 */
package com.yr.pay.luckrecharge;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.GetFirstChargeListRespBean;
import com.yr.tool.ImageLoader;

import java.util.List;

public class LuckPackageAdapter extends BaseQuickAdapter<GetFirstChargeListRespBean.BagInfo, BaseViewHolder> {

    public LuckPackageAdapter(List<GetFirstChargeListRespBean.BagInfo> datas) {
        super(R.layout.pay_item_luck_user_recharge, datas);
    }

    /**
     * Loads the cover image and sets the count, title and type-tag texts. Each field is set on
     * every bind, so a reused row never shows stale values.
     */
    @Override
    protected void convert(BaseViewHolder helper, GetFirstChargeListRespBean.BagInfo item) {
        ImageLoader.loadImage(mContext, item.getCover(), helper.getView(R.id.iv_gift_pic));
        helper.setText(R.id.tv_num, item.getNum());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_type_tag, item.getType_tag());
    }
}
