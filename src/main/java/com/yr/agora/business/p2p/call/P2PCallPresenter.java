/*
 * Runs one video call from the incoming or outgoing screen to hang-up by tying the view, the RTC
 * engine wrapper `rtcManager` and the server API together. `showCallInfo` stores the call data,
 * starts a 60 second timeout and a looping ringtone, and on the calling side asks the server for a
 * room. `initCall` (reached from `onHangUp` or `showRewardResult`) then starts the engine and
 * joins the channel. The `rtcEventListener` callbacks drive the rest: marking the call connected,
 * notifying the peer, attaching the peer's video and closing the page. Most members share
 * `roomId`, `myUid`, `peerUid`, `connected` and `timeoutHandler`, so `showCallInfo` has to run
 * before any other step uses them.
 */
package com.yr.agora.business.p2p.call;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.yr.agora.AgoraManager;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.business.p2p.P2PAVChatRegisterHelper;
import com.yr.agora.business.p2p.game.GameLotteryActivity;
import com.yr.agora.effect.CallType;
import com.yr.agora.event.RtcEventListener;
import com.yr.agora.holder.BeautyOptionsEvent;
import com.yr.agora.holder.StubHolder;
import com.yr.agora.preview.RtcVideoController;
import com.yr.agora.utils.CustomNotificationSender;
import com.yr.base.BaseBizAppLike;
import com.yr.base.constant.RingtoneType;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.ActivityStack;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.helper.SoundHelper;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.handler.WeakHandler;
import com.yr.user.UserSession;
import com.yr.usermanager.model.BaseRespBean;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.live.LiveTranscoding;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Presenter for one one-to-one call on both the calling and the accepting side. Each milestone is
 * reported to the server through showCallDetails with a string step code. onDestroy picks the
 * server call to make from the connected flag.
 * The view calls here named members VideoCallRenderView does not have (showConnectedView,
 * setCallButtonEnabled, ...); they are pointed at the P2PCallView members CallPresenter calls in
 * the same places.
 */
public class P2PCallPresenter extends BasePresenter<VideoCallRenderView> implements VideoCallView {
    /**
     * `remoteView` holds the local camera preview made in `setupRemoteVideo`, and `localView`
     * holds the peer's view made in `setupLocalVideo`. Each is created once and reused on later
     * calls.
     */
    private SurfaceView localView, remoteView;
    /**
     * `onStart` reads `micOn`, `cameraOn`, `speakerOn` and `remoteCameraOff` to restore the device
     * state after the screen returns. `connected` becomes true once the channel is joined and
     * decides which server call `onDestroy` makes.
     */
    private boolean cameraOn = true, micOn = true, speakerOn = false, remoteCameraOff = false, isGoddessSelf, connected = false;
    /**
     * `roomId` is both the RTC channel name and the key for every server call. `agoraUrl` is where
     * `startLiveTranscoding` pushes the mixed stream.
     */
    private String agoraUrl, extra, callId, yunxinAccid;
    private P2PAVChatRegisterHelper callSession;
    private AgoraCallInfoData callInfo;
    private CallType callType;
    /**
     * Holds the pending one-second follow-up tick from `onRtcStats`, so the previous tick can be
     * cancelled when new stats arrive.
     */
    private io.reactivex.disposables.Disposable timerDisposable;
    /**
     * `myUid` is parsed from the session user id in `showCallInfo`. `callDuration` is the last
     * seconds value shown and is sent with the hang-up request.
     */
    private int peerUid, myUid, callDuration, callScene, sourceType;
    private String roomId;
    /**
     * Created together with the presenter, but the engine itself is only initialised in
     * `initRtcEngine`, so engine calls before `initCall` go to an uninitialised wrapper.
     */
    RtcVideoController rtcManager = new RtcVideoController();
    /**
     * Every message posted here, whatever its delay, ends in the timeout toast and `onLeaveRoom`.
     * A message is armed for 60 seconds in `showCallInfo` and for 5 seconds after the accepting
     * side joins.
     */
    public WeakHandler timeoutHandler;

