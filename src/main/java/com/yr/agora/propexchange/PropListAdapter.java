/*
 * Binds prop cells for the exchange grid and remembers one selected position, which gets a
 * highlighted background.
 */
package com.yr.agora.propexchange;

import android.view.View;
import android.widget.ImageView;

import com.yr.agora.R;
import com.yr.agora.bean.PropExchangeBean;
import com.yr.tool.ImageLoader;

public class PropListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<PropExchangeBean.PropEntity, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * -1 means nothing is selected; the dialog checks for this value before allowing an exchange.
     */
    private int selectedPosition = -1;

    public PropListAdapter() {
        super(R.layout.agora_item_prop_list);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, PropExchangeBean.PropEntity item) {
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.rl_prop_bg, R.drawable.agora_prop_list_select_bg);
        } else {
            helper.setBackgroundRes(R.id.rl_prop_bg, R.drawable.agora_corner_6_f4);
        }
        // A nonzero max_num shows the type_name label; zero hides it, which also clears the label
        // on a recycled view.
        if (item.getMax_num() != 0) {
            helper.setText(R.id.tv_prop_max_exchange_number, item.getType_name());
            helper.getView(R.id.tv_prop_max_exchange_number).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_prop_max_exchange_number).setVisibility(View.GONE);
        }
        ImageLoader.loadImage(mContext, item.getImages(), ((ImageView) helper.getView(R.id.iv_prop_pic)));
        helper.setText(R.id.tv_prop_name, item.getGift_name());
        helper.setText(R.id.tv_prop_price, item.getNum() + "碎片");
    }

    public void selectPosition(int position) {
        selectedPosition = position;
        // Rebinding every row clears the old highlight and draws the new one, since convert
        // compares each row's position with the selection.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
