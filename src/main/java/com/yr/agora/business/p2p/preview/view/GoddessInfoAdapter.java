/*
 * Binds each goddess entry in the status tips grid to its item layout: nickname, avatar image and
 * profession tag. A fixed fallback text is shown when the tag is empty.
 */
package com.yr.agora.business.p2p.preview.view;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yr.agora.R;
import com.yr.agora.bean.CheckCanAvChatResBean;
import com.yr.tool.ImageLoader;

public class GoddessInfoAdapter extends BaseQuickAdapter<CheckCanAvChatResBean.GoddessInfo, BaseViewHolder> {
    public GoddessInfoAdapter() {
        super(R.layout.agora_no_can_av_chat_with_goddess_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CheckCanAvChatResBean.GoddessInfo item) {
        helper.setText(R.id.text_nickname, item.getNickname());
        ImageLoader.loadImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.avatar));
        if (TextUtils.isEmpty(item.getProfession_tags()))
            helper.setText(R.id.text_profession, "自由职业");
        else
            helper.setText(R.id.text_profession, item.getProfession_tags());

        // Registering the avatar as a child click target is what lets the OnItemChildClickListener
        // in StatusTipsDialog receive taps on it. No other view in the item gets click handling
        // here.
        helper.addOnClickListener(R.id.avatar);
    }
}
