/*
 * Runs a one-to-one audio call over an Agora RTC engine and drives the call screen through mView.
 * showCallOptions is the entry point: it stores the call parameters, starts the ringtone, a
 * one-minute timeout and a heartbeat registration, and for outgoing calls fetches call info that
 * replaces the channel name. initCall, reached from onHangUp or showRewardResult, stops the ring,
 * cancels the timeout, creates an audio-only engine and joins the channel. The rtcListener
 * callbacks then mark the call as joined, report its start, tick the duration display, and close
 * the page when the peer drops or the channel is left. onDestroy tears down the timer, heartbeat
 * and engine, then reports the call as ended or cancelled depending on whether the join ever
 * succeeded.
 */
package com.yr.agora.business.p2p.call2;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.yr.agora.AgoraManager;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.business.p2p.P2PAVChatRegisterHelper;
import com.yr.agora.business.p2p.game.GameLotteryActivity;
import com.yr.agora.effect.CallType;
import com.yr.agora.event.RtcEventListener;
import com.yr.agora.utils.CustomNotificationSender;
import com.yr.base.helper.SoundHelper;
import com.yr.base.constant.RingtoneType;
import com.yr.base.mvp.ActivityStack;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.LogUtil;
import com.yr.uikit.handler.WeakHandler;
import com.yr.user.UserSession;
import com.yr.usermanager.model.BaseRespBean;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class CallPresenter extends BasePresenter<CallInfoProvider> implements CallInfoView {

    /**
     * Pending one-second follow-up tick scheduled from the latest RTC stats; each stats callback
     * disposes it and replaces it.
     */
    private Disposable timerDisposable;
    /**
     * Created and registered in showCallOptions; onDestroy unregisters it only if showCallOptions
     * ran.
     */
    private P2PAVChatRegisterHelper callHeartbeat;


    @SuppressLint("HandlerLeak")
    public CallPresenter(Context context, CallInfoProvider view) {
        super(context, view);

    }


    //==========================声网部分========================
    private RtcEngine rtcEngine;
    /**
     * Passed unchanged to joinChannel; nothing in this class assigns it, so the join uses null.
     */
    private String token = null;
    /**
     * Chooses the branch in showCallOptions and whether onJoinChannelSuccess notifies the peer;
     * showCallEnded opens the busy page only for CALL.
     */
    private CallType callType;
    /**
     * Parsed from the session user id in showCallOptions, so a non-numeric id throws
     * NumberFormatException there.
     */
    private int uid;
    private String peerAccid;

    /**
     * Last value passed to updateDuration, in seconds; reportCallEnd sends it to the server.
     */
    private int duration;

    private int requestType;
    private int targetId;
    private String extraInfo;
    /**
     * Set by showCallOptions and overwritten by loadCallInfo; showRewardResult and showCallEnded
     * call equals on it, so it must be non-null before they run.
     */
    private String channelName;
    /**
     * Assigned only by a successful loadCallInfo; openBusyRejectPage reads it without a null
     * check.
     */
    private AgoraCallInfoData callInfo;

    /**
     * Both flags remember the user's choice so onStart can reapply it, including choices made
     * before the engine existed.
     */
    private boolean audioMuted = false;
    private boolean speakerOn = true;

    //是否已加入频道
    private boolean joined = false;

    /**
     * Stops the ring, validates the channel and returns early if an engine already exists, so
     * repeated calls never create a second engine or rejoin. An empty channel name closes the page
     * instead of joining. The timeout is cancelled before joining because the call is now being
     * answered.
     */
    private void initCall() {
        SoundHelper.getInstance().stopSound(RingtoneType.CALL_AV_CHAT_RING);

        if (TextUtils.isEmpty(channelName)) {
            mView.closeCurrPage();
            return;
        }

        if (rtcEngine != null) {
            return;
        }

        scheduleCallTimeout(false);

        initRtcEngine();
        joinChannel();
    }

    /**
     * Audio only: video is disabled on the engine. The listener added here is removed in onDestroy
     * before the manager is destroyed.
     */
    private void initRtcEngine() {
        rtcEngine = AgoraManager.getInstance().createEngine();

        rtcEngine.disableVideo();
        rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);

        AgoraManager.getInstance().addListener(rtcListener);
    }


    /**
     * The broadcaster role is set before joining because, in the live-broadcasting profile, only
     * broadcasters publish their own audio.
     */
    private void joinChannel() {
        rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        rtcEngine.joinChannel(token, channelName, "Extra Optional Data", uid);
    }

    /**
     * 都在忙页面
     */
    public void openBusyRejectPage() {
        // Depends on callInfo, so it only works after loadCallInfo succeeded; showCallEnded
        // reaches it only for the CALL type.
        RouteRequest routeRequest = Router.getInstance().createRequest("exampleapp://m.app.example/av_chat/goddess_busy_reject");
        routeRequest.putString("avatar", callInfo.getAvatar());
        routeRequest.putString("nickname", callInfo.getNickname());
        routeRequest.putString("yunxin_id", callInfo.getYunxin_accid());
        // The receiving page gets the goddess flag as 1 or 0 rather than a boolean.
        routeRequest.putInt("is_goddess", UserSession.getInstance(mContext).isGoddess2() ? 1 : 0);
        routeRequest.go(mContext);
    }

    /**
     * Reapplies the muted and speaker-off states; both setters do nothing until initCall has
     * created the engine.
     */
    @Override
    public void onStart() {
        if (audioMuted) {
            setLocalAudioEnabled(false);
        }

        if (!speakerOn) {
            setSpeakerEnabled(false);
        }

    }

    /**
     * The null check makes calls made before initCall harmless; the flag set by the caller still
     * lets onStart apply the state later.
     */
    private void setLocalAudioEnabled(boolean enabled) {
        if (rtcEngine != null) {
            rtcEngine.enableLocalAudio(enabled);
        }
    }

    private void setSpeakerEnabled(boolean enabled) {
        if (rtcEngine != null) {
            rtcEngine.setEnableSpeakerphone(enabled);
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Order matters: the timeout is cancelled first so it cannot fire onLeaveRoom during
        // teardown, and the listener is removed before the engine manager is destroyed.
        super.onDestroy();

        //销毁定时
        scheduleCallTimeout(false);

        SoundHelper.getInstance().stopSound(RingtoneType.CALL_AV_CHAT_RING);

        if (callHeartbeat != null) {
            callHeartbeat.unregister();
        }

        //销毁通话相关
        onLeaveRoom();

        AgoraManager.getInstance().removeListener(rtcListener);
        AgoraManager.getInstance().destroy();

        // joined is set only in onJoinChannelSuccess, so a call that never connected is reported
        // as cancelled instead of ended.
        if (joined) {
            reportCallEnd();
        } else {
            reportCallCancel();
        }
    }

    @Override
    public void onLeaveRoom() {
        // With an engine, the page closes later through the onLeaveChannel callback; without one,
        // nothing will call back, so it closes directly. The timeout handler also ends up here.
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        } else {
            mView.closeCurrPage();
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // Passing true stores the muted flag, disables local audio and enables recharge on the
        // view; false reverses all three.
        audioMuted = visible;
        setLocalAudioEnabled(!visible);
        mView.setRechargeEnabled(visible);
    }

    @Override
    public void setRoomLocked(boolean locked) {
        // The flag, the speakerphone and the view's mic control all follow the same value.
        speakerOn = locked;
        setSpeakerEnabled(speakerOn);
        mView.setMicEnabled(locked);
    }

    @Override
    public void setLocalVideoEnabled(boolean visible) {

    }

    /**
     * Posts roomReady for targetId; the loading view is hidden on success, on a non-200 code and
     * on error, but the camera is turned off only on code 200.
     */
    @Override
    public void onRoomReady() {
        mView.showLoadingView();
        AgoraApi.roomReady(targetId).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
            }

            @Override
            public void onNext(@NotNull BaseRespBean bean) {
                if (bean.getCode() == 200) {
                    mView.hideLoadingView();
                    mView.toastMessage(bean.getMessage());

                    mView.setCameraEnabled(false);
                } else {
                    mView.hideLoadingView();
                    mView.toastMessage(bean.getMessage());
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


    //======================声网回调=========

    private RtcEventListener rtcListener = new RtcEventListener() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Only the answering side tells the peer it accepted. joined is set before
            // reportCallStart so onDestroy picks the end report.
            if (CallType.ACCEPT == callType) {
                CustomNotificationSender.sendRoomNotification(CustomerNotificationMsgType.AVCHAT_ACCEPT, peerAccid, channelName);
            }
            joined = true;
            reportCallStart();
        }

        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
            // totalDuration is shown at once, then a delayed copy adds one second in case no new
            // stats arrive. Example: stats with 5 show 00:05, and a second later 00:06 unless the
            // next stats callback disposes the pending tick first.
            if (stats != null) {
                int totalDuration = stats.totalDuration;
                updateDuration(totalDuration);
                if (timerDisposable != null && !timerDisposable.isDisposed()) {
                    timerDisposable.dispose();
                }

                timerDisposable = io.reactivex.Observable.just(totalDuration)
                        .delay(1L, TimeUnit.SECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .map(new Function<Integer, Integer>() {
                            @Override
                            public Integer apply(Integer o) throws Exception {
                                return o + 1;
                            }
                        })
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                updateDuration(integer);
                            }
                        });
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // A game lottery screen on top of the stack is finished as well, so it does not
            // outlive the call page.
            Activity activity = ActivityStack.getTopActivity();
            if (activity instanceof GameLotteryActivity) {
                activity.finish();
            }
            mView.closeCurrPage();
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            //原因码为 7 时关闭当前页面
            if (7 == reason) {
                mView.closeCurrPage();
            }
        }

        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            // The page closes here after a leave started by onLeaveRoom, including one triggered
            // by the timeout.
            mView.closeCurrPage();
        }
    };

    @Override
    public void showLocalViolation(boolean show, String violationDesc) {

    }

    @Override
    public void showRemoteViolation(boolean show, String violationDesc) {

    }

    @Override
    public void onGameStart() {
        // Tells the peer the call was refused, then closes without touching the engine.
        CustomNotificationSender.sendRoomNotification(CustomerNotificationMsgType.AVCHAT_REFUSE, peerAccid, channelName);
        mView.closeCurrPage();
    }

    @Override
    public void onHangUp() {
        // Shows the recharge dialog and gift panel, then joins the call through initCall.
        mView.showRechargeDialog();
        mView.showGiftPanel();

        initCall();
    }

    @Override
    public void showRewardResult(String result) {
        // A non-empty result naming another channel closes this page with a hang-up toast.
        // Example: result "B" while channelName is "A" closes; an empty result or "A" goes on to
        // join.
        if (!TextUtils.isEmpty(result) && !channelName.equals(result)) {
            mView.toastMessage("已挂断");
            mView.closeCurrPage();
            return;
        }

        mView.showRechargeDialog();
        mView.showGiftPanel();
        initCall();
    }

    @Override
    public void showCallEnded(String errInfo, String channlName, boolean isInvalidCall) {
        if (!TextUtils.isEmpty(errInfo)) {
            mView.toastMessage(errInfo);
        }
        // Events for other channels only show their toast; the busy page opens only when the call
        // is invalid and this side placed it.
        if (channelName.equals(channlName)) {
            mView.closeCurrPage();
            if (isInvalidCall && CallType.CALL == callType) {
                //都在忙界面
                openBusyRejectPage();
            }
        }
    }

    @Override
    public void onCallConnected() {
        mView.showLoadingView();
        // Posts acceptCall for targetId; the camera is turned on only when the code is 200, and
        // the loading view is hidden in every outcome.
        AgoraApi.acceptCall(targetId).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean bean) {
                if (bean.getCode() == 200) {
                    mView.hideLoadingView();
                    mView.toastMessage(bean.getMessage());

                    mView.setCameraEnabled(true);
                } else {
                    mView.hideLoadingView();
                    mView.toastMessage(bean.getMessage());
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
     * 上报呼叫取消
     */
    public void reportCallCancel() {

        // Results and errors are ignored and both toast switches return false, so a failed cancel
        // report stays silent.
        ResultObserver<String> observer = new ResultObserver<String>(mView) {
            @Override
            public void handleResult(String s) {

            }

            @Override
            public void handleException(Throwable e, String code, String msg) {

            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }
        };
        AgoraApi.cancelCall(channelName).map(RespTransformers.dataCheck()).subscribeWith(observer);
    }

    /**
     * 上报结束情况
     */
    public void reportCallEnd() {

        ResultObserver<String> observer = new ResultObserver<String>(mView) {
            @Override
            public void handleResult(String s) {
                LogUtil.log(s);
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                LogUtil.log(msg);
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }
        };
        // Sends the last duration shown; if no stats ever arrived it is still 0.
        AgoraApi.endCall(channelName, duration).map(RespTransformers.dataCheck()).subscribeWith(observer);
    }

    /**
     * 上报开始情况
     */
    public void reportCallStart() {
        ResultObserver<String> observer = new ResultObserver<String>(mView) {
            @Override
            public void handleResult(String s) {

            }

            @Override
            public void handleException(Throwable e, String code, String msg) {

            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }
        };
        // Called from onJoinChannelSuccess, after joined is set.
        AgoraApi.startCall(channelName).map(RespTransformers.dataCheck()).subscribeWith(observer);
    }


    /**
     * 加载通话信息
     */
    public void loadCallInfo() {
        // A null result closes the page. Otherwise the room id replaces the channel name given to
        // showCallOptions, and the camera is enabled only when follow_status is 1.
        mView.showLoadingView();
        ResultObserver<AgoraCallInfoData> observer = new ResultObserver<AgoraCallInfoData>(mView) {
            @Override
            public void handleResult(AgoraCallInfoData data) {
                mView.hideLoadingView();

                if (data == null) {
                    mView.closeCurrPage();
                    return;
                }

                channelName = data.getRoom_id();
                callInfo = data;

                mView.showCallInfo(data);

                mView.setCameraEnabled(data.getFollow_status() == 1);
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                mView.hideLoadingView();
                mView.closeCurrPage();
            }
        };
        // dataCheck converts the response before the observer receives it; errors from it reach
        // handleException, which closes the page.
        AgoraApi.getCallInfo(requestType, targetId, extraInfo)
                .map(RespTransformers.dataCheck())
                .subscribeWith(observer);

    }


    /**
     * 一分钟通话超时
     */
    public void scheduleCallTimeout(boolean enable) {
        // Enabling posts a message delayed by 60000 ms; disabling removes every pending message
        // and callback on the handler. Enabling twice queues two messages.
        if (enable) {
            timeoutHandler.sendEmptyMessageDelayed(0, 60000);
        } else {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Holds the presenter weakly, so a message that fires after the presenter is collected does
     * nothing; otherwise it leaves the room.
     */
    public WeakHandler<CallPresenter> timeoutHandler = new WeakHandler<CallPresenter>(this) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CallPresenter callPresenter = mWeakReferenceObject.get();
            if (callPresenter != null) {
                callPresenter.onLeaveRoom();
            }
        }
    };


    /**
     * 更新通话时长
     */
    public void updateDuration(int duration) {
        this.duration = duration;
        // Values of 0 or less are stored but leave the display unchanged. Example: 3725 gives h=1,
        // m=2, s=5 and shows "1:02:05"; 65 shows "01:05". Hours have no padding and are dropped
        // when 0.
        if (this.duration > 0) {
            int h = this.duration / 3600;
            int m = this.duration % 3600 / 60;
            int s = (this.duration % 60);

            String time = h > 0 ? h + ":" : "";
            time += m >= 10 ? m + ":" : ("0" + m + ":");
            time += s >= 10 ? s + "" : ("0" + s);

            mView.showDuration(time);
        }
    }


    @Override
    public void showCallOptions(int requestType, CallType callType, int targetId, String peerAccId, String channelName, String extraInfo) {
        //一分钟呼叫超时
        scheduleCallTimeout(true);

        SoundHelper.getInstance().playSound(RingtoneType.CALL_AV_CHAT_RING, true);

        // Registers with the view and this presenter as the info view; onDestroy unregisters it.
        callHeartbeat = new P2PAVChatRegisterHelper(mView, this);
        callHeartbeat.register();

        this.requestType = requestType;
        this.callType = callType;
        this.targetId = targetId;
        this.peerAccid = peerAccId;
        this.channelName = channelName;
        this.extraInfo = extraInfo;
        this.uid = Integer.parseInt(UserSession.getInstance(mContext).getUserId2());

        boolean isGoddess = UserSession.getInstance(mContext).isGoddess2();

        // Outgoing calls load call info, which also replaces the channel name; accepted calls only
        // set video visibility; any other type only keeps the stored fields.
        switch (this.callType) {
            case CALL://发起通话
                mView.setGiftButtonEnabled(isGoddess);
                loadCallInfo();
                break;
            case ACCEPT://接受通话
                mView.setVideoVisible(isGoddess);
                break;
            default:
                break;
        }

    }

}
