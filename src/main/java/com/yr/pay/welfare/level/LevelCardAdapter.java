/*
 * Binds level reward entries to items showing the title, the icon and a tag image chosen by reward
 * type. The tag view is made visible before the switch because rows are recycled. The default
 * branch hides it again, so types other than "6", "2", "9", "8" and "7" show no tag.
 */
package com.yr.pay.welfare.level;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.pay.R;
import com.yr.pay.bean.LevelCardBean;
import com.yr.tool.ImageLoader;

import java.util.List;

public class LevelCardAdapter extends BaseQuickAdapter<LevelCardBean.RewardListEntity, BaseViewHolder> {

    public LevelCardAdapter(List<LevelCardBean.RewardListEntity> data){
        super(R.layout.pay_item_level_card_info, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, LevelCardBean.RewardListEntity item) {
        helper.setText(R.id.gift_name,item.getTitle());
        ImageLoader.loadImage(mContext,item.getIcon(),helper.getView(R.id.gift_img));
        helper.getView(R.id.iv_using_state).setVisibility(View.VISIBLE);
            // Switching on a String throws NullPointerException if getType() returns null.
            // Matching is exact, so "8" shows the entry tag and "3" falls to default.
            switch (item.getType()){
                case "6":
                    helper.setImageResource(R.id.iv_using_state,R.mipmap.pay_lv_gifttag_zuoqi);
                    break;
                case "2":
                    helper.setImageResource(R.id.iv_using_state,R.mipmap.pay_lv_gifttag_gift);
                    break;
                case "9":
                    helper.setImageResource(R.id.iv_using_state,R.mipmap.pay_lv_gifttag_chatframe);
                    break;
                case "8":
                    helper.setImageResource(R.id.iv_using_state,R.mipmap.pay_lv_gifttag_entry);
                    break;
                case "7":
                    helper.setImageResource(R.id.iv_using_state,R.mipmap.pay_lv_gifttag_headframe);
                    break;
                    default:
                        helper.getView(R.id.iv_using_state).setVisibility(View.GONE);
            }
    }
}
