/*
 * Binds gift tab names in a tab strip. The tab at currentPosition shows white text with its
 * underline visible, and every other tab shows half-transparent white with the underline hidden.
 */
package com.yr.messagecenter.common.gift.send;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.messagecenter.R;
import com.yr.messagecenter.bean.resp.GiftTabBean;

public class GiftTopTabAdapter extends BaseQuickAdapter<GiftTabBean, BaseViewHolder> {

    private int currentPosition;

    public GiftTopTabAdapter() {
        super(R.layout.msgcenter_item_gift_top_tab);
    }

    /**
     * Only stores the position; the caller must refresh the adapter for the highlight to move.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftTabBean item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getName());
        if (currentPosition == helper.getAdapterPosition()) {
            tv_name.setTextColor(Color.WHITE);
            helper.getView(R.id.v_bot).setVisibility(View.VISIBLE);
        } else {
            // 0x80FFFFFF is white at about half alpha. INVISIBLE keeps the underline's space, so
            // tabs do not shift when the selection changes.
            tv_name.setTextColor(0x80FFFFFF);
            helper.getView(R.id.v_bot).setVisibility(View.INVISIBLE);
        }
    }

}
