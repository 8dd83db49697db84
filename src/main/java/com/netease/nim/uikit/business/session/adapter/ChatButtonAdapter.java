/*
 * Binds a list of ChatButtonTypeEnum entries to rows built from nim_message_bottom_button_item;
 * BaseQuickAdapter calls convert once per bound row, which sets the row's icon from the entry's
 * resource id and its label from the entry's function name.
 */
package com.netease.nim.uikit.business.session.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.dict.ChatButtonTypeEnum;

import java.util.List;

public class ChatButtonAdapter extends BaseQuickAdapter<ChatButtonTypeEnum, BaseViewHolder> {

    public ChatButtonAdapter(List<ChatButtonTypeEnum> data) {
        super(R.layout.nim_message_bottom_button_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatButtonTypeEnum item) {
        helper.setImageResource(R.id.iv_button_icon, item.getResId());
        helper.setText(R.id.iv_button_name, item.getFunctionName());
    }

}
