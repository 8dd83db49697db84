/*
 * Binds each MedalBean to a row with its icon, name and remark; unlike the achievement adapters it
 * never reads is_get and always loads the regular icon, not the grey one.
 */
package com.yr.agora.dialog.medal.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.tool.ImageLoader;
import com.yr.usermanager.model.MedalBean;

public class GlobalMedalAdapter extends BaseQuickAdapter<MedalBean, BaseViewHolder> {
    public GlobalMedalAdapter() {
        super(R.layout.agora_item_global_medal);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalBean item) {
        ImageLoader.load(mContext, item.getIcon(), (ImageView) helper.getView(R.id.iv_medal_icon));
        helper.setText(R.id.tv_medal_name, item.getName());
        helper.setText(R.id.tv_medal_remark, item.getRemark());
    }
}
