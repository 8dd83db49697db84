/*
 * Binds each MedalBean to a medal row: the icon slot gets the full-colour icon when is_get is 1
 * and the grey icon otherwise, and the name is set on the row's name view.
 */
package com.yr.agora.dialog.medal.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.tool.ImageLoader;
import com.yr.usermanager.model.MedalBean;

public class AchievementMedalAdapter extends BaseQuickAdapter<MedalBean, BaseViewHolder> {
    public AchievementMedalAdapter() {
        super(R.layout.agora_item_achievement_medal);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalBean item) {

        // Any is_get other than 1, such as 0 or an unexpected code, falls through to the grey
        // icon.
        if (item.getIs_get() == 1) {
            ImageLoader.load(mContext, item.getIcon(), (ImageView) helper.getView(R.id.iv_medal_icon));

        } else {
            ImageLoader.load(mContext, item.getIcon_gray(), (ImageView) helper.getView(R.id.iv_medal_icon));
        }

        helper.setText(R.id.tv_medal_name, item.getName());
    }
}
