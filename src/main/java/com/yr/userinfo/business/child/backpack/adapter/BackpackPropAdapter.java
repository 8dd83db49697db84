/*
 * Shows prop items as grid cells with a name, image and count, and highlights one selected cell.
 * The selection is a single adapter position held in selectedPosition. setSelectedPosition stores
 * it and redraws every bound cell, which clears the old highlight and draws the new one.
 */
package com.yr.userinfo.business.child.backpack.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.tool.ImageLoader;
import com.yr.userinfo.R;
import com.yr.userinfo.bean.BackPackPropItemBean;

public class BackpackPropAdapter extends BaseQuickAdapter<BackPackPropItemBean, BaseViewHolder> {

    /**
     * -1 matches no position, so nothing is highlighted until a cell is chosen.
     */
    private int selectedPosition = -1;

    public BackpackPropAdapter() {
        super(R.layout.userinfo_backpack_daoju_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BackPackPropItemBean item) {
        int giftNum = item.getGift_num();
        // Counts of zero or below hide the badge, and 1 or more show it, so a single item shows
        // "1".
        if(giftNum <= 0) {
            helper.getView(R.id.tv_daoju_num).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.tv_daoju_num).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_daoju_num, String.valueOf(giftNum));
        }
        helper.setText(R.id.tv_daoju_name, item.getName());
        ImageLoader.loadImage(mContext, item.getImages(), (ImageView) helper.getView(R.id.iv_daoju));
        // Compares the holder's current adapter position with the stored index, so after a data
        // change the highlight stays on whichever cell sits at that index.
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setBackgroundRes(R.id.iv_daoju, R.drawable.userinfo_corner_mounts_select);
        } else {
            helper.setBackgroundRes(R.id.iv_daoju, R.drawable.userinfo_corner_6_f8);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is used because the previously selected position is not kept, so its cell
        // cannot be updated alone.
        notifyDataSetChanged();
    }
}
