/*
 * Binds BackpackBean items to gift cells that show an image, a name and an item count. The
 * selected cell gets a highlighted background, and items with status 1 get a marker. The selection
 * is one adapter position set through setSelectedPosition, which triggers a full redraw.
 */
package com.yr.userinfo.business.child.backpack.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.BackpackBean;

import java.util.List;

public class MyGiftAdapter extends BaseQuickAdapter<BackpackBean, BaseViewHolder> {
    /**
     * -1 matches no position, so no cell starts highlighted.
     */
    private int selectedPosition = -1;

    public MyGiftAdapter(List<BackpackBean> data) {
        super(R.layout.userinfo_item_mygift, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BackpackBean item) {
        // The coin icon in this cell layout is hidden for every item.
        helper.getView(R.id.iv_coin).setVisibility(View.GONE);
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setBackgroundRes(R.id.rl_mounts_select_bg, R.drawable.userinfo_corner_mounts_select);
        } else {
            helper.setBackgroundRes(R.id.rl_mounts_select_bg, R.drawable.userinfo_corner_6_f8);
        }
        ImageLoader.loadImage(mContext, item.getImages(), (ImageView) helper.getView(R.id.gift_img));
        helper.setText(R.id.gift_name, item.getName());
        // The expire time is written into the price view, and setGone below then hides that view,
        // so the value is not visible.
        helper.setText(R.id.gift_price, item.getExpire_time());
        // Count 1 hides the badge; any other value, including 0, shows it.
        if(item.getGift_num() == 1) {
            helper.getView(R.id.tv_gift_num).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_gift_num).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_gift_num, item.getGift_num() + "");
        }


        // setGone with true hides the view.
        helper.setGone(R.id.gift_price, true);
        //使用中
        if (item.getStatus() == 1) {
            // Status 1 shows the in-use marker; every other status hides it.
            helper.getView(R.id.iv_using_state).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_using_state).setVisibility(View.GONE);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws all cells so the previous highlight is removed without tracking which cell had
        // it.
        notifyDataSetChanged();
    }
}
