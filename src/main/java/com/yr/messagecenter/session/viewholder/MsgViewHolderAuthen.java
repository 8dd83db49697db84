/*
 * Shows a verification notice: the attachment's message text plus a second label. A tap anywhere
 * on the item opens the auth type selection route, carrying the logged-in user's phone number.
 * Both bubble background methods return 0, whichever direction the message has.
 */
package com.yr.messagecenter.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.yr.messagecenter.R;
import com.yr.messagecenter.session.attachment.AuthenAttachment;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.user.UserSession;

/**
 * 认证消息项
 */

public class MsgViewHolderAuthen extends MsgViewHolderBase {

    private TextView tip_text;
    private TextView tip_text2;

    public MsgViewHolderAuthen(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {

        if (message.getAttachment() == null) return;

        // Only a null attachment stops binding. Any non-null attachment must be an
        // AuthenAttachment, or this cast throws ClassCastException.
        AuthenAttachment attachment = (AuthenAttachment) message.getAttachment();
        tip_text.setText(attachment.getMsg());
        // Type 1 gets the 入驻类型认证 >> label; every other type, including 0, gets 立即查看. The tap
        // action in onItemClick is the same either way.
        if (attachment.getType() == 1) {
            tip_text2.setText("入驻类型认证 >>");
        } else {
            tip_text2.setText("立即查看");

        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_authen;
    }

    @Override
    protected void inflateContentView() {
        tip_text = (TextView) view.findViewById(R.id.tip_text);
        tip_text2 = (TextView) view.findViewById(R.id.tip_text2);
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected void onItemClick() {
        // The number comes from the session singleton's getPhoneNumber2 and is sent under
        // phone_number, whatever the attachment type was.
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/auth_select_type");
        request.putString("phone_number", UserSession.getInstance(context).getPhoneNumber2());
        request.go(context);

    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
