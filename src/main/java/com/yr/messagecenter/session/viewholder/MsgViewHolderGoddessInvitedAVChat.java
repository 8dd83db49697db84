/*
 * Renders an audio or video invitation from a GoddessInvitationAttachment, choosing icon and
 * wording by call type and by whether the message was received or sent. bindContentView stores the
 * call type in mType and onItemClick reads it back, so a tap uses the type from this holder's last
 * bind. Only a received invitation reacts to a tap. It resolves the sender's numeric user id from
 * the cached IM profile and routes to the p2p call screen.
 */
package com.yr.messagecenter.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yr.messagecenter.R;
import com.yr.messagecenter.session.attachment.GoddessInvitationAttachment;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;

import java.util.Map;

/**
 * 音视频邀请
 */

public class MsgViewHolderGoddessInvitedAVChat extends MsgViewHolderBase {

    private ImageView avchat_icon;

    private TextView tip_text;
    private TextView tip_text2;

    /**
     * Call type of the bound message. The value 1 selects the video icon and text, and any other
     * value is shown as voice.
     */
    private int mType;

    public MsgViewHolderGoddessInvitedAVChat(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) return;
        GoddessInvitationAttachment attachment = (GoddessInvitationAttachment) message.getAttachment();
        mType = attachment.getAvchat_type();
        // Received invitations offer 立即回拨 and sent ones 聊起来~. In both cases type 1 picks the video
        // wording and icon, and anything else picks the voice ones.
        if (isReceivedMessage()) {
            if (mType == 1) {
                tip_text.setText("发来一个视频邀请");
                avchat_icon.setImageResource(R.mipmap.msgcenter_chat_ic_msgvideo);
            } else {
                tip_text.setText("发来一个语音邀请");
                avchat_icon.setImageResource(R.mipmap.msgcenter_chat_ic_msgvoice);
            }
            tip_text2.setText("立即回拨");
        } else {
            if (mType == 1) {
                tip_text.setText("发送一个视频邀请");

                avchat_icon.setImageResource(R.mipmap.msgcenter_chat_ic_msgvideo);
            } else {
                tip_text.setText("发送一个语音邀请");
                avchat_icon.setImageResource(R.mipmap.msgcenter_chat_ic_msgvoice);
            }
            tip_text2.setText("聊起来~");
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_girl_invitation;
    }

    @Override
    protected void inflateContentView() {
        tip_text = (TextView) view.findViewById(R.id.tip_text);
        tip_text2 = (TextView) view.findViewById(R.id.tip_text2);
        avchat_icon = (ImageView) view.findViewById(R.id.avchat_icon);
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    protected void onItemClick() {
        // Sent invitations ignore taps entirely.
        if (isReceivedMessage()) {
            // The cast unboxes ext.get("user_id"), so the peer's extension map must hold an
            // Integer under that key; a missing profile, map or key makes the tap do nothing.
            NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(message.getSessionId());
            Map<String, Object> ext = userInfo == null ? null : userInfo.getExtensionMap();
            Object uid = ext == null ? null : ext.get("user_id");
            if (uid == null) return;
            int remoteUid = (int) uid;
            // mType is passed unchanged, so the call screen gets the same value that chose the
            // icon; a bound 1 starts type 1.
            RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/p2p_av_chat");
            request.putInt("type", mType);
            request.putInt("remote_uid", remoteUid);
            request.go(context);
        }
    }
}