    /**
     * Registered with `AgoraManager` in `initRtcEngine` and removed in `onDestroy`; it is the only
     * path by which engine events reach this presenter.
     */
    private RtcEventListener rtcEventListener = new RtcEventListener() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            if (CallType.ACCEPT == callType) {
                sendNotification(CustomerNotificationMsgType.AVCHAT_ACCEPT, yunxinAccid, roomId);
                timeoutHandler.sendEmptyMessageDelayed(0, 5 * 1000);
                showCallDetails(roomId, "4", myUid, peerUid, roomId, "点击接受通话后并加入声网成功后发送1001信令成功");
            } else if (CallType.CALL == callType) {
                showCallDetails(roomId, "5", myUid, peerUid, roomId, "收到信令1001后并加入声网成功");
            }
            // Set before the camera state is applied, so `isCalling` and `onDestroy` treat the
            // call as connected from this point on.
            connected = true;
            // Applies the camera flag chosen in `showCallInfo`: when `cameraOn` is false, local
            // video is turned off and the local status message is shown.
            showLocalViolation(!cameraOn, "您已关闭摄像头");
            mView.showRemoteStatus(isGoddessSelf, "对方已关闭摄像头");
            // The calling side reports the call start through `endCall2` as soon as it has joined;
            // the accepting side does the same only when the peer joins, in `onUserJoined`.
            if (CallType.CALL == callType) {
                endCall2();
            }
            if (isGoddessSelf) {
                startLiveTranscoding();
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (CallType.ACCEPT == callType) {
                endCall2();
            }
            // Binds the joined peer's uid to the remote view, creating that view on first use.
            setupLocalVideo(uid);

            // Clears the 5 second wait armed in `onJoinChannelSuccess`, and also any 60 second
            // timeout still pending.
            timeoutHandler.removeCallbacksAndMessages(null);
            mView.showRechargeDialog();
            mView.showGiftPanel();
            mView.showRemoteStatus(isGoddessSelf, "对方已关闭摄像头");
            if (isGoddessSelf) {
                // The Handler is bound to the thread running this callback; it turns the camera on
                // 1.5 seconds after the peer joins, only for the goddess side.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableCamera(true);
                    }
                }, 1500);
            }
            showCallDetails(roomId, "6", myUid, peerUid, roomId, "收到对方加入声网频道");
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // 对方用户离开房间
            Activity topActivity = ActivityStack.getTopActivity();
            if (topActivity instanceof GameLotteryActivity) {
                topActivity.finish();
            }
            mView.closeCurrPage();
        }

        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
            // Shows the engine's `totalDuration` at once, then schedules a single emission of that
            // value plus one a second later, so the clock keeps moving between stats callbacks.
            // For example, stats of 42 show 00:42 and then 00:43, unless the next stats callback
            // cancels the pending tick first. Only one tick is ever pending.
            if (stats != null) {
                final int totalDuration = stats.totalDuration;
                updateCallDuration(totalDuration);
                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }
                timerDisposable = io.reactivex.Observable.just(totalDuration).delay(1, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map(new io.reactivex.functions.Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        return ++integer;
                    }
                }).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        updateCallDuration(integer);
                    }
                });
            }
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            // A state of 1 is checked first; the reason codes 5, 6 and 7 are only looked at for
            // other states, and any other reason leaves the view unchanged.
            if (1 == state) {
                showCallDetails(roomId, "7", myUid, peerUid, roomId, "到对方声网第一帧图像");
                mView.showRemoteStatus(false, "");
            } else if (5 == reason) {
                mView.showRemoteStatus(true, "对方已关闭摄像头");
            } else if (6 == reason) {
                mView.showRemoteStatus(false, "");
            } else if (7 == reason) {
                mView.closeCurrPage();
            }
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            mView.closeCurrPage();
        }

        @Override
        public void onConnectionLost() {
            // Reports the same step code `"4"` as the accept path, with a description of the join
            // failure.
            mView.toastMessage("连接失败，请稍后重试");
            showCallDetails(roomId, "4", myUid, peerUid, roomId, "点击接受通话后，加入声网失败");
        }
    };

    @SuppressLint("HandlerLeak")
    public P2PCallPresenter(Context context, VideoCallRenderView view) {
        super(context, view);
        EventBus.getDefault().register(this);
        // The handler keeps the presenter only through a weak reference, so the delayed timeout
        // message does not keep a destroyed presenter alive; if the presenter is gone, only the
        // toast is shown.
        timeoutHandler = new WeakHandler<P2PCallPresenter>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mView.toastMessage("等待超时，请稍后重试");
                P2PCallPresenter p2PCallPresenter = mWeakReferenceObject.get();
                if (p2PCallPresenter != null) {
                    p2PCallPresenter.onLeaveRoom();
                }
            }
        };
    }

    /**
     * Re-applies the engine beauty settings on the main thread whenever a `BeautyOptionsEvent` is
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetBeautyOptionsEvent(BeautyOptionsEvent event) {
        resetBeautyOptions();
    }

    /**
     * Order matters here. The ringtone stops first. An empty `roomId` closes the page before any
     * engine work. The timeout is cleared. The listener is added before `joinChannel`, so the join
     * callbacks reach it. Preview and beauty settings are in place before the channel is joined.
     */
    private void initCall() {
        SoundHelper.getInstance().stopSound(RingtoneType.CALL_AV_CHAT_RING);
        if (TextUtils.isEmpty(roomId)) {
            mView.closeCurrPage();
            return;
        }

        scheduleTimeout(false);
        initRtcEngine();
        setupRemoteVideo();
        resetBeautyOptions();
        joinChannel();
    }

    private void initRtcEngine() {
        rtcManager.init(mContext);
        AgoraManager.getInstance().addListener(rtcEventListener);
    }

    private void joinChannel() {
        rtcManager.joinChannel(roomId, myUid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCameraBeautyOptions(StubHolder stubHolder) {
        stubHolder.getIndex();
        throw null;
    }

    /**
     * Creates the local preview once, hands it to the view as the local view, and binds it to
     * `myUid`.
     */
    private void setupRemoteVideo() {
        if (remoteView == null) {
            remoteView = rtcManager.createLocalPreview();
            mView.setLocalView(remoteView);
        }
        rtcManager.setupLocalVideo(remoteView, myUid);
    }

    /**
     * Creates the peer's view once, hands it to the view as the remote view, and binds it to the
     * given uid from `onUserJoined`.
     */
    private void setupLocalVideo(int uid) {
        if (localView == null) {
            localView = rtcManager.createRemoteView();
            mView.setRemoteView(localView);
        }
        rtcManager.setupRemoteView(localView, uid);
    }

    // 混流转码地址
    private void startLiveTranscoding() {
        // Builds a 720x640 canvas with two 360x640 tiles side by side: `myUid` at x=0 and
        // `peerUid` at x=360, so 360+360 fills the width. At 15 fps, a GOP of 30 frames puts a key
        // frame every 2 seconds.
        LiveTranscoding transcoding = new LiveTranscoding();
        transcoding.height = 640;
        transcoding.width = 720;
        transcoding.videoBitrate = 1000;
        transcoding.lowLatency = true;
        transcoding.userCount = 2;
        transcoding.videoFramerate = 15;
        transcoding.videoGop = 30;
        LiveTranscoding.TranscodingUser user1 = new LiveTranscoding.TranscodingUser();
        user1.uid = myUid;
        user1.x = 0;
        user1.y = 0;
        user1.width = 360;
        user1.height = 640;
        transcoding.addUser(user1);

        LiveTranscoding.TranscodingUser user2 = new LiveTranscoding.TranscodingUser();
        user2.uid = peerUid;
        user2.x = 360;
        user2.y = 0;
        user2.width = 360;
        user2.height = 640;
        // The order in which the tiles are added depends on `isGoddessSelf`; the layout comes from
        // each tile's x and y.
        if (isGoddessSelf) {
            transcoding.addUser(user1);
            transcoding.addUser(user2);
        } else {
            transcoding.addUser(user2);
            transcoding.addUser(user1);
        }

        // The layout is set before the publish URL is added, so the pushed stream uses this mix.
        rtcManager.setLiveTranscoding(transcoding);
        rtcManager.addPublishStreamUrl(agoraUrl);
    }

    private void enableMic(final boolean enable) {
        if (rtcManager != null) {
            rtcManager.setLocalAudioEnabled(enable);
        }
    }

    private void enableCamera(final boolean enable) {
        if (rtcManager != null) {
            rtcManager.setLocalVideoEnabled(enable);
        }
    }

    /**
     * Showing the loading state mutes the local mic and enables recharge; hiding it reverses both.
     * `micOn` keeps the result for `onStart`.
     */
    @Override
    public void setLoadingVisible(boolean visible) {
        micOn = !visible;
        enableMic(micOn);
        mView.setRechargeEnabled(visible);
    }

    /**
     * When `leaveChannel` returns true, the page is closed later by the `onLeaveChannel` callback;
     * otherwise it is closed here directly.
     */
    @Override
    public void onLeaveRoom() {
        if (!rtcManager.leaveChannel()) mView.closeCurrPage();
    }

    /**
     * Sends a room-ready request for `peerUid`. A response code of 200 toasts the server message
     * and disables the view's camera control; any other code only toasts, and errors only hide the
     * loading view.
     */
    @Override
    public void onRoomReady() {
        mView.showLoadingView();
        AgoraApi.roomReady(peerUid).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable d) {
            }

            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                if (baseRespBean.getCode() == 200) {
                    mView.hideLoadingView();
                    mView.toastMessage(baseRespBean.getMessage());
                    mView.setCameraEnabled(false);
                } else {
                    mView.hideLoadingView();
                    mView.toastMessage(baseRespBean.getMessage());
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                mView.hideLoadingView();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Despite the name, `enabled` is passed to `muteAllRemoteAudio`, so true silences the peer.
     */
    public void setSpeakerEnabled(boolean enabled) {
        if (rtcManager != null) {
            rtcManager.muteAllRemoteAudio(enabled);
        }
    }

    public void resetBeautyOptions() {
        rtcManager.applyBeautyEffects();
    }

    /**
     * Re-binds the existing local preview (`remoteView`) and asks the engine wrapper to set up
     * remote video again.
     */
    @Override
    public void endCall() {
        rtcManager.setLocalPreview(remoteView);
        rtcManager.setupRemoteVideo();
    }

    @Override
    public void startCall() {
        if (rtcManager != null) {
            rtcManager.switchCamera();
        }
    }

    /**
     * True only after `onJoinChannelSuccess` has run, not when the peer joins.
     */
    @Override
    public boolean isCalling() {
        return connected;
    }

    private void setRemoteVideoOff(boolean off) {
        if (rtcManager != null) {
            rtcManager.muteAllRemoteVideo(off);
        }
    }

    /**
     * Stores the flag as `speakerOn`, so true mutes all remote audio and `onStart` keeps it muted.
     * The same flag is passed to the view's mic control.
     */
    @Override
    public void setRoomLocked(boolean off) {
        speakerOn = off;
        setSpeakerEnabled(speakerOn);
        mView.setMicEnabled(off);
    }

    /**
     * Remembering `remoteCameraOff` stops `onStart` from unmuting remote video that was turned off
     * here.
     */
    @Override
    public void showRemoteViolation(boolean off, String message) {
        remoteCameraOff = off;
        setRemoteVideoOff(off);
        mView.showRemoteStatus(off, message);
    }

    /**
     * Values of zero or less are stored but leave the display unchanged. Minutes and seconds are
     * padded to two digits; hours appear only when non-zero and are not padded. For example, 3725
     * gives 1, 2 and 5, shown as "1:02:05", and 59 gives "00:59".
     */
    public void updateCallDuration(int duration) {
        callDuration = duration;
        String time = "";
        if (callDuration > 0) {
            int hour = callDuration / 3600;
            int minute = (callDuration % 3600) / 60;
            int second = callDuration % 60;
            if (hour > 0) {
                time = hour + ":";

            }
            if (minute >= 10) {
                time += minute + ":";

            } else {
                time += "0" + minute + ":";

            }
            if (second >= 10) {
                time += second;
            } else {
                time += "0" + second;
            }
            mView.showDuration(time);
        }
    }

    /**
     * Sends the refuse type as a room notification to the peer, then closes the page.
     */
    @Override
    public void onGameStart() {
        CustomNotificationSender.sendRoomNotification(CustomerNotificationMsgType.AVCHAT_REFUSE, yunxinAccid, roomId);
        mView.closeCurrPage();
    }

    /**
     * For users who are not goddesses, `answer_one_minute` decides whether to go on. A value of 2
     * shows the balance message with code `"4"`, a value of 3 shows code `"3"`, and both stop
     * here. Any other value, or a goddess user, continues to join the call. This path needs
     * `callInfo` to be set.
     */
    @Override
    public void onHangUp() {
        boolean isGoddess = UserSession.getInstance(mContext).isGoddess2();
        if (!isGoddess) {
            int type = callInfo.getAnswer_one_minute();
            if (2 == type) {
                mView.showGiftMessage("您的账户余额不足通话一分钟，请及时充值", "4");
                return;
            } else if (3 == type) {
                mView.showGiftMessage("", "3");
                return;
            }
        }

        mView.toggleMic();
        initCall();
        showCallDetails(roomId, "3", myUid, peerUid, roomId, "收到信令100呼起通话界面");
    }

    /**
     * True arms the 60 second timeout. False removes every pending message, including the 5 second
     * wait from `onJoinChannelSuccess`.
     */
    public void scheduleTimeout(boolean bStart) {
        if (bStart) {
            timeoutHandler.sendEmptyMessageDelayed(0, 60 * 1000);
        } else {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Entry point for both sides. Peer fields are copied only when `data` is non-null, but `myUid`
     * is always parsed from the session; `parseInt` throws `NumberFormatException` on a
     * non-numeric id. `cameraOn` starts equal to the goddess flag, so only the goddess side begins
     * with its camera on.
     */
    @Override
    public void showCallInfo(int callScene, AgoraCallInfoData data, CallType callType, int sourceType, String extra) {
        if (BaseBizAppLike.getInstance().isInitialized()) {
            mView.switchCamera();
        }
        scheduleTimeout(true);
        SoundHelper.getInstance().playSound(RingtoneType.CALL_AV_CHAT_RING, true);
        callSession = new P2PAVChatRegisterHelper(mView, this);
        callSession.register();
        this.callInfo = data;
        if (null != callInfo) {
            peerUid = callInfo.getUser_id();
            yunxinAccid = callInfo.getYunxin_accid();
            roomId = callInfo.getRoom_id();
            agoraUrl = callInfo.getAgora_url();

        }
        this.callType = callType;
        this.sourceType = sourceType;
        this.extra = extra;
        this.callScene = callScene;
        myUid = Integer.parseInt(UserSession.getInstance(mContext).getUserId2());
        isGoddessSelf = UserSession.getInstance(mContext).isGoddess2();
        cameraOn = isGoddessSelf;
        switch (this.callType) {
            case CALL:
                mView.setGiftButtonEnabled(isGoddessSelf);
                requestCall();
                break;
            case ACCEPT:
                mView.setVideoVisible(isGoddessSelf);
                break;
        }

    }

    /**
     * On success, stores the room, publish URL, call info and call id, passes the call info to the
     * view and reports step `"1"`. A null result or any error closes the page, so a caller never
     * waits without a room.
     */
    public void requestCall() {
        mView.showLoadingView();
        AgoraApi.requestCall(callScene, peerUid, sourceType, extra).map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<AgoraCallInfoData>(mView) {
            @Override
            public void handleResult(AgoraCallInfoData callInfoData) {
                mView.hideLoadingView();
                if (null == callInfoData) {
                    mView.closeCurrPage();
                    return;
                }
                roomId = callInfoData.getRoom_id();
                agoraUrl = callInfoData.getAgora_url();
                callInfo = callInfoData;
                mView.showCallInfo(callInfo);
                JSONObject jsonObject = new JSONObject();
                callId = callInfoData.getCall_id();
                showCallDetails(roomId, "1", myUid, peerUid, roomId, "call接口拨打电话");
            }

            @Override
            public void handleException(Throwable error, String errorCode, String errorMessage) {
                mView.hideLoadingView();
                mView.closeCurrPage();
            }

        });
    }

    /**
     * When a non-empty `cid` differs from `roomId`, the page closes with a hung-up toast; `roomId`
     * must already be set for that check. An empty `cid` skips the check. An already connected
     * call returns early, so a repeated event cannot join the channel twice.
     */
    @Override
    public void showRewardResult(String cid) {
        if (!TextUtils.isEmpty(cid) && !roomId.equals(cid)) {
            mView.toastMessage("已挂断");
            mView.closeCurrPage();
            return;
        }
        if (connected) {
            return;
        }
        mView.showRechargeDialog();
        mView.showGiftPanel();
        initCall();
    }

    /**
     * Tells the server that an unconnected call was cancelled. Results and errors are ignored, and
     * both toast hooks return false, so nothing is shown to the user.
     */
    public void cancelUnconnectedCall() {
        AgoraApi.cancelCall(roomId).map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<String>(mView) {
                    @Override
                    public void handleResult(String s) {

                    }

                    @Override
                    public void handleException(Throwable error, String code, String msg) {

                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });
    }

    /**
     * Sends `roomId` with the last `callDuration` in seconds, as set by `updateCallDuration`; the
     * response is ignored silently.
     */
    public void hangUpConnectedCall() {
        AgoraApi.hangUp(roomId, callDuration)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<String>(mView) {
                    @Override
                    public void handleResult(String s) {

                    }

                    @Override
                    public void handleException(Throwable error, String code, String msg) {

                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });
    }

    /**
     * Called once per side when both parties reach the channel: by the caller after its own join,
     * and by the accepting side when the peer joins. Outcomes are only logged.
     */
    public void endCall2() {
        AgoraApi.endCall(roomId)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<String>(mView) {
                    @Override
                    public void handleResult(String s) {
                        Log.d("handleResult", s);
                    }

                    @Override
                    public void handleException(Throwable error, String code, String msg) {
                        Log.d("handleResult", msg);
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                });
    }

    /**
     * Builds the payload `{caller_uid, callee_uid, channel, des}` and sends it with the step code
     * `type`; `channel` also travels separately as a request argument. The catch covers exceptions
     * thrown while building the JSON; replies and errors are discarded without a toast.
     */
    @Override
    public void showCallDetails(String channel, String type, int callerUid, int calleeUid, String channelName, String des) {
        JSONObject params = new JSONObject();
        try {
            params.put("caller_uid", callerUid);
            params.put("callee_uid", calleeUid);
            params.put("channel", channelName);
            params.put("des", des);

            AgoraApi.sendCallDetails(channel, type, params.toString())
                    .map(RespTransformers.dataCheck())
                    .subscribeWith(new ResultObserver<Void>(mView) {
                        @Override
                        public void handleException(Throwable error, String code, String msg) {

                        }

                        @Override
                        public void handleResult(Void aVoid) {

                        }

                        @Override
                        public boolean isToastBusinessError() {
                            return false;
                        }

                        @Override
                        public boolean isToastCommError() {
                            return false;
                        }
                    });
        } catch (Exception e) {
            e.getStackTrace();
        }


    }

    /**
     * Stores `cameraOn` so that `onStart` restores the same state, then switches the engine camera
     * and updates the local status overlay.
     */
    @Override
    public void showLocalViolation(boolean off, String message) {
        cameraOn = !off;
        enableCamera(cameraOn);
        mView.showLocalStatus(off, message);
    }

    /**
     * Only updates the view's camera control; the engine camera is not touched here.
     */
    @Override
    public void setLocalVideoEnabled(boolean enabled) {
        mView.setCameraEnabled2(enabled);
    }

    /**
     * A non-empty `cid` is shown as the toast text. The page closes only when `uid` matches
     * `roomId`, which must be non-null. On the calling side, a refusal also opens the busy or
     * reject page.
     */
    @Override
    public void showCallEnded(String cid, String uid, boolean isRefuse) {
        if (!TextUtils.isEmpty(cid)) mView.toastMessage(cid);
        if (roomId.equals(uid)) {
            mView.closeCurrPage();
            if (isRefuse && CallType.CALL == callType)
                openBusyRejectPage();
        }
    }

    /**
     * Sends the accept request for `peerUid`. Code 200 enables the view's camera control; other
     * codes only toast, and errors only hide the loading view.
     */
    @Override
    public void onCallConnected() {
        mView.showLoadingView();
        AgoraApi.acceptCall(peerUid).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull io.reactivex.disposables.Disposable d) {
            }

            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                if (baseRespBean.getCode() == 200) {
                    mView.hideLoadingView();
                    mView.toastMessage(baseRespBean.getMessage());
                    mView.setCameraEnabled(true);
                } else {
                    mView.hideLoadingView();
                    mView.toastMessage(baseRespBean.getMessage());
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                mView.hideLoadingView();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Tears down in order: timeout, ringtone, EventBus and the call session, then leaves the
     * channel. The listener is removed before the engine manager is destroyed. Finally,
     * `connected` selects the server report: a hang-up with the duration and step `"-2"`, or a
     * cancel with step `"-1"`.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        scheduleTimeout(false);
        SoundHelper.getInstance().stopSound(RingtoneType.CALL_AV_CHAT_RING);
        EventBus.getDefault().unregister(this);

        if (callSession != null) {
            callSession.unregister();
        }
        onLeaveRoom();
        AgoraManager.getInstance().removeListener(rtcEventListener);
        AgoraManager.getInstance().destroy();
        if (connected) {
            hangUpConnectedCall();
            showCallDetails(roomId, "-2", myUid, peerUid, roomId, "接通挂断");
        } else {
            cancelUnconnectedCall();
            showCallDetails(roomId, "-1", myUid, peerUid, roomId, "未接通挂断");
        }
    }

    /**
     * Re-applies only the states still recorded as on (mic, camera), plus unmuted remote audio and
     * video, so a mute made while paused stays in place.
     */
    @Override
    public void onStart() {
        if (micOn) enableMic(true);
        if (cameraOn) enableCamera(true);
        if (!speakerOn) setSpeakerEnabled(false);
        if (!remoteCameraOff) setRemoteVideoOff(false);
    }

    @Override
    public void onStop() {
        // The camera is always switched off while the screen is stopped; `onStart` turns it back
        // on only if `cameraOn` is true.
        enableCamera(false);
    }

    /**
     * Sends a P2P custom notification to the given messaging account with content `{"type": <type
     * code>, "data": {"room_id": channelName}}`. It is delivered only to online users, with push
     * and unread count enabled.
     */
    public void sendNotification(CustomerNotificationMsgType type, String yunxin_accid, String channelName) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(yunxin_accid);
        notification.setSessionType(SessionTypeEnum.P2P);

        com.alibaba.fastjson.JSONObject content = new com.alibaba.fastjson.JSONObject();
        content.put("type", type.getType());
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject();
        data.put("room_id", channelName);
        content.put("data", data);
        notification.setContent(content.toString());

        notification.setSendToOnlineUserOnly(true);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = true;
        config.enableUnreadCount = true;
        notification.setConfig(config);

        NIMClient.getService(MsgService.class)
                .sendCustomNotification(notification)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        // A failed send reports step `"4"` with a send-failure description;
                        // exceptions are ignored.
                        showCallDetails(
                                roomId, "4", myUid, peerUid, roomId, "点击接受通话后并加入声网成功后发送1001信令失败"
                        );
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    /**
     * Opens the busy or reject page with the peer's avatar, nickname and messaging id from
     * `callInfo`, which must be non-null, plus the user's own goddess flag as 1 or 0.
     */
    public void openBusyRejectPage() {
        RouteRequest builder = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/goddess_busy_reject");
        builder.putString("avatar", callInfo.getAvatar());
        builder.putString("nickname", callInfo.getNickname());
        builder.putString("yunxin_id", callInfo.getYunxin_accid());
        builder.putInt("is_goddess", UserSession.getInstance(mContext).isGoddess2() ? 1 : 0);
        builder.go(mContext);
    }
}
