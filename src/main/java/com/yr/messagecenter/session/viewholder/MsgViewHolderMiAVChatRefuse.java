/*
 * Displays an audio/video call record, which is either the IM SDK's AVChatAttachment or a
 * MiAvChatRefuseAttachment, with a type icon and a status text. A tap starts a new call attempt.
 * bindContentView runs layoutByDirection for the icon and text color, then refreshContent for the
 * status. On tap a goddess user sends an invitation through MsgApi, while any other user opens the
 * p2p call route directly. Both paths need the peer's numeric user_id from peerUserId, and the
 * pending invitation is kept in mDisInvitedAVChat.
 */
package com.yr.messagecenter.session.viewholder;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.messagecenter.R;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.session.attachment.MiAvChatRefuseAttachment;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ToastUtil;
import com.yr.user.UserSession;

import java.util.Map;

/**
 * 音视频记录
 */

public class MsgViewHolderMiAVChatRefuse extends MsgViewHolderBase {

    private ImageView typeImage;
    private TextView statusLabel;

    /**
     * Status color for received records; sent records use white instead.
     */
    private int mTextColor = Color.parseColor("#333333");

    /**
     * The in-flight invitation request from sendInviteAVChatMsg; it stays null until the first
     * invite.
     */
    private Disposable mDisInvitedAVChat;

