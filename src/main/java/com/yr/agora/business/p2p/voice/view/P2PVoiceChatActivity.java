/*
 * Builds the voice call screen from intent extras and hands the call to CallPresenter, which
 * drives it through the CallInfoProvider callbacks. The waiting view and the calling view share
 * the fl_calling container. When the call connects, the waiting view is removed and the calling
 * view added. callInfo is the state that both views and the gift and game dialogs read, and the
 * presenter reads it back through getCallInfo.
 */
package com.yr.agora.business.p2p.voice.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yr.agora.R;
import com.yr.agora.bean.GiftAnimationParamBean;
import com.yr.agora.bean.GiftInfo;
import com.yr.agora.business.p2p.GiftAnimationManager;
import com.yr.agora.business.p2p.P2PGiftHelper;
import com.yr.agora.business.p2p.call2.CallInfoProvider;
import com.yr.agora.business.p2p.call2.CallPresenter;
import com.yr.agora.dialog.RewardResultDialog;
import com.yr.agora.effect.CallType;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.messagecenter.bean.OneGiftData;

import java.util.HashMap;
import java.util.List;

/**
 * The one-to-one voice call screen, for the caller (start with the callee's ids) and for the
 * callee (start with the incoming call's info): P2pVoiceWaitView until the call connects, then
 * P2pVoiceCallingView; the CallPresenter runs the call.
 */
public class P2PVoiceChatActivity extends YRBaseActivity<CallPresenter> implements CallInfoProvider, LiveInviteChecker {

    /**
     * The callee's start sets no ext extra, so the presenter then gets null for it.
     */
    private static final String EXTRA_CALL_TYPE = "call_type";
    private static final String EXTRA_CALL_INFO = "call_info";
    private static final String EXTRA_CALL_EXT = "call_ext";
    /** Voice calls are call type 2 on the server. */
    private static final int VOICE = 2;

    private P2pVoiceWaitView waitView;
    private P2pVoiceCallingView callingView;
    private P2PGiftHelper giftHelper;
    private GiftAnimationManager giftAnimations;
    private AgoraCallInfoData callInfo;

    /** The caller's side: the callee's IM account and user id. */
    public static void start(Context context, String sessionId, int userId, String remoteConfigs, int totalCallId) {
        AgoraCallInfoData info = new AgoraCallInfoData();
        info.setYunxin_accid(sessionId);
        info.setUser_id(userId);
        Intent intent = new Intent(context, P2PVoiceChatActivity.class);
        intent.putExtra(EXTRA_CALL_TYPE, CallType.CALL.getType());
        intent.putExtra(EXTRA_CALL_INFO, info);
        intent.putExtra(EXTRA_CALL_EXT, remoteConfigs);
        context.startActivity(intent);
    }

