/*
 * View holder whose row is fixed layout only, so nothing is looked up or bound per message.
 */
package com.yr.messagecenter.session.viewholder;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.yr.messagecenter.R;

/**
 * Centred system row announcing new agreement terms; the layout holds the fixed text.
 */
public class MsgSystemTreatyInfoChat extends MsgViewHolderBase {

    public MsgSystemTreatyInfoChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_treaty;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        // No receipt under a system row.
        return false;
    }
}