    public MsgViewHolderMiAVChatRefuse(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() == null) return;
        layoutByDirection();
        refreshContent();
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_avchat;
    }

    @Override
    protected void inflateContentView() {
        typeImage = (ImageView) findViewById(R.id.message_item_avchat_type_img);
        statusLabel = (TextView) findViewById(R.id.message_item_avchat_state);
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected void onItemClick() {
        // Without a network the tap only shows a toast, and neither the invite nor the call path
        // runs.
        if (!NetworkUtil.isNetAvailable(context)) {
            ToastHelper.showToast(context, R.string.network_is_not_available);

            return;
        }
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof AVChatAttachment) {
            AVChatAttachment avChatAttachment = (AVChatAttachment) attachment;
            // Maps the SDK enum onto the app's codes: VIDEO becomes 1, and AUDIO or any other type
            // becomes 2. The call route below uses the same codes.
            int type = avChatAttachment.getType() == AVChatType.VIDEO ? 1 : 2;
            // The goddess flag of the logged-in user decides between sending an invitation and
            // calling directly.
            if (UserSession.getInstance(context).getUserInfo().isGoddess()) {
                //如果自己是女神,那么直接发个邀请
                sendInviteAVChatMsg(type, message.getSessionId());
            } else {
                // Reads user_id as sendInviteAVChatMsg does; a missing profile or key does nothing.
                Integer remoteUid = peerUserId();
                if (remoteUid == null) {
                    return;
                }


                //如果自己不是女神,那么直接发起通话
                RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/p2p_av_chat");
                request.putInt("type", avChatAttachment.getType() == AVChatType.VIDEO ? 1 : 2);
                request.putInt("remote_uid", remoteUid);
                request.go(context);
            }
        } else {
            // Any attachment that is not an AVChatAttachment must be a MiAvChatRefuseAttachment,
            // or this cast throws.
            MiAvChatRefuseAttachment avChatAttachment = (MiAvChatRefuseAttachment) attachment;
            // Unlike the SDK branch, the invite here passes the attachment's raw type, not a
            // mapped 1 or 2.
            if (UserSession.getInstance(context).getUserInfo().isGoddess()) {
                //如果自己是女神,那么直接发个邀请
                sendInviteAVChatMsg(avChatAttachment.getType(), message.getSessionId());
            } else {
                Integer remoteUid = peerUserId();
                if (remoteUid == null) {
                    return;
                }


                //如果自己不是女神,那么直接发起通话
                RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/p2p_av_chat");
                // The type is already 1 for video, so 1 passes through unchanged and any other
                // value, such as 0 or 3, becomes 2.
                request.putInt("type", avChatAttachment.getType() == 1 ? 1 : 2);
                request.putInt("remote_uid", remoteUid);
                request.go(context);
            }
        }
    }


    /**
     * **************************** 布局 ********************************
     */

    // 根据消息方向展示layout
    private void layoutByDirection() {
        MsgAttachment attachment = message.getAttachment();
        // In the SDK branch only AUDIO gets the voice icon, while in the custom branch only type 1
        // gets the video icon, so the two defaults differ. Direction changes only the status
        // color: the dark field for received records and white for sent ones.
        if (attachment instanceof AVChatAttachment) {
            AVChatAttachment avChatAttachment = (AVChatAttachment) attachment;
            if (isReceivedMessage()) {
                if (avChatAttachment.getType() == AVChatType.AUDIO) {
                    typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvoice);
                } else {
                    typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvideo);
                }
                statusLabel.setTextColor(mTextColor);
            } else {
                if (avChatAttachment.getType() == AVChatType.AUDIO) {
                    typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvoice);
                } else {
                    typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvideo);
                }
                statusLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }

        } else {
            MiAvChatRefuseAttachment avChatAttachment = (MiAvChatRefuseAttachment) attachment;
            if (isReceivedMessage()) {
                if (avChatAttachment.getType() == 1) {
                    typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvideo);
                } else {
                    typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvoice);
                }
                statusLabel.setTextColor(mTextColor);
            } else {
                if (avChatAttachment.getType() == 1) {
                    typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvideo);
                } else {
                    typeImage.setImageResource(R.mipmap.msgcenter_chat_ic_msgvoice);
                }
                statusLabel.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    // 刷新文本内容
    private void refreshContent() {
        String flag = "";
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof AVChatAttachment) {
            AVChatAttachment avChatAttachment = (AVChatAttachment) attachment;
            // Success shows the call length formatted by TimeUtil.secToTime. Canceled, Missed and
            // Rejected all show 未接听. Any other state sets an empty text, so the label from an
            // earlier bind is cleared.
            switch (avChatAttachment.getState()) {
                case Success:
                    flag = TimeUtil.secToTime(avChatAttachment.getDuration());
                    break;
                case Canceled:
                    flag = "未接听";
                    break;
                case Missed:
                    flag = "未接听";
                    break;
                case Rejected:
                    flag = "未接听";
                    break;
                default:
                    flag = "";
                    break;
            }
            statusLabel.setText(flag);

        } else {
            // Custom refuse records always show 未接听, whatever their type.
            statusLabel.setText("未接听");
        }
    }

    /** The peer's Integer "user_id" from its cached profile; null without one. */
    private Integer peerUserId() {
        NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(message.getSessionId());
        Map<String, Object> ext = userInfo == null ? null : userInfo.getExtensionMap();
        Object userId = ext == null ? null : ext.get("user_id");
        // This uses an instanceof check rather than a cast, so a Long, String or other non-Integer
        // value yields null instead of throwing.
        return userId instanceof Integer ? (Integer) userId : null;
    }

    private void sendInviteAVChatMsg(int type, String accId) {
        // An unfinished earlier request is disposed first, even when this call then returns for
        // lack of a user id. Only the latest invite can show an error toast.
        if (mDisInvitedAVChat != null && !mDisInvitedAVChat.isDisposed()) {
            mDisInvitedAVChat.dispose();
        }
        Integer remoteUid = peerUserId();
        if (remoteUid == null) {
            return;
        }

        // The id goes to MsgApi as a decimal string, so 1024 becomes "1024". The response is
        // mapped through RespTransformers.dataCheck before the observer sees it.
        Observable observable = MsgApi.sendInviteAVChatMsg(type, String.valueOf(remoteUid)).map(RespTransformers.<Void>dataCheck());
        // A failure shows the msg passed to handleException as a toast; a success changes nothing
        // on screen.
        ResultObserver<Void> observer = new ResultObserver<Void>(null) {
            @Override
            public void handleException(Throwable e, String errorCode, String msg) {
                ToastUtil.show(context, msg);
            }

            @Override
            public void handleResult(Void result) {

            }
        };
        observable.subscribeWith(observer);
        // the observer itself is kept so the request can be cancelled on the next invite
        mDisInvitedAVChat = (Disposable) observer;
    }


}
