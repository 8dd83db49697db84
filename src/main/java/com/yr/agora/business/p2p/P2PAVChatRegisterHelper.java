/*
 * Listens to NIM SDK events during a one-to-one call and turns them into calls on a P2PCallView
 * and a P2PView. register and unregister switch three observers on or off together: online status,
 * incoming messages and custom notifications. Gift attachments in messages are parsed with
 * fastjson and Gson into gift beans for the call view. Custom notifications are mapped by their
 * "type" through CustomerNotificationMsgType into accept, hang-up, refusal, game, balance and
 * camera-violation actions. Each register should be paired with an unregister, because the
 * observers stay attached to the SDK until they are removed.
 */
package com.yr.agora.business.p2p;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yr.agora.bean.GiftAnimationBean;
import com.yr.agora.bean.GiftAnimationParamBean;
import com.yr.agora.business.p2p.game.GameLotteryActivity;
import com.yr.base.mvp.ActivityStack;
import com.yr.messagecenter.bean.OneGiftData;
import com.yr.tool.LogUtil;

import java.util.List;

/**
 * VCHAT的一些通知
 */
public class P2PAVChatRegisterHelper {

    /**
     * The parameter names are swapped relative to the fields: callView gets the P2PCallView
     * argument and view gets the P2PView one.
     */
    private P2PCallView callView;
    private P2PView view;

    public P2PAVChatRegisterHelper(P2PCallView view, P2PView presenter) {
        this.callView = view;
        this.view = presenter;
    }