    /** The callee's side: the incoming call the server announced. */
    public static void start(Context context, AgoraCallInfoData callInfo) {
        Intent intent = new Intent(context, P2PVoiceChatActivity.class);
        intent.putExtra(EXTRA_CALL_TYPE, CallType.ACCEPT.getType());
        intent.putExtra(EXTRA_CALL_INFO, callInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_p2p_voice_chat;
    }

    @Override
    protected CallPresenter initPresenter() {
        return new CallPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Both views take the same container; showRechargeDialog later swaps the waiting view for
        // the calling view in it.
        ViewGroup container = findViewById(R.id.fl_calling);
        waitView = new P2pVoiceWaitView(this, container, this, mPresenter);
        callingView = new P2pVoiceCallingView(this, container, this, mPresenter);
        giftHelper = new P2PGiftHelper(this, mPresenter);
        giftAnimations = new GiftAnimationManager((ViewGroup) findViewById(R.id.fl_gift_animation));
        Intent intent = getIntent();
        // A missing type extra counts as the caller's side, CALL.
        CallType type = CallType.getInstance(intent.getIntExtra(EXTRA_CALL_TYPE, CallType.CALL.getType()));
        // The intent must carry an info, since the next line reads its user id, IM account and
        // room id without a null check.
        callInfo = (AgoraCallInfoData) intent.getSerializableExtra(EXTRA_CALL_INFO);
        mPresenter.showCallOptions(VOICE, type, callInfo.getUser_id(), callInfo.getYunxin_accid(), callInfo.getRoom_id(), intent.getStringExtra(EXTRA_CALL_EXT));
        showCallInfo(callInfo);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called after super, so the presenter starts and stops with the screen's visibility.
        mPresenter.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        giftAnimations.release();
    }

    @Override
    public AgoraCallInfoData getCallInfo() {
        // Lets the presenter read the current info, which showCallInfo replaces.
        return callInfo;
    }

    @Override
    public void showCallInfo(AgoraCallInfoData infoData) {
        // Unlike the video screen, any info here, null included, replaces callInfo, and both views
        // are rebound to it.
        callInfo = infoData;
        waitView.bindCallInfo(infoData);
        callingView.bindCallInfo(infoData);
    }

    /** Caller: waits with only the cancel button. */
    @Override
    public void setGiftButtonEnabled(boolean enabled) {
        waitView.resetBottomBar();
    }

    /** Callee: may answer or refuse. */
    @Override
    public void setVideoVisible(boolean visible) {
        waitView.showRightActions();
    }

    /** The call is connected: the calling controls replace the waiting screen. */
    @Override
    public void showRechargeDialog() {
        // The waiting view leaves the container before the calling controls are added to it.
        waitView.removeView();
        callingView.addView();
    }

    @Override
    public void showGiftPanel() {
        callingView.showTip("通话已接通");
    }

    /** Mic muted: the mic button is marked. */
    @Override
    public void setRechargeEnabled(boolean result) {
        callingView.setMicSelected(result);
    }

    @Override
    public void setMicEnabled(boolean enabled) {
        // enabled sets the sound switch button's selected state.
        callingView.setSwitchSoundSelected(enabled);
    }

    /** The follow state. */
    @Override
    public void setCameraEnabled(boolean enabled) {
        callingView.setFunSelected(enabled);
    }

    @Override
    public void showDuration(String time) {
        callingView.setCallingDuration(time);
    }

    @Override
    public void onGiftClick() {
        // Reads callInfo without a null check, so an info must be set by now.
        giftHelper.showSendGiftDialog(callInfo.getYunxin_accid());
    }

    @Override
    public void showSendGiftDialog(String content) {
        giftHelper.showSendGiftDialog(content);
    }

    @Override
    public void showReceivedGift(String uid, OneGiftData data) {
        giftHelper.showReceiveGiftDialog(uid, data);
    }

    @Override
    public void playGiftAnimation(String fromAccount, GiftAnimationParamBean bean) {
        // Queued on the fl_gift_animation layer, with the tip shown in the calling view at once.
        giftAnimations.enqueue(bean);
        callingView.showTip(bean.getTip());
    }

    @Override
    public void showGiftMessage(String message, String tips) {
        // message goes to the calling view's small-charge tip.
        callingView.showSmallChargeTip(message);
    }

    @Override
    public void showInsufficientBalance(String data) {
        // The peer's game result, as the list of gifts won.
        List<GiftInfo> gifts = new Gson().fromJson(data, new TypeToken<List<GiftInfo>>() { }.getType());
        new RewardResultDialog(this, gifts).show();
    }

    @Override
    public void hideGiftDialog() {
        // This method and onAcceptCall open the same treasure dialog for the peer's IM account,
        // with 1 as the second argument.
        callingView.showTreasureDialog(callInfo.getYunxin_accid(), 1);
    }

    @Override
    public void onAcceptCall() {
        callingView.showTreasureDialog(callInfo.getYunxin_accid(), 1);
    }

    @Override
    public void onGiftClosed() {
    }

    /** No live-room invitation pops up over a call (as over the games opened from it). */
    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> params) {
        return false;
    }
}
