/*
 * Shows the call screen's gift dialogs on the given activity's fragment manager: send-gift,
 * received-gift, a reusable gift panel, and a recharge prompt that routes to the recharge page.
 * The presenter argument is accepted but not stored. receiveDisposable is static, so every helper
 * instance shares it.
 */
package com.yr.agora.business.p2p;

import com.yr.agora.dialog.fragment.AutoDismissFragment;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.messagecenter.bean.OneGiftData;
import com.yr.messagecenter.common.gift.receive.ReceiveQuestGiftInfoDialog;
import com.yr.messagecenter.common.gift.send.SendRequestGiftDialog;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.user.type.LinkOrigin;

import io.reactivex.disposables.Disposable;

public class P2PGiftHelper {

    private YRBaseActivity activity;

    /**
     * Shared across instances; if it is still active, it is disposed before each new received-gift
     * dialog.
     */
    private static Disposable receiveDisposable;
    ReceiveQuestGiftInfoDialog receiveGiftDialog;
    SendRequestGiftDialog sendGiftDialog;
    AutoDismissFragment giftPanelDialog;

    public P2PGiftHelper(YRBaseActivity activity, P2PView presenter) {
        this.activity = activity;
    }
    /**
     * 显示送礼物对话框
     */
    public void showSendGiftDialog(String onLiveUid) {
        // A new send dialog is created on each call and replaces the stored reference; an earlier
        // one is not dismissed here.
        sendGiftDialog = SendRequestGiftDialog.getInstance(onLiveUid);
        sendGiftDialog.show(activity.getSupportFragmentManager(), SendRequestGiftDialog.class.getSimpleName());
    }

    public void showReceiveGiftDialog(String targetUid, OneGiftData data) {
        if (data == null) {
            return;
        }
        // A pending disposable is cancelled and the previous dialog dismissed first, so only one
        // received-gift dialog shows at a time; null data returns earlier and leaves the current
        // dialog in place.
        if (receiveDisposable != null && !receiveDisposable.isDisposed()) {
            receiveDisposable.dispose();
        }
        if (receiveGiftDialog != null) {
            receiveGiftDialog.dismiss();
        }

        receiveGiftDialog = ReceiveQuestGiftInfoDialog.getInstance(targetUid, data);
        receiveGiftDialog.show(activity.getSupportFragmentManager(), ReceiveQuestGiftInfoDialog.class.getSimpleName());
    }

    public void showGiftPanel() {

        // The panel fragment is created once and then reused, shown each time under the same tag.
        if (giftPanelDialog == null) {
            giftPanelDialog = AutoDismissFragment.newInstance();
        }
        giftPanelDialog.show(activity.getSupportFragmentManager(), AutoDismissFragment.class.getSimpleName());
    }

    public void showRechargeDialog(String msg) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
        builder.setTitle("余额不足");
        builder.setMessage(msg);
        builder.setGravity(android.view.Gravity.CENTER);
        builder.setPositiveButton("充值");
        builder.setNegativeButton("取消");
        builder.setClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                // Confirm opens the recharge route with origin set to the message-origin type and
                // origin_id 0; cancel has an empty handler.
                RouteRequest rechargeRequest = Router.getInstance().createRequest("exampleapp://m.shop.example/pay/recharge");
                rechargeRequest.putString("origin", LinkOrigin.ORIGIN_BY_MESSAGE.getType());
                rechargeRequest.putInt("origin_id", 0);
                rechargeRequest.go(activity);
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.build().show();
    }

    public void release(){

    }
}
