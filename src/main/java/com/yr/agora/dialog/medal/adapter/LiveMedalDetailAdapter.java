/*
 * Binds MedalBean items to detail rows with icon, name, points, remark and completion text. The
 * icon is the colour or grey one according to is_get. The completion text is shown on all rows or
 * none, as fixed by the constructor flag.
 */
package com.yr.agora.dialog.medal.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.tool.ImageLoader;
import com.yr.usermanager.model.MedalBean;

public class LiveMedalDetailAdapter extends BaseQuickAdapter<MedalBean, BaseViewHolder> {

    /**
     * Set once by the constructor and applied to every row; nothing here changes it later.
     */
    private boolean isCompleteVisible = false;

    public LiveMedalDetailAdapter(boolean isCompleteVisible) {
        super(R.layout.agora_item_live_medal_details);
        this.isCompleteVisible = isCompleteVisible;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalBean item) {

        // Position 0 hides the more icon with INVISIBLE, so its space stays reserved; every later
        // row shows it.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.iv_more_icon).setVisibility(View.INVISIBLE);

        } else {
            helper.getView(R.id.iv_more_icon).setVisibility(View.VISIBLE);
        }

        if (isCompleteVisible) {
            helper.getView(R.id.tv_medal_complete).setVisibility(View.VISIBLE);

        } else {
            helper.getView(R.id.tv_medal_complete).setVisibility(View.GONE);

        }

        if (item.getIs_get() == 1) {
            ImageLoader.load(mContext, item.getIcon(), (ImageView) helper.getView(R.id.iv_medal_icon));
        } else {
            ImageLoader.load(mContext, item.getIcon_gray(), (ImageView) helper.getView(R.id.iv_medal_icon));
        }

        helper.setText(R.id.tv_medal_name, item.getName());
        // The points value is appended to a fixed label prefix by string concatenation.
        helper.setText(R.id.tv_medal_points, "成就点数:" + item.getPoints());
        helper.setText(R.id.tv_medal_remark, item.getRemark());
        // The completion text is set even when its view is GONE, so the row holds it either way.
        helper.setText(R.id.tv_medal_complete, item.getComplete_text());
    }
}
