/*
 * Builds the call screen from intent extras. Both start methods pack a call type and an
 * AgoraCallInfoData; initEventAndData unpacks them, fills the waiting screen and hands everything
 * to P2PCallPresenter. From then on the presenter drives the screen through the
 * VideoCallRenderView callbacks, most of which forward to P2pCallingView or P2PGiftHelper. The
 * presenter follows onStart and onStop, and the gift animation layer is released on destroy.
 */
package com.yr.agora.business.p2p.video.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yr.agora.R;
import com.yr.agora.bean.GiftInfo;
import com.yr.agora.bean.GiftAnimationParamBean;
import com.yr.agora.business.p2p.GiftAnimationManager;
import com.yr.agora.business.p2p.P2PGiftHelper;
import com.yr.agora.business.p2p.call.P2PCallPresenter;
import com.yr.agora.business.p2p.call.VideoCallRenderView;
import com.yr.agora.dialog.RewardResultDialog;
import com.yr.agora.effect.CallType;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.messagecenter.bean.OneGiftData;
import com.yr.tool.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * The one-to-one video call screen, for the caller (start with the callee's ids, from
 * AvChatCheckPresenterImpl) and for the callee (start with the incoming call's info). It waits
 * with the peer's name and avatar until the call connects, then shows P2pCallingView; the
 * P2PCallPresenter runs the call.
 */
public class P2PVideoChatActivity extends YRBaseActivity<P2PCallPresenter> implements VideoCallRenderView, LiveInviteChecker {

    /**
     * Extra keys read back in initEventAndData; the callee's start sets only the type and the
     * info, so there the auto type falls back to 1 and the ext string is null.
     */
    private static final String EXTRA_CALL_TYPE = "call_type";
    private static final String EXTRA_CALL_INFO = "call_info";
    private static final String EXTRA_AUTO_TYPE = "auto_type";
    private static final String EXTRA_CALL_EXT = "call_ext";

    private P2pCallingView callingView;
    private View waitLayout;
    private TextView waitTip;
    private P2PGiftHelper giftHelper;
    private GiftAnimationManager giftAnimations;
    /**
     * Set by showCallInfo only for a non-null info; while it is null, the gift and game entries
     * pass an empty account instead.
     */
    private AgoraCallInfoData callInfo;

    /** The caller's side: the callee's IM account and user id, how the call was started. */
    public static void start(Context context, String sessionId, int userId, int chatType, String remoteConfigs, int totalCallId) {
        // A bare info carrying only the callee's IM account and user id; this is the info the
        // presenter receives for the call.
        AgoraCallInfoData info = new AgoraCallInfoData();
        info.setYunxin_accid(sessionId);
        info.setUser_id(userId);
        Intent intent = new Intent(context, P2PVideoChatActivity.class);
        intent.putExtra(EXTRA_CALL_TYPE, CallType.CALL.getType());
        intent.putExtra(EXTRA_CALL_INFO, info);
        intent.putExtra(EXTRA_AUTO_TYPE, chatType);
        intent.putExtra(EXTRA_CALL_EXT, remoteConfigs);
        context.startActivity(intent);
    }

    /** The callee's side: the incoming call the server announced. */
    public static void start(Context context, AgoraCallInfoData callInfo) {
        Intent intent = new Intent(context, P2PVideoChatActivity.class);
        intent.putExtra(EXTRA_CALL_TYPE, CallType.ACCEPT.getType());
        intent.putExtra(EXTRA_CALL_INFO, callInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_p2p_video_chat;
    }

    @Override
    protected P2PCallPresenter initPresenter() {
        return new P2PCallPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // callingView has to exist before showCallInfo below, which binds the info into it.
        giftHelper = new P2PGiftHelper(this, mPresenter);
        giftAnimations = new GiftAnimationManager((ViewGroup) findViewById(R.id.fl_gift_animation));
        callingView = new P2pCallingView(this, (ViewGroup) findViewById(R.id.fl_calling), this, mPresenter);
        waitLayout = findViewById(R.id.ll_wait);
        waitTip = findViewById(R.id.tv_wait_tip);
        findViewById(R.id.tv_wait_hang_up).setOnClickListener(v -> mPresenter.onLeaveRoom());
        findViewById(R.id.tv_wait_accept).setOnClickListener(v -> mPresenter.onHangUp());
        Intent intent = getIntent();
        // A missing type extra counts as the caller's side, CALL.
        CallType type = CallType.getInstance(intent.getIntExtra(EXTRA_CALL_TYPE, CallType.CALL.getType()));
        AgoraCallInfoData info = (AgoraCallInfoData) intent.getSerializableExtra(EXTRA_CALL_INFO);
        // Fills the waiting name and avatar from the intent's info before the presenter is told
        // about the call; a null info leaves them empty.
        showCallInfo(info);
        // Video calls are call type 1 on the server.
        mPresenter.showCallInfo(1, info, type, intent.getIntExtra(EXTRA_AUTO_TYPE, 1), intent.getStringExtra(EXTRA_CALL_EXT));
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
    public void showCallInfo(AgoraCallInfoData infoData) {
        // A null info is ignored, so the previous callInfo and the shown name and avatar stay.
        if (infoData == null) {
            return;
        }
        callInfo = infoData;
        ((TextView) findViewById(R.id.tv_wait_name)).setText(infoData.getNickname());
        ImageLoader.load(this, infoData.getAvatar(), (ImageView) findViewById(R.id.iv_wait_avatar));
        // The calling controls get the same info, so they already carry the peer's details when
        // they replace the waiting screen.
        callingView.bindCallInfo(infoData);
    }

    /** Caller: true for a goddess. The caller waits with only the hang-up button. */
    @Override
    public void setGiftButtonEnabled(boolean enabled) {
        findViewById(R.id.tv_wait_accept).setVisibility(View.GONE);
        waitTip.setText("正在等待对方接听…");
    }

    /** Callee: true for a goddess. The callee may answer or refuse. */
    @Override
    public void setVideoVisible(boolean visible) {
        findViewById(R.id.tv_wait_accept).setVisibility(View.VISIBLE);
        waitTip.setText("邀请你视频通话");
    }

    /** The callee answered: the answer button goes while the call connects. */
    @Override
    public void toggleMic() {
        findViewById(R.id.tv_wait_accept).setVisibility(View.GONE);
        waitTip.setText("正在接通…");
    }

    /** The call is connected: the calling controls replace the waiting screen. */
    @Override
    public void showRechargeDialog() {
        // Hides the waiting layout and adds the calling controls into fl_calling.
        waitLayout.setVisibility(View.GONE);
        callingView.addView();
    }

    @Override
    public void showGiftPanel() {
        // Shows the remote (large) picture as open, with no reminder text.
        callingView.setLargeCameraState(false, "");
    }

    /** The beauty engine is not part of this build: its button is hidden. */
    @Override
    public void switchCamera() {
        callingView.hideBeautyButton();
    }

    /**
     * Local state and surface always go to the small window; remote ones go to the large window.
     */
    @Override
    public void showLocalStatus(boolean closed, String remindMessage) {
        callingView.setSmallCameraState(closed, remindMessage);
    }

    @Override
    public void showRemoteStatus(boolean closed, String remindMessage) {
        callingView.setLargeCameraState(closed, remindMessage);
    }

    @Override
    public void setLocalView(SurfaceView local) {
        callingView.setSmallSurface(local);
    }

    @Override
    public void setRemoteView(SurfaceView remote) {
        callingView.setLargeSurface(remote);
    }

    @Override
    public void setCameraEnabled2(boolean cameraEnable) {
        // cameraEnable only shows or hides the camera switch button.
        callingView.setCameraSwitchVisible(cameraEnable);
    }

    @Override
    public void hideVideo() {
        callingView.showTip("美颜暂不可用");
    }

    /** The follow state after a follow (true) or unfollow (false). */
    @Override
    public void setCameraEnabled(boolean enabled) {
        callingView.setFunSelected(enabled);
    }

    /** Mic muted: the mic button is marked. */
    @Override
    public void setRechargeEnabled(boolean result) {
        callingView.setMicSelected(result);
    }

    @Override
    public void setMicEnabled(boolean enabled) {
        callingView.setSoundSelected(enabled);
    }

    @Override
    public void showDuration(String time) {
        callingView.setCallingDuration(time);
    }

    @Override
    public void onGiftClick() {
        // Gifts go to the peer's IM account, or to an empty account before any info has arrived.
        giftHelper.showSendGiftDialog(callInfo == null ? "" : callInfo.getYunxin_accid());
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
        // The animation is queued in the fl_gift_animation layer while its tip text shows in the
        // calling view at once.
        giftAnimations.enqueue(bean);
        callingView.showTip(bean.getTip());
    }

    /** A short balance during the call: the tip banner, and the recharge dialog for the payer. */
    @Override
    public void showGiftMessage(String message, String tips) {
        callingView.showWarmTip(message);
    }

    @Override
    public void showInsufficientBalance(String data) {
        // The peer's game result, as the list of gifts won.
        List<GiftInfo> gifts = new Gson().fromJson(data, new TypeToken<List<GiftInfo>>() { }.getType());
        new RewardResultDialog(this, gifts).show();
    }

    @Override
    public void hideGiftDialog() {
        // This method and onAcceptCall open the same PK game dialog for the peer's account, with 1
        // as the second argument.
        callingView.showPkGameDialog(callInfo == null ? "" : callInfo.getYunxin_accid(), 1);
    }

    @Override
    public void onAcceptCall() {
        callingView.showPkGameDialog(callInfo == null ? "" : callInfo.getYunxin_accid(), 1);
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
