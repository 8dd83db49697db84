/*
 * Adapter for the hang-up screen's recommended users: each row shows the nickname, a profession
 * label and an avatar loaded with ImageLoader. The context passed to the constructor is stored in
 * mContext so that convert can use it to load avatars.
 */
package com.yr.agora.business.hangup;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.tool.ImageLoader;

import java.util.List;

/**
 * 挂断页面推荐用户适配器
 */
public class HangUpUserAdapter extends
        BaseQuickAdapter<GoddessItem, BaseViewHolder> {

    public HangUpUserAdapter(List<GoddessItem> goddessItemList, Context context) {
        super(R.layout.agora_hang_up_user_item, goddessItemList);
        // ImageLoader in convert uses mContext, so it is set here from the given context.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoddessItem item) {
        helper.setText(R.id.text_nickname, item.getNickname());
        // TextUtils.isEmpty is true for both null and "", so a missing label falls back to the
        // fixed text.
        if (TextUtils.isEmpty(item.getLabel())) {
            helper.setText(R.id.text_profession, "自由职业");
        } else {
            helper.setText(R.id.text_profession, item.getLabel());
        }
        ImageLoader.loadImage(mContext, item.getAvatar(), helper.getView(R.id.avatar));
    }
}
