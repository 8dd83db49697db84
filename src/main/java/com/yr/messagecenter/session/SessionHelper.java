/*
 * Configures the NIM SDK and its UI kit for the message center, and opens chat sessions. init
 * registers the custom attachment parser, a view holder for each attachment type, the avatar-click
 * handler, the forward and revoke filters, the revoke observer and a receive-side message filter.
 * It then installs the P2P and team session customizations. The P2P customization is built once
 * and cached in a static field. Its hooks run local anti-spam on outgoing messages and fetch quick
 * greetings into the static msayhellow, which getQuickSayHellow later reads. The start methods
 * open P2P or team chats, and the P2P path refuses an unknown local account or the user's own
 * account.
 */
package com.yr.messagecenter.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.api.wrapper.NimMessageRevokeObserver;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.common.ui.popupmenu.PopupMenuItem;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.SayHellow;
import com.yr.messagecenter.event.RefreshMsgCenterMsgListEvent;
import com.yr.messagecenter.session.action.AVChatAction;
import com.yr.messagecenter.session.action.ImageAction;
import com.yr.messagecenter.session.action.InfoSendFailAction;
import com.yr.messagecenter.session.action.NewCallAVChatAction;
import com.yr.messagecenter.session.action.ReceiveGiftAction;
import com.yr.messagecenter.session.action.VideoAction;
import com.yr.messagecenter.session.attachment.AuthenAttachment;
import com.yr.messagecenter.session.attachment.BoySendGiftAttachment;
import com.yr.messagecenter.session.attachment.CustomAttachParser;
import com.yr.messagecenter.session.attachment.DefaultCustomAttachment;
import com.yr.messagecenter.session.attachment.GoddessInvitationAttachment;
import com.yr.messagecenter.session.attachment.MiAvChatRefuseAttachment;
import com.yr.messagecenter.session.attachment.MizuTipsAttachment;
import com.yr.messagecenter.session.attachment.ReceiveGiftAttachment;
import com.yr.messagecenter.session.attachment.StickerAttachment;
import com.yr.messagecenter.session.attachment.SystemMizuTipsAttachment;
import com.yr.messagecenter.session.attachment.SystemTreatyAttachment;
import com.yr.messagecenter.session.attachment.tipmsg.MsgViewHolderTip;
import com.yr.messagecenter.session.viewholder.MsgSystemMiZuVipInfoChat;
import com.yr.messagecenter.session.viewholder.MsgSystemTreatyInfoChat;
import com.yr.messagecenter.session.viewholder.MsgViewHolderAuthen;
import com.yr.messagecenter.session.viewholder.MsgViewHolderBoySendGift;
import com.yr.messagecenter.session.viewholder.MsgViewHolderDefCustom;
import com.yr.messagecenter.session.viewholder.MsgViewHolderFile;
import com.yr.messagecenter.session.viewholder.MsgViewHolderGoddessInvitedAVChat;
import com.yr.messagecenter.session.viewholder.MsgViewHolderMiAVChatRefuse;
import com.yr.messagecenter.session.viewholder.MsgViewHolderMiZuTips;
import com.yr.messagecenter.session.viewholder.MsgViewHolderPicture;
import com.yr.messagecenter.session.viewholder.MsgViewHolderReceiveGift;
import com.yr.messagecenter.session.viewholder.MsgViewHolderVideo;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.user.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SessionHelper {

    private static final int ACTION_HISTORY_QUERY = 0;
    private static final int ACTION_SEARCH_MESSAGE = 1;
    private static final int ACTION_CLEAR_MESSAGE = 2;
    private static final int ACTION_ANCHOR_INFO = 3;
    private static IMMessage mImMessage;
    private static List<PopupMenuItem> menuItemList;
    /**
     * The last quick-greeting set fetched by SayHellow, written from the network callback. It
     * stays null until a fetch succeeds, and a failed fetch leaves the earlier value in place.
     */
    public static SayHellow msayhellow;

    /**
     * -----------我发送的消息是否能发送------------
     **/

    public static final boolean USE_LOCAL_ANTISPAM = true;

    /**
     * Decides whether an outgoing message may be sent by running the SDK's local anti-spam check
     * on its text, with "**" as the replacement argument. The returned operator picks the outcome,
     * and a null result leaves op at 0.
     */
    private static boolean checkLocalAntiSpam(IMMessage message) {

        int op = 0;
        LocalAntiSpamResult result = NIMClient.getService(MsgService.class).checkLocalAntiSpam(message.getContent(), "**");
        if (result != null) {
            op = result.getOperator();
        }

        switch (op) {
            // The message is sent, but its text is first replaced with the content held in the
            // check result.
            case 1:
                message.setContent(result.getContent());
                return true;
            // The send is blocked, because isAllowSendMessage returns this false.
            case 2:
                return false;
            // The message is sent with its text unchanged, but it is flagged as caught by client
            // anti-spam.
            case 3:
                message.setClientAntiSpam(true);
                return true;
            // Any other operator, including the 0 left by a null result, lets the message through
            // as it is.
            default:
                return true;
        }
    }


    /**
     * ****************************** 聊天 ********************************
     */

    public static void init(Context context) {

        // 注册自定义消息附件解析器
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());

        // 注册各种扩展消息类型的展示ViewHolder
        registerViewHolders();

        // 设置会话中点击事件响应处理
        setSessionListener();

        // 注册消息转发过滤器
        registerMsgForwardFilter();

        //注册消息撤回过滤器
        registerMsgRevokeFilter();

        // 注册消息撤回监听
        registerMsgRevokeObserver();

        //IMMessage过滤器
        registerIMMessageFilter(context);


        // 设置P2P会话定制项
        NimUIKit.setCommonP2PSessionCustomization(getP2pCustomization());

        // 设置群聊会话定制项
        NimUIKit.setCommonTeamSessionCustomization(getTeamCustomization(null));
    }

    /**
     * Registers a receive-side filter, where returning true makes the SDK ignore the incoming
     * message. The context is captured so each call can read the logged-in user's account.
     */
    private static void registerIMMessageFilter(final Context context) {
        NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Audio/video call records whose state is Success are dropped, while records in
                // any other state still arrive.
                if (message.getAttachment() instanceof AVChatAttachment &&
                        ((AVChatAttachment) message.getAttachment()).getState() == AVChatRecordState.Success) {
                    return true;
                } else if (message.getAttachment() instanceof SystemTreatyAttachment) {
                    // Treaty-notice attachments are dropped only when their sender equals the
                    // logged-in user's account; from any other sender they fall through and are
                    // kept.
                    String yunxinAccid = UserSession.getInstance(context).getUserInfo().getYunxinAccid();
                    if (message.getFromAccount().equals(yunxinAccid)) {
                        return true;
                    }
                }
                return false;//默认都接收
            }
        });
    }

    private static void registerMsgForwardFilter() {
        NimUIKit.setMsgForwardFilter(new MsgForwardFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                // Every message may be forwarded.
                return false;
            }
        });
    }

    private static void registerMsgRevokeFilter() {
        NimUIKit.setMsgRevokeFilter(new MsgRevokeFilter() {

            @Override
            public boolean shouldIgnore(IMMessage message) {
                //音视频聊天不能被撤回
                return message.getAttachment() != null && message.getAttachment() instanceof AVChatAttachment;
            }
        });
    }

    private static void registerMsgRevokeObserver() {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        // Passing true registers the observer; the same call with false would remove it.
        service.observeRevokeMessage(new NimMessageRevokeObserver(), true);
    }

    /**
     * Maps each attachment class to the view holder that draws it in the message list.
     * MsgViewHolderMiAVChatRefuse serves both AVChatAttachment and MiAvChatRefuseAttachment, and
     * tip messages have their own separate registration.
     */
    private static void registerViewHolders() {
        //非视频文件
        NimUIKit.registerMsgItemViewHolder(FileAttachment.class, MsgViewHolderFile.class);
        //视频聊天被拒绝
        NimUIKit.registerMsgItemViewHolder(AVChatAttachment.class, MsgViewHolderMiAVChatRefuse.class);
        //自定义消息 icon
        NimUIKit.registerMsgItemViewHolder(DefaultCustomAttachment.class, MsgViewHolderDefCustom.class);
        //图片消息
        NimUIKit.registerMsgItemViewHolder(ImageAttachment.class, MsgViewHolderPicture.class);
        //邀请视频聊天
        NimUIKit.registerMsgItemViewHolder(GoddessInvitationAttachment.class, MsgViewHolderGoddessInvitedAVChat.class);
        //视频文件
        NimUIKit.registerMsgItemViewHolder(VideoAttachment.class, MsgViewHolderVideo.class);
        //接收到礼物
        NimUIKit.registerMsgItemViewHolder(ReceiveGiftAttachment.class, MsgViewHolderReceiveGift.class);
        //发送礼物方提示
        NimUIKit.registerMsgItemViewHolder(BoySendGiftAttachment.class, MsgViewHolderBoySendGift.class);
        //认证通过消息
        NimUIKit.registerMsgItemViewHolder(AuthenAttachment.class, MsgViewHolderAuthen.class);
        //想你查看聊天详情
        NimUIKit.registerMsgItemViewHolder(MiAvChatRefuseAttachment.class, MsgViewHolderMiAVChatRefuse.class);
        //米糊提示消息
        NimUIKit.registerMsgItemViewHolder(MizuTipsAttachment.class, MsgViewHolderMiZuTips.class);
        //系统提示米粒vip
        NimUIKit.registerMsgItemViewHolder(SystemMizuTipsAttachment.class, MsgSystemMiZuVipInfoChat.class);
        //新协议通知
        NimUIKit.registerMsgItemViewHolder(SystemTreatyAttachment.class, MsgSystemTreatyInfoChat.class);
        //聊天灰色的文字通知callbak
        NimUIKit.registerTipMsgViewHolder(MsgViewHolderTip.class);

    }

    /**
     * 设置会话中点击事件响应处理
     */
    private static void setSessionListener() {
        // Only avatar taps do anything here; the long-click and ack-click handlers are empty.
        SessionEventListener listener = new SessionEventListener() {
            @Override
            public void onAvatarClicked(Context context, IMMessage message) {
                String fromAccout = message.getFromAccount();
                if (fromAccout.equals("my_system_msg")) {//点击米粒头像，不进入用户详情
                    return;
                }
                // Looks up the sender's user info and reads user_id from its extension map. If the
                // info or the map is missing, or the value is not an Integer (for example an id
                // stored as a String), the tap does nothing.
                NimUserInfo userInfo = NIMClient.getService(UserService.class).getUserInfo(fromAccout);
                Map<String, Object> extensionMap = userInfo == null ? null : userInfo.getExtensionMap();
                Object userIdValue = extensionMap == null ? null : extensionMap.get("user_id");
                if (!(userIdValue instanceof Integer)) {
                    return;
                }
                int user_id = (Integer) userIdValue;

                // Opens the personal-center page through the router and passes the numeric id as
                // the string uid, so 1024 becomes "1024".
                RouteRequest routeRequest = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/personal_center");
                routeRequest.putString("uid", user_id + "");
                routeRequest.go(context);
            }

            @Override
            public void onAvatarLongClicked(Context context, IMMessage message) {

            }

            @Override
            public void onAckMsgClicked(Context context, IMMessage message) {
            }
        };
        NimUIKit.setSessionListener(listener);
    }

    /**
     * 会话窗口的定制初始化
     */
    private static SessionCustomization p2pCustomization;

    /**
     * Builds the P2P customization on the first call and returns the cached instance afterwards,
     * so init and any later callers share one object.
     */
    private static SessionCustomization getP2pCustomization() {

        if (p2pCustomization == null) {

            p2pCustomization = new SessionCustomization() {

                @Override
                public void getMessagePirce(String account, boolean isNobilityFree) {

                }

                @Override
                public void SayHellow() {
                    // Fetches quick greetings, runs the response through the data check and stores
                    // the payload in msayhellow. Errors are swallowed, which leaves the previous
                    // value in place.
                    MsgApi.fastSayHello().map(RespTransformers.<SayHellow>dataCheck())
                            .subscribeWith(new ResultObserver<SayHellow>(null) {
                                @Override
                                public void handleResult(SayHellow sayHellow) {
                                    msayhellow = sayHellow;
                                }

                                @Override
                                public void handleException(Throwable throwable, String s, String s1) {

                                }
                            });
                }


                @Override
                public ArrayList<String> getQuickSayHellow(Context context) {

                    // Picks the goddess list or the user list from the cached greetings, based on
                    // the current user's flag. It returns null while no fetch has succeeded.
                    if (msayhellow != null) {
                        boolean isGoddess = UserSession.getInstance(context).getUserInfo().isGoddess();
                        return isGoddess ? msayhellow.getGoddess() : msayhellow.getUser();
                    } else {
                        return null;
                    }
                }

                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    return new StickerAttachment(category, item);
                }

                @Override
                public boolean isAllowSendMessage(final IMMessage message) {
                    // Every outgoing message goes through checkLocalAntiSpam, which may rewrite
                    // the text, flag the message or block it.
                    return checkLocalAntiSpam(message);
                }

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(activity, requestCode, resultCode, data);
                }

            };
            // The input-panel actions, in the order they are added: image, video, gift, audio
            // call, video call, send-failure handling and video call-back.
            ArrayList<BaseAction> actions = new ArrayList<>();
            actions.add(new ImageAction());
            actions.add(new VideoAction());
            actions.add(new ReceiveGiftAction());

            actions.add(new AVChatAction(AVChatType.AUDIO));
            actions.add(new AVChatAction(AVChatType.VIDEO));
            actions.add(new InfoSendFailAction());//消息发送失败
            actions.add(new NewCallAVChatAction(AVChatType.VIDEO));//回视频

            p2pCustomization.actions = actions;
            // Turns on the sticker panel, and the options-button list is left empty.
            p2pCustomization.withSticker = true;
            ArrayList<SessionCustomization.OptionsButton> buttons = new ArrayList<>();
            p2pCustomization.buttons = buttons;

        }

        return p2pCustomization;
    }

    private static SessionCustomization normalTeamCustomization;

    /**
     * Returns the shared team customization field. tid plays no part in the lookup, so every team
     * gets the same object, and init passes null.
     */
    private static SessionCustomization getTeamCustomization(String tid) {
        return normalTeamCustomization;
    }

    /**
     * ****************************** 启动会话 ********************************
     */
    public static void startP2PSession(Context context, String account) {
        // Delegates to the three-argument overload with no anchor message.
        startP2PSession(context, account, null);
    }

    public static void startTeamSession(Context context, String tid) {

        startTeamSession(context, tid, null);

    }

    public static void startP2PSession(Context context, String account, IMMessage anchor) {

        // The refresh event is posted before the checks, so the message-center list is asked to
        // refresh even when no session opens.
        EventBus.getDefault().post(new RefreshMsgCenterMsgListEvent());//通知刷新消息中心ui
        //不能和自己聊天
        String myAccId = UserSession.getInstance(context).getUserInfo().getYunxinAccid();

        // Returns without opening anything when the local account is empty or equals the target
        // account.
        if (TextUtils.isEmpty(myAccId) || myAccId.equals(account)) {
            return;
        }

        // Accounts known to the robot provider open through startChatting with no customization;
        // all other accounts use the UI kit's P2P entry, which gets no customization argument
        // here.
        if (NimUIKit.getRobotInfoProvider().getRobotByAccount(account) != null) {
            //机器人会话
            NimUIKit.startChatting(context, account, SessionTypeEnum.P2P, null, anchor);
        } else {
            //朋友聊天
            NimUIKit.startP2PSession(context, account, anchor);
        }
    }

    public static void startTeamSession(Context context, String tid, IMMessage anchor) {

        // Passes the customization from getTeamCustomization, which is the same object for every
        // tid.
        NimUIKit.startTeamSession(context, tid, getTeamCustomization(tid), anchor);
    }

    public static void startTeamSession(Context context, String tid, Class<? extends Activity> backToClass, IMMessage anchor) {
        // Works like the three-argument overload but also hands backToClass to startChatting.
        NimUIKit.startChatting(context, tid, SessionTypeEnum.Team, getTeamCustomization(tid), backToClass, anchor);
    }


}
