/*
 * Binds each gift-bag entry of a first-charge package to one card of pay_item_first_charge,
 * showing its cover image, value tag, title and a count badge. FirstRechargeFragment builds one of
 * these adapters per package and hands it that package's bag list, so each adapter renders one
 * horizontal row of bags.
 */
package com.yr.pay.firstrecharge;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.GetFirstChargeListRespBean;
import com.yr.tool.ImageLoader;

import java.util.List;

public class FirstChargeBagAdapter extends BaseQuickAdapter<GetFirstChargeListRespBean.BagInfo, BaseViewHolder> {

    public FirstChargeBagAdapter(Context context, List<GetFirstChargeListRespBean.BagInfo> packages) {
        super(R.layout.pay_item_first_charge, packages);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetFirstChargeListRespBean.BagInfo item) {
        // Each card is stretched to MATCH_PARENT height so it fills the full height of the
        // horizontal RecyclerView that hosts it.
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        helper.itemView.setLayoutParams(layoutParams);

        ImageLoader.load(mContext, item.cover, (ImageView) helper.getView(R.id.gift_img));
        helper.setText(R.id.tv_tip, "价值 " + item.tag_text);
        helper.setText(R.id.tv_title, item.title);
        // The count badge is hidden when num is null, empty or exactly "0". Any other string, such
        // as "3", is shown as given.
        if ("0".equals(item.num) || TextUtils.isEmpty(item.num)){
            helper.setVisible(R.id.tv_num, false);
        }else{
            helper.setVisible(R.id.tv_num, true);
            helper.setText(R.id.tv_num, item.num);
        }

    }
}
