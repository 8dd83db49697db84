/*
 * Renders a message whose attachment is a SystemMizuTipsAttachment: its content text goes into one
 * TextView, and a button opens the be_mizu_vip pay route. inflateContentView looks up both views,
 * and bindContentView then fills them and sets the button label from the attachment type. Any
 * other attachment class leaves the views untouched, and taps on the rest of the item do nothing.
 */
package com.yr.messagecenter.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.yr.messagecenter.R;
import com.yr.messagecenter.session.attachment.SystemMizuTipsAttachment;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;

public class MsgSystemMiZuVipInfoChat extends MsgViewHolderBase  {
    private TextView message_item_mizuinfo_button;
    private TextView message_item_mizuinfo_content;

    public MsgSystemMiZuVipInfoChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) return;

        if (message.getAttachment() instanceof SystemMizuTipsAttachment) {
            SystemMizuTipsAttachment attachment = (SystemMizuTipsAttachment) message.getAttachment();

            message_item_mizuinfo_content.setText(attachment.getContent());
            // Type -1 selects 立即开通; any other value, such as 0 or 3, gets 立即续费.
            if (attachment.getType() == -1) {
                message_item_mizuinfo_button.setText("立即开通");
            } else {
                message_item_mizuinfo_button.setText("立即续费");
            }
            // Each bind replaces the previous listener. Both labels lead to the same route with
            // the fixed values origin 6 and origin_id 0, so the label changes only the wording.
            message_item_mizuinfo_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/be_mizu_vip");
                    request.putInt("origin", 6);
                    request.putInt("origin_id", 0);
                    request.go(context);
                }
            });
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_mizuvip;
    }

    @Override
    protected void inflateContentView() {
        message_item_mizuinfo_button = (TextView) findViewById(R.id.message_item_mizuinfo_button);
        message_item_mizuinfo_content = (TextView) findViewById(R.id.message_item_mizuinfo_content);
    }

    @Override
    protected void onItemClick() {

    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }


}