    /**
     * When the SDK reports a status code after which it will not log in again by itself, the call
     * page is closed.
     */
    Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code.wontAutoLogin()) {
                callView.closeCurrPage();
            }
        }
    };
    /**
     * Every message of each batch is examined. Attachment type 13 plays a gift animation,
     * type 12 shows a received gift, and other types are ignored.
     */
    private Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            if (imMessages != null && !imMessages.isEmpty()) {
                for (IMMessage message : imMessages) {
                    if (message != null) {
                        if (message.getAttachment() != null) {
                            // toJson(true) is used only to read "type"; the handlers read the full
                            // payload again through getAttachStr.
                            String json = message.getAttachment().toJson(true);
                            if (!TextUtils.isEmpty(json)) {
                                try {
                                    JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(json);
                                    int type = jsonObject.getIntValue("type");
                                    if (type == 13){
                                        handleGiftAnimation(message);
                                    }else if (type == 12){
                                        handleReceivedGift(message);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }
            }
        }
    };
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            // A null notification is ignored; unparseable content, or a missing "data" object in
            // the branches that read it without a check, throws into the final catch, which only
            // prints the trace.
            if (customNotification == null) {
                return;
            }
            String content = customNotification.getContent();
            try {
                JSONObject object = com.alibaba.fastjson.JSON.parseObject(content);
                int type = object.getIntValue("type");

                CustomerNotificationMsgType msgType = CustomerNotificationMsgType.getInstance(type);
                LogUtil.log("P2PAVChatRegisterHelper.type == "+type);
                switch (msgType) {
                    case AVCHAT_ACCEPT_BY_API:// 接受
                    case AVCHAT_ACCEPT:// 接通
                        // If "data" is absent, the room id stays an empty string and
                        // showRewardResult is still called with it.
                        JSONObject dataObject = object.getJSONObject("data");
                        String roomId = "";
                        if (dataObject != null) {
                            roomId = dataObject.getString("room_id");
                        }
                        view.showRewardResult(roomId);
                        break;
                    case AVCHAT_HAND_UP_BY_API://挂断
                    case AVCHAT_SETTLEMENT_MONEY_BY_API://结算
                        // A GameLotteryActivity on top of the stack is closed before the room id
                        // is checked, so it closes even when the notification has no room id.
                        Activity topActivity = ActivityStack.getTopActivity();
                        if (topActivity instanceof GameLotteryActivity){
                            topActivity.finish();
                        }
                        JSONObject upObject = object.getJSONObject("data");
                        String upRoomId = upObject.getString("room_id");
                        if (TextUtils.isEmpty(upRoomId)) {
                            return;
                        }
                        // Hang-up and settlement end the call with an empty message and no toast;
                        // refusal below passes a text and toast = true.
                        view.showCallEnded("", upRoomId, false);
                        break;
                    case AVCHAT_REFUSE://不接受/不接通
                        String roomID = object.getJSONObject("data").getString("room_id");
                        if (TextUtils.isEmpty(roomID)) {
                            return;
                        }
                        view.showCallEnded("已挂断", roomID, true);
                        break;
                    case AVCHAT_GAME_BOX:
                        callView.onAcceptCall();
                        break;
                    case AVCHAT_GAME:
                        callView.hideGiftDialog();
                        break;
                    case AVCHAT_REWARD_RESULT:
                        // Here "data" is read as a raw string and passed unchanged to
                        // showInsufficientBalance.
                        String result= object.getString("data");
                        callView.showInsufficientBalance(result);
                        break;
                    case AVCHAT_NO_MONEY_BY_API: // 没有返回提示文字时使用默认的余额不足提示
                        JSONObject data = object.getJSONObject("data");
                        String message = data.getString("message");
                        data.getString("room_id");
                        String tip = data.getString("tip");
                        // Both branches call showGiftMessage and differ only in the text: an empty
                        // or missing message becomes the default balance text, while tip is passed
                        // as received, which may be null.
                        if (TextUtils.isEmpty(message)){
                            message = "您的余额不足，请立刻充值";
                            callView.showGiftMessage(message,tip);
                        }else {callView.showGiftMessage(message,tip);}
                        break;
                    case AVCHAT_CLOSE_CAMERA_BY_WARN: // 1本地视频违规，2对方视频违规
                        JSONObject dataObject1 = object.getJSONObject("data");
                        // The violation type is compared as a string: "1" shows the local warning
                        // and turns off local video, "2" shows only the remote warning, and any
                        // other value does nothing.
                        String type1 = dataObject1.getString("type");
                        if ("1".equals(type1)) {
                            view.showLocalViolation(true, "涉嫌违规已关闭摄像头");
                            view.setLocalVideoEnabled(false);
                        } else if ("2".equals(type1)) {
                            view.showRemoteViolation(true, "对方视频涉嫌违规已关闭摄像头");
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * unregister passes these same field instances with enabled = false, so removal targets
     * exactly the observers that register added.
     */
    private void setObserversEnabled(boolean enabled) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, enabled);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, enabled);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, enabled);
    }

    public void register() {
        setObserversEnabled(true);
    }

    public void unregister() {
        setObserversEnabled(false);
    }

    /**
     * Handles type 12: the "data" object is re-serialized and mapped by Gson into OneGiftData for
     * showReceivedGift. A payload without "data", or with null data, shows nothing, and exceptions
     * here reach the catch in messageObserver.
     */
    private void handleReceivedGift(IMMessage imMessage) {
        String fromAccount = imMessage.getFromAccount();
        String content = imMessage.getAttachStr();
        JSONObject jsonObject1 = com.alibaba.fastjson.JSON.parseObject(content);

        if (jsonObject1.containsKey("data")) {
            JSONObject dataObject = jsonObject1.getJSONObject("data");
            if (dataObject == null) {
                return;
            }
            OneGiftData giftData = new Gson().fromJson(dataObject.toString(), OneGiftData.class);
            callView.showReceivedGift(fromAccount, giftData);
        }
    }

    /**
     * 展示送礼动画
     */
    private void handleGiftAnimation(IMMessage imMessage) {
        // Handles type 13: Gson maps the "data" string into GiftAnimationBean, and its fields are
        // copied into the parameter bean. The tip is a fixed prefix plus gift_price_text, and the
        // top line is the sender's nickname from the message. Any parse failure is caught here, so
        // no animation plays.
        String fromAccount = imMessage.getFromAccount();
        String content = imMessage.getAttachStr();
        try {
            String fromNick= imMessage.getFromNick();
            JSONObject jsonObject1 = com.alibaba.fastjson.JSON.parseObject(content);
            GiftAnimationBean animationBean = new Gson().fromJson(jsonObject1.getString("data"), GiftAnimationBean.class);
            GiftAnimationParamBean bean = new GiftAnimationParamBean();
            bean.setsVagUrl(animationBean.getGift_animation());
            bean.setImgUrl(animationBean.getGift_images());
            bean.setTip("您将获得" + animationBean.getGift_price_text());
            bean.setTopContent(fromNick);
            bean.setToname(animationBean.getTo_nickname());
            bean.setNumber(animationBean.getGift_num());
            bean.setLucky_get(animationBean.getLucky_get());
            bean.setFromImages(animationBean.getFrom_gift_images());
            callView.playGiftAnimation(fromAccount, bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
