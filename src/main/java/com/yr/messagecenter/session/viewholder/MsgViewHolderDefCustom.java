/*
 * Fallback row that inflates one text view and fills it from the attachment when it is a
 * DefaultCustomAttachment. Unlike the tip rows, it keeps the base's default placement.
 */
package com.yr.messagecenter.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.yr.messagecenter.R;
import com.yr.messagecenter.session.attachment.DefaultCustomAttachment;

/**
 * Row for a custom message of a kind this version does not know: shows its raw data text.
 */
public class MsgViewHolderDefCustom extends MsgViewHolderBase {

    private TextView tip_text;

    public MsgViewHolderDefCustom(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_def_custom;
    }

    @Override
    protected void inflateContentView() {
        tip_text = (TextView) findViewById(R.id.tip_text);
    }

    @Override
    protected void bindContentView() {
        // Any other attachment type leaves the text view untouched.
        if (message.getAttachment() instanceof DefaultCustomAttachment) {
            tip_text.setText(((DefaultCustomAttachment) message.getAttachment()).getContent());
        }
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        // No read receipt for this row.
        return false;
    }
}
