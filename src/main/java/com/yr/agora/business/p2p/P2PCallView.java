/*
 * Callbacks that a one-to-one call screen exposes to its helpers and presenters: call info, gift
 * animation, received and sent gift dialogs, recharge and balance prompts, media toggles and call
 * duration. P2PAVChatRegisterHelper invokes several of them from SDK events.
 */
package com.yr.agora.business.p2p;

import com.yr.agora.bean.GiftAnimationParamBean;
import com.yr.base.mvp.IView;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.messagecenter.bean.OneGiftData;

public interface P2PCallView extends IView {

    void showCallInfo(AgoraCallInfoData infoData);

    void playGiftAnimation(String fromAccount,GiftAnimationParamBean bean);

    /**
     * uid is the sender account, and data is the gift parsed from a type-12 message attachment.
     */
    void showReceivedGift(String uid, OneGiftData data);

    void showSendGiftDialog(String content);

    void showRechargeDialog();
    void showInsufficientBalance(String data);
    void showGiftMessage(String message,String tips);
    void hideGiftDialog();

    void setGiftButtonEnabled(boolean enabled);

    void showGiftPanel();

    void setRechargeEnabled(boolean result);

    void onGiftClosed();;

    void setVideoVisible(boolean visible);

    void setMicEnabled(boolean enabled);

    void setCameraEnabled(boolean enabled);

    void onAcceptCall();

    // Called by the calling views (gift button) and by both presenters (call timer); the interface
    // lacked them.
    void onGiftClick();

    void showDuration(String time);
}
