/*
 * Runs an anchor's live room. showPkInfo stores the host id, live item id and push url, registers
 * a LiveRoomObserver and calls enterRoomChecked, which sets up the RTC engine, local preview and
 * beauty effects, joins the channel and pulls recent chat history. Once the join succeeds, the
 * engine listener loads the live item and starts a single-user transcoding, adding the CDN push
 * url only the first time. A PK runs through onPkMessage (start a cross-channel relay, arm a 20 s
 * timeout), hidePkPanel (lay the remote video beside the local one) and endPk (report the outcome
 * to the server). leaveRoom and onDestroy tear the engine, chat room and observers down, and
 * EventBus delivers PK flag and beauty events on the main thread.
 */
package com.yr.agora.business.live.liveroom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.yr.agora.AgoraManager;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.CloseRoomInfo;
import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.PKMessageBean;
import com.yr.agora.effect.BeautyType;
import com.yr.agora.event.RtcEventListener;
import com.yr.agora.holder.BeautyOptionsEvent;
import com.yr.agora.holder.IntPair;
import com.yr.agora.holder.StubHolder;
import com.yr.agora.holder.ValueHolder;
import com.yr.agora.preview.RtcVideoController;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.tool.ToastUtil;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.uikit.handler.WeakHandler;
import com.yr.user.UserSession;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.ChannelMediaInfo;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also implements LiveRoomView, so the PK, loading and info callbacks below arrive through that
 * interface, and the presenter passes itself to LiveRoomObserver.
 */
public class LiveRoomPresenter extends BasePresenter<LiveRoomView2> implements LiveRoomView {


    /**
     * Both the chat room id and the RTC channel name; it is the host id from showPkInfo, and an
     * empty value makes enterRoomChecked close the page.
     */
    private String roomId;
    private String liveItemId;
    private LiveRoomObserver liveRoomObserver;
    /**
     * Parsed from the session user id in showPkInfo. It is the RTC uid, the destination uid of the
     * relay and the local user in both transcoding layouts.
     */
    private int userId;
    private SurfaceView localSurface;
    /**
     * Set by onUserJoined during a PK and used by hidePkPanel; it stays 0 until a PK partner
     * joins.
     */
    private int remoteUid;
    /**
     * Stays 0 until onPkMessage stores the id from a PK response; onUserJoined ignores joins while
     * it is 0.
     */
    private int pkId;
    HashMap<BeautyType, Float> volumes = new HashMap<>();

    RtcVideoController agoraEngine = new RtcVideoController();

    /**
     * Any message it receives ends the current PK with result 2. onPkMessage sends it one delayed
     * by 20 s, and onUserJoined clears it.
     */
    public WeakHandler pkTimeoutHandler;

