/*
 * Message-list view holder. The UIKit base inflates the layout from getContentResId, calls
 * inflateContentView once to find the text view, then calls bindContentView for each message.
 */
package com.yr.messagecenter.session.attachment.tipmsg;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.yr.messagecenter.R;

/**
 * Grey notice line in the middle of the chat (tip messages), showing the tip's text.
 */
public class MsgViewHolderTip extends MsgViewHolderBase {

    private TextView tip_text;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_tip;
    }

    @Override
    protected void inflateContentView() {
        // Looked up once per holder and reused for every bind.
        tip_text = (TextView) findViewById(R.id.tip_text);
    }

    @Override
    protected void bindContentView() {
        // Shows the message's own content string, not an attachment.
        tip_text.setText(message.getContent());
    }

    @Override
    protected boolean isMiddleItem() {
        // Laid out as a centred row.
        return true;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        // No read receipt under a tip line.
        return false;
    }
}
