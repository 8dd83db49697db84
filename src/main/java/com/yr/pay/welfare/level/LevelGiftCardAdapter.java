/*
 * Binds each level card to its row by showing the card's name, a button label chosen by the card's
 * claim status, and a remark giving the wealth level the card needs. It also registers the button
 * as a child click target, so the host handles taps on it.
 */
package com.yr.pay.welfare.level;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.LevelCardBean;

import java.util.List;

/**
 * @Description: 卡片栏
 */
public class LevelGiftCardAdapter extends BaseQuickAdapter<LevelCardBean, BaseViewHolder> {
    
    public LevelGiftCardAdapter(List<LevelCardBean> data) {
        super(R.layout.pay_item_level_gift_card, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LevelCardBean item) {
        helper.setText(R.id.tv_card_name,item.getName());
        // Status 1 shows "claim", 2 shows "go raise wealth level" and 3 shows "claimed". Any other
        // value leaves the label as it already is.
        switch (item.getGet_status()){
            case 1:
                helper.setText(R.id.tv_get_button,"领取");
                break;
            case 2:
                helper.setText(R.id.tv_get_button,"去升级财富等级");
                break;
            case 3:
                helper.setText(R.id.tv_get_button,"已领取");
                break;
            default:
                break;
        }
        helper.setText(R.id.tv_card_remark,"财富等级达到"+item.getLevel()+"级开启 领取福利");
        // Taps on the button go to the adapter's OnItemChildClickListener with the row position,
        // and not to the item click listener.
        helper.addOnClickListener(R.id.tv_get_button);
    }
}