    public LiveRoomPresenter(Context context, LiveRoomView2 view) {
        super(context, view);
        EventBus.getDefault().register(this);
        // The presenter is reached through mWeakReferenceObject, and endPk is skipped when that
        // reference has been cleared.
        pkTimeoutHandler = new WeakHandler<LiveRoomPresenter>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                LiveRoomPresenter referenceObj = mWeakReferenceObject.get();
                if (referenceObj!=null)
                referenceObj.endPk(pkId,2);
            }
        };
    }


    /**
     * Enters the NIM chat room through NimUIKit, then asks for up to 10 text or image messages
     * older than the current time.
     */
    private void loadMessageHistory() {
        NimUIKit.loginroom(roomId);
        MsgTypeEnum[] pullmessageTypes = {
            MsgTypeEnum.text,
            MsgTypeEnum.image
        };
        int[] pullmessageValues = new int[pullmessageTypes.length];
        for (int i = 0; i < pullmessageTypes.length; i++) {
            pullmessageValues[i] = pullmessageTypes[i].getValue();
        }

        long time = System.currentTimeMillis();
        NIMClient.getService(ChatRoomService.class).pullMessageHistoryExType(roomId, time, 10, QueryDirectionEnum.QUERY_OLD, pullmessageTypes)
            .setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                @Override
                public void onSuccess(List<ChatRoomMessage> messageHistory) {

                    // A QUERY_OLD pull runs backwards from the anchor time, so reversing hands the
                    // view oldest-first order: messages at t3, t2, t1 become t1, t2, t3.
                    Collections.reverse(messageHistory);
                    mView.showMsgList(messageHistory);
                }

                // Failures and exceptions are ignored, so showMsgList is never called in those
                // cases.
                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
    }

    /**
     * Lets addPublishStreamUrl run only once, although startTranscoding runs again on each join
     * success and from hideLoading.
     */
    private boolean firstPush = true;

    /**
     * Initialises the controller and subscribes engineListener through AgoraManager; leaveRoom
     * removes the same listener.
     */
    private void initAgora() {
        agoraEngine.init(mContext);

        AgoraManager.getInstance().addListener(engineListener);
    }

    private RtcEventListener engineListener = new RtcEventListener() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            loadLiveItem(liveItemId);
            startTranscoding();

        }

        @Override
        public void onUserOffline(int uid, int reason) {
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            // A join that arrives before onPkMessage has stored a pkId is not treated as a PK
            // partner and is ignored.
            if (pkId == 0) {
                //还没收到pk请求响应协议
                return;
            }
            // The partner's arrival cancels the pending 20 s timeout. Result 1 is reported through
            // endPk 3 s later, on a Handler created for the calling thread.
            pkTimeoutHandler.removeCallbacksAndMessages(null);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    endPk(pkId, 1);
                }
            }, 3000);
            // hidePkPanel later binds the remote view and the two-user layout to this uid.
            remoteUid = uid;
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {

        }


        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
            mView.closeCurrPage();
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            // Only CONNECTION_STATE_FAILED is acted on; the other listed states break out without
            // doing anything.
            switch (state) {
                case Constants.CONNECTION_STATE_DISCONNECTED:

                    break;
                case Constants.CONNECTION_STATE_CONNECTING:

                    break;
                case Constants.CONNECTION_STATE_CONNECTED:

                    break;
                case Constants.CONNECTION_STATE_RECONNECTING:

                    break;
                // Shows a toast and then a non-cancelable dialog. Its positive button calls
                // showPkResult with liveItemId and result 1, which leaves the room and closes the
                // live through the server.
                case Constants.CONNECTION_STATE_FAILED:

                    ToastUtil.show(mContext, "网络连接失败");
                    CommonDialog.CommonDialogBuilder commonDialogBuilder = new CommonDialog.CommonDialogBuilder(mContext);
                    commonDialogBuilder.setTitle("网络异常");
                    commonDialogBuilder.setMessage("网络连接失败,请重新开播");
                    commonDialogBuilder.setPositiveButton("我知道了");
                    commonDialogBuilder.setNegativeButton("");
                    commonDialogBuilder.setGravity(Gravity.CENTER);
                    commonDialogBuilder.setDialogClickListener(new CommonDialog.DialogClickListener() {
                        @Override
                        public void onNegClick() {
                        }

                        @Override
                        public void onPosClick() {
                            showPkResult(liveItemId, 1, "");
                        }
                    });
                    commonDialogBuilder.setCancelable(false);
                    commonDialogBuilder.create().show();
                    break;
            }

        }

        @Override
        public void onConnectionLost() {
            CommonDialog.CommonDialogBuilder commonDialogBuilder = new CommonDialog.CommonDialogBuilder(mContext);
            commonDialogBuilder.setTitle("网络异常");
            commonDialogBuilder.setMessage("网络连接断开,请检查网络设置");
            commonDialogBuilder.setPositiveButton("我知道了");
            commonDialogBuilder.setNegativeButton("");
            commonDialogBuilder.setGravity(Gravity.CENTER);
            commonDialogBuilder.setDialogClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onNegClick() {

                }

                @Override
                public void onPosClick() {

                }
            });
            commonDialogBuilder.setCancelable(false);
            commonDialogBuilder.create().show();
        }

        @Override
        public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        }
    };


    /**
     * An empty roomId closes the page before any engine setup. Otherwise initAgora runs before
     * joinChannel, so engineListener is already subscribed when onJoinChannelSuccess fires.
     */
    private void enterRoomChecked() {
        if (TextUtils.isEmpty(roomId)) {
            mView.closeCurrPage();
            return;
        }
        initAgora();
        setupLocalPreview();
        resetBeautyOptions();
        joinChannel();
        loadMessageHistory();

    }

    private void joinChannel() {
        agoraEngine.joinChannel(roomId, userId);
    }


    /**
     * Full 720x1280 canvas filled by the local user at 1000 Kbps and 15 fps. A GOP of 30 frames
     * gives one key frame every 30 / 15 = 2 seconds.
     */
    private void startTranscoding() {

        //推流到agora服务器、合流推送到CDN
        LiveTranscoding liveTranscoding = new LiveTranscoding();
        liveTranscoding.height = 1280;
        liveTranscoding.width = 720;
        liveTranscoding.videoBitrate = 1000;
        liveTranscoding.lowLatency = true;
        liveTranscoding.userCount = 1;
        liveTranscoding.videoFramerate = 15;
        liveTranscoding.videoGop = 30;

        LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
        user.uid = userId;
        user.x = 0;
        user.y = 0;
        user.width = liveTranscoding.width;
        user.height = liveTranscoding.height;

        liveTranscoding.addUser(user);

        agoraEngine.setLiveTranscoding(liveTranscoding);
        // Clearing firstPush before the call keeps later runs, from a rejoin or from hideLoading,
        // from adding the push url again.
        if (firstPush) {
            firstPush = false;
            agoraEngine.addPublishStreamUrl(pushUrl);
        }

    }

    /**
     * CDN address stored by showPkInfo; only the first startTranscoding reads it.
     */
    private String pushUrl;

    /**
     * The SurfaceView is created and handed to the view once, and each call rebinds it to the
     * engine for userId.
     */
    private void setupLocalPreview() {
        if (localSurface == null) {
            localSurface = agoraEngine.createLocalPreview();
            mView.showLocalSurface(localSurface);
        }

        agoraEngine.setupLocalVideo(localSurface, userId);
    }


    //开启跨频道合流，
    private void startChannelRelay(String targetRoomName) {
        // 配置源频道属性
        ChannelMediaInfo srcChannelInfo = new ChannelMediaInfo(roomId, null, 0);
        // 配置目标频道属性
        ChannelMediaInfo destChannelInfo = new ChannelMediaInfo(targetRoomName, null, userId);
        //启动跨频道合流
        ChannelMediaRelayConfiguration config = new ChannelMediaRelayConfiguration();
        config.setSrcChannelInfo(srcChannelInfo);
        config.setDestChannelInfo(targetRoomName, destChannelInfo);
        agoraEngine.startMediaRelay(config);
    }


    /**
     * Removes engineListener before destroying the manager, then exits the NIM chat room, disables
     * local video, leaves the channel and unregisters the observer. Both onDestroy and
     * showPkResult reach it, and the null check covers a presenter on which showPkInfo never ran.
     */
    public void leaveRoom() {
        AgoraManager.getInstance().removeListener(engineListener);
        AgoraManager.getInstance().destroy();

        NimUIKit.exitChatRoom(roomId);
        agoraEngine.setLocalVideoEnabled(false);
        agoraEngine.leaveChannel();
        if (liveRoomObserver != null)
            liveRoomObserver.unregister();
    }


    @SuppressLint("CheckResult")
    public void loadLiveItem(String liveItemId) {
        AgoraApi.getLiveItem(liveItemId)
            .map(RespTransformers.dataCheck())
            .subscribeWith(new ResultObserver<LiveItemBean>(mView) {
                @Override
                public void handleException(Throwable e, String code, String msg) {
                    Log.d("handleException", msg);
                }

                @Override
                public void handleResult(LiveItemBean data) {
                    mView.showLiveItem(data);
                }
            });
    }


    @Override
    public void hideLoading() {
        mView.showLocalSurface(localSurface);
        agoraEngine.setLocalPreview(localSurface);
        agoraEngine.stopMediaRelay();
        startTranscoding();
    }

    @Override
    public void hidePkPanel() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //删除本地画面,重置
                agoraEngine.setLocalPreview(localSurface);
                mView.removeSurface(localSurface);
                //创建远程画面
                SurfaceView remoteSurface = agoraEngine.createRemoteView();
                // Puts the remote SurfaceView above the local one in the window, so both stay
                // visible.
                remoteSurface.setZOrderMediaOverlay(true);
                mView.addSurface(remoteSurface);
                //设置远程画面
                agoraEngine.setupRemoteView(remoteSurface, remoteUid);
                //合流推流
                startPkTranscoding(remoteUid);
            }
        });
    }

    @Override
    public void dismissPkDialog() {
        // Stops the relay started by startChannelRelay.
        agoraEngine.stopMediaRelay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // leaveRoom runs first, and the EventBus registration from the constructor is undone last.
        leaveRoom();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        // Re-enables local video whenever the screen starts.
        setEngineActive(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pkFlagChangeEvent(ValueHolder valueHolder) {
        mView.setPkState(valueHolder.getValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetBeautyOptionsEvent(BeautyOptionsEvent valueHolder) {
        resetBeautyOptions();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCameraBeautyOptions(StubHolder valueHolder) {
        valueHolder.getIndex();
        throw null;
    }

    /**
     * Used by onStart to switch local video on.
     */
    private void setEngineActive(boolean active) {
        if (agoraEngine != null)
            agoraEngine.setLocalVideoEnabled(active);
    }

    public void resetBeautyOptions() {
        agoraEngine.applyBeautyEffects();

    }

    @Override
    public void onPkMessage(PKMessageBean pkMessage) {
        pkId = pkMessage.getPkId();
        EventBus.getDefault().post(new IntPair(pkMessage.getResponse(), pkMessage.getUid()));
        if (pkMessage.getResponse() != 1) {
            //收到拒绝，
            return;
        }
        // When the responder is this user, the relay goes to pk_roomid, otherwise to roomid. For
        // example, with userId 5 and uid 5 the target is pk_roomid.
        if (userId == pkMessage.getUid()) {
            startChannelRelay(String.valueOf(pkMessage.getPk_roomid()));
        } else {
            startChannelRelay(String.valueOf(pkMessage.getRoomid()));
        }
        mView.showPkMessage(pkMessage);
        // After 20000 ms, unless onUserJoined cleared it, the handler calls endPk with result 2.
        pkTimeoutHandler.sendEmptyMessageDelayed(0, 20000);
    }

    @Override
    public void showPkInfo(String hostId, String liveItemId, String pushUrl) {
        // Integer.parseInt throws for a non-numeric session user id, which happens before any
        // field below is set.
        this.userId = Integer.parseInt(UserSession.getInstance(mContext).getUserInfo().getUserId());
        this.roomId = hostId;
        this.liveItemId = liveItemId;
        this.pushUrl = pushUrl;
        liveRoomObserver = new LiveRoomObserver(mView, this);
        liveRoomObserver.register();
        enterRoomChecked();
    }

    /**
     * Side-by-side 720x640 canvas: each user is 720 / 2 = 360 wide and the full 640 high, with the
     * local user at x 0 and the remote user at x 360.
     */
    private void startPkTranscoding(int remoteUid) {
        LiveTranscoding liveTranscoding = new LiveTranscoding();
        liveTranscoding.height = 640;
        liveTranscoding.width = 720;
        liveTranscoding.videoBitrate = 1000;
        liveTranscoding.lowLatency = true;
        liveTranscoding.userCount = 2;
        liveTranscoding.videoFramerate = 15;//帧率
        liveTranscoding.videoGop = 30;

        LiveTranscoding.TranscodingUser localUser = new LiveTranscoding.TranscodingUser();
        localUser.uid = userId;
        localUser.x = 0;
        localUser.y = 0;
        localUser.height = liveTranscoding.height;
        localUser.width = liveTranscoding.width / 2;
        liveTranscoding.addUser(localUser);

        LiveTranscoding.TranscodingUser remoteUser = new LiveTranscoding.TranscodingUser();
        remoteUser.uid = remoteUid;
        remoteUser.x = liveTranscoding.width / 2;
        remoteUser.y = 0;
        remoteUser.height = liveTranscoding.height;
        remoteUser.width = liveTranscoding.width / 2;
        liveTranscoding.addUser(localUser);
        liveTranscoding.addUser(remoteUser);
        agoraEngine.setLiveTranscoding(liveTranscoding);

    }

    @Override
    @SuppressLint("CheckResult")
    public void showPkResult(String pkId, int result, String bean) {
        mView.showLoadingView();
        leaveRoom();
        AgoraApi.closeLive(pkId, result)
            .map(RespTransformers.dataCheck())
            .subscribeWith(new ResultObserver<CloseRoomInfo>(mView) {
                @Override
                public void handleException(Throwable e, String code, String msg) {
                    mView.hideLoadingView();
                    mView.closeCurrPage();
                }

                @Override
                public void handleResult(CloseRoomInfo data) {
                    mView.hideLoadingView();
                    data.setCloseInfo(bean);
                    mView.showCloseInfo(data);
                }
            });

    }

    @SuppressLint("CheckResult")
    public void endPk(int pkId, int result) {
        if (result == 2) {
            mView.toastMessage("合流超时");
            agoraEngine.stopMediaRelay();
        }
        mView.hideLoadingView2();
        AgoraApi.endPk(pkId, result)
            .map(RespTransformers.dataCheck())
            .subscribeWith(new ResultObserver<Void>(mView) {
                @Override
                public void handleException(Throwable e, String code, String msg) {
                }

                @Override
                public void handleResult(Void data) {
                }
            });

    }


}
