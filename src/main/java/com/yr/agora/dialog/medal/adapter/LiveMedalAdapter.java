/*
 * Binds each MedalBean to a live-room medal row showing icon and name, plus a status image that
 * appears only when status is 1.
 */
package com.yr.agora.dialog.medal.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.tool.ImageLoader;
import com.yr.usermanager.model.MedalBean;

public class LiveMedalAdapter extends BaseQuickAdapter<MedalBean, BaseViewHolder> {
    public LiveMedalAdapter() {
        super(R.layout.agora_item_live_medal);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalBean item) {
        ImageLoader.load(mContext, item.getIcon(), (ImageView) helper.getView(R.id.iv_medal_icon));
        helper.setText(R.id.tv_medal_name, item.getName());
        // Other status values use GONE rather than INVISIBLE, so the status image gives up its
        // space in the row.
        if (item.getStatus() == 1) {
            helper.getView(R.id.iv_medal_status).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_medal_status).setVisibility(View.GONE);
        }
    }
}
