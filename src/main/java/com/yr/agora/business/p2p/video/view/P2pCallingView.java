/*
 * Builds and drives the control overlay of a one-to-one video call. It looks up the layout's
 * controls, wires its buttons, and routes clicks to two collaborators: a VideoCallRenderView for
 * actions such as gifts, toasts and closing the page, and a VideoCallView for call control.
 * Callers hand it two SurfaceViews and the call's AgoraCallInfoData. A swapped flag and two
 * camera-closed flags keep tips and visibility with each surface when the windows trade places.
 * The first setLargeCameraState call after bindCallInfo starts a one-shot free countdown for first
 * calls, which can check the balance on the server and close the page; the view also queues up to
 * three short tips and shows a recharge banner and game dialogs.
 */
package com.yr.agora.business.p2p.video.view;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.user.UserSession;
import com.yr.user.type.LinkOrigin;
import com.yr.agora.AppRoutes;
import com.yr.agora.R;
import com.yr.agora.api.UserServerApi;
import com.yr.agora.business.live.liveroom.pk.view.dialog.PkGameListDialog;
import com.yr.agora.business.p2p.call.VideoCallRenderView;
import com.yr.agora.business.p2p.call.VideoCallView;
import com.yr.agora.dialog.OpenCameraDialog;
import com.yr.agora.dialog.ReceiveChargeDialog;
import com.yr.agora.dialog.ReceiveGameDialog;
import com.yr.agora.liveroom.dialog.WebViewDialog;
import com.yr.agora.business.p2p.game.GameTreasure.GameTreasureBoxActivity;
import com.yr.base.BaseBizAppLike;
import com.yr.base.observer.RespTransformers;
import com.yr.base.mvp.BaseAttachableView;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.tool.ClickUtils;
import com.yr.tool.ImageLoader;
import com.yr.usermanager.model.UserInfo;
import com.yr.usermanager.model.UserInfoIndexData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 音视频 通话时的 控制工具view
 *
 */

public class P2pCallingView extends BaseAttachableView<YRBaseActivity> implements View.OnClickListener {

    //免费倒计时布局 60s
    private View mFreeCountDownLayout;
    //主播免费倒计时布局 60s
    private View anchorFreeCountDownLayout;

    /**
     * Shows the user's free countdown, written each tick by startCallTimer as 60 minus the tick
     * index.
     */
    private TextView mCountDown;
    //提示文字 第1条
    private TextView mResult1Text;
    //提示文字 第2条
    private TextView mResult2Text;
    //提示文字 第3条
    private TextView mResult3Text;
    //游戏开关
    private ImageView gameSwitch;

    /**
     * Holds whichever surface is in the full-size slot; its children are removed and re-added on
     * every swap and on setLargeSurface.
     */
    private RelativeLayout mLargeVideoLayout;


    /**
     * Small overlay container; tapping it or its illegal-camera layout runs swapVideoViews.
     */
    private RelativeLayout mSmallVideoLayout;

    private TextView mSmallCameraTips;

    private View mSmallIllegalCameraLayout;

    private ImageView mFrontBackCamera;

    private ImageView mCameraSwitch;

    private ImageView mAvatarView;

    private TextView mNameText;

    private TextView mLargeCameraTips;

    private TextView mFunNumText;

    private ImageView mFunSwitch;

    private View mLargeIllegalCameraLayout;

    // 美颜开关
    private ImageView mBeautySwitch;

    /**
     * Plain duration text fed by setCallingDuration; it is hidden while either free countdown is
     * shown.
     */
    private TextView mCallingDuration;

    // 通话信息
    private AgoraCallInfoData mCallInfo;

    /**
     * False while mLargeSurface is in mLargeVideoLayout; true after an odd number of swaps, when
     * the two surfaces sit in each other's containers and each camera's tip moves with its
     * surface.
     */
    private boolean mIsSwapped;

    private SurfaceView mLargeSurface;

    private SurfaceView mSmallSurface;

    /**
     * Closed state of the small surface's camera, kept so swapVideoViews can reapply it after
     * moving the surfaces.
     */
    private boolean mIsSmallCameraClosed;

    /**
     * Closed state of the large surface's camera, set by setLargeCameraState and reapplied on
     * every swap.
     */
    private boolean mIsLargeCameraClosed;

    private VideoCallRenderView callListener;

    private VideoCallView callController;

    /**
     * Set once the countdown logic has run, so repeated setLargeCameraState calls start no second
     * timer.
     */
    private boolean mCountdownStarted;

    /**
     * Only the user countdown stores its Disposable here; it is used to stop ticks once the
     * activity finishes.
     */
    private Disposable mFreeCountDownDisposable;

    private ImageView mSwitchGiftBtn;
    private ImageView mGiftType;
    private ImageView mSwitchSoundImg;
    private ImageView mSwitchMicImg ;
    TextView mSmallChargeContent;
    TextView mGotoRechargeText;
    private RelativeLayout mRechargeTipLayout;
    private ImageView mRechargeButton;

    private TextView anchorCountDown;
    /**
     * Created lazily and reused by showPkGameDialog.
     */
    private com.yr.agora.business.live.liveroom.pk.view.dialog.PkGameListDialog pkDialog;
    private View hangUpButton;

    public P2pCallingView(YRBaseActivity activity, ViewGroup container,
                          VideoCallRenderView videoCallRenderView,
                          VideoCallView callController) {
        // The base class receives the host activity and parent container; it provides mActivity
        // and the mView used in initView.
        super(activity, container);
        this.callListener = videoCallRenderView;
        this.callController = callController;
    }

    @Override
    protected int getLayoutId() {
        // Every findViewById in initView reads from the view built from this layout.
        return R.layout.agora_activity_p2p_video_chat_calling_layout;
    }

    @Override
    protected void initView() {
        // Every later method assumes these references are set, so initView must run before any of
        // them.
        mFreeCountDownLayout = mView.findViewById(R.id.ll_free_count_down);
        anchorFreeCountDownLayout = mView.findViewById(R.id.ll_free_count_down_anchor);
        mCountDown = (TextView) mView.findViewById(R.id.tv_count_down);
        mResult1Text = (TextView) mView.findViewById(R.id.tv_result_01);
        mResult2Text = (TextView) mView.findViewById(R.id.tv_result_02);
        mResult3Text = (TextView) mView.findViewById(R.id.tv_result_03);
        gameSwitch = (ImageView) mView.findViewById(R.id.iv_switch_game);

        mLargeVideoLayout = (RelativeLayout) mView.findViewById(R.id.rl_large_video);
        mSmallVideoLayout = (RelativeLayout) mView.findViewById(R.id.rl_small_video);
        mSmallCameraTips = (TextView) mView.findViewById(R.id.tv_small_camera_tips);
        mSmallIllegalCameraLayout = mView.findViewById(R.id.ll_small_illegal_camera);
        mFrontBackCamera = (ImageView) mView.findViewById(R.id.iv_front_back_camera);
        mCameraSwitch = (ImageView) mView.findViewById(R.id.iv_switch_camera);

        mAvatarView = (ImageView) mView.findViewById(R.id.civ_portrait);
        mNameText = (TextView) mView.findViewById(R.id.tv_name);
        mLargeCameraTips = (TextView) mView.findViewById(R.id.tv_large_camera_tips);
        mFunNumText = (TextView) mView.findViewById(R.id.tv_fun_num);
        mFunSwitch = (ImageView) mView.findViewById(R.id.iv_switch_fun);
        mLargeIllegalCameraLayout = mView.findViewById(R.id.ll_large_illegal_camera);

        mBeautySwitch = (ImageView) mView.findViewById(R.id.iv_switch_beauty);
        mCallingDuration = (TextView) mView.findViewById(R.id.tv_calling_duration);
        mSwitchGiftBtn = (ImageView) mView.findViewById(R.id.iv_gift);
        mGiftType = mView.findViewById(R.id.iv_gift_type);
        hangUpButton = mView.findViewById(R.id.iv_hang_up);
        mSwitchSoundImg = (ImageView)mView.findViewById(R.id.iv_switch_sound);
        mSwitchMicImg = (ImageView)mView.findViewById(R.id.iv_switch_mic);
        mRechargeButton = (ImageView) mView.findViewById(R.id.iv_recharge);
        anchorCountDown = (TextView) mView.findViewById(R.id.tv_count_down_anchor);
        mSmallChargeContent = mView.findViewById(R.id.tv_small_charge_content);
        mGotoRechargeText = mView.findViewById(R.id.tv_goto_recharge);
        mRechargeTipLayout = mView.findViewById(R.id.rl_recharge_tip);
        // The banner's link always opens the normal recharge page, unlike iv_recharge, which first
        // checks the first-recharge flag.
        mGotoRechargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRoutes.openRecharge(mActivity, LinkOrigin.ORIGIN_BY_MESSAGE.getType(), 0);
            }
        });
        // The close icon only hides the recharge banner; showWarmTip makes it visible again.
        mView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRechargeTipLayout.setVisibility(View.GONE);
            }
        });

        // All these views share the single onClick below, which dispatches on the view id.
        mBeautySwitch.setOnClickListener(this);

        mSwitchGiftBtn.setOnClickListener(this);
        mSmallIllegalCameraLayout.setOnClickListener(this);
        mSmallVideoLayout.setOnClickListener(this);
        mFrontBackCamera.setOnClickListener(this);
        hangUpButton.setOnClickListener(this);
        mSwitchSoundImg.setOnClickListener(this);
        mCameraSwitch.setOnClickListener(this);
        mSwitchMicImg.setOnClickListener(this);
        mFunSwitch.setOnClickListener(this);
        mRechargeButton.setOnClickListener(this);

        // The game button gets a listener only when the app init data reports turntable status 1;
        // for any other value it is hidden and has no listener.
        if (BaseBizAppLike.getInstance().getAppInitData().getTurntableStatus() == 1){
            gameSwitch.setOnClickListener(this);//幸运大转盘游戏
        }else{
            gameSwitch.setVisibility(View.GONE);
        }
    }

    //隐藏美颜
    public void hideBeautyButton(){
        mBeautySwitch.setVisibility(View.GONE);
    }

    public void clearFirstCallFlag() {
        // Clears the local first-call flag only during an active call and only for users who are
        // not goddess2.
        if (callController.isCalling() && !UserSession.getInstance(mActivity).isGoddess2()){
            if (UserSession.getInstance(mActivity).getUserInfo().getIsFistCalls() == 1){
                UserSession.getInstance(mActivity).getUserInfo().setIsFistCalls(0);
            }
        }
    }

    // The controls called VideoCallView members it does not have (hangUp, setSoundEnabled,
    // setCameraEnabled, setMicEnabled, stopGame, startGame): pointed at the P2PView members that do
    // those jobs in the presenter.
    @Override
    public void onClick(View v) {
        // mCallInfo must be bound before any click that reads it; is_recharge 0 opens the
        // first-recharge page, any other value opens the normal recharge page with the message
        // origin.
        if (R.id.iv_recharge == v.getId()) {
            if (mCallInfo.getIs_recharge() == 0){//首充
                AppRoutes.openFirstRecharge(mActivity);
            }else {
                AppRoutes.openRecharge(mActivity, LinkOrigin.ORIGIN_BY_MESSAGE.getType(), 0);
            }

        } else if (R.id.iv_switch_beauty == v.getId()) {
            callListener.hideVideo();

        } else if (R.id.iv_gift == v.getId()) {
            callListener.onGiftClick();
        } else if (R.id.ll_small_illegal_camera == v.getId() || R.id.rl_small_video == v.getId()) {
            // 切换大小窗口
            swapVideoViews();

        } else if (R.id.iv_front_back_camera == v.getId()) {
            // 切换前后摄像头
            if (ClickUtils.isFastClick(mCameraSwitch, 1000)) {
                // Returns early when ClickUtils.isFastClick reports a repeat tap within 1000 ms;
                // both camera buttons pass mCameraSwitch as the key.
                return;
            }
            // Forwards the front/back camera tap to callController.startCall.
            callController.startCall();

        } else if (R.id.iv_hang_up == v.getId()) {
            // 挂断
            callController.onLeaveRoom();

        } else if (R.id.iv_switch_sound == v.getId()) {
            // 切换声音
            boolean sound = mSwitchSoundImg.isSelected();
            // Sends the inverse of the sound button's selected state; the button itself changes
            // only when setSoundSelected is called back.
            callController.setRoomLocked(!sound);

        }else if (R.id.iv_switch_camera == v.getId()) {
            // 切换摄像头
            if (ClickUtils.isFastClick(mCameraSwitch, 1000)) {
                return;
            }

            // Three outcomes: a non-goddess2 user still on a first call gets OpenCameraDialog;
            // otherwise camera_status 1 toasts camera_time_text; otherwise the inverse of
            // mCameraSwitch's selected state goes to showLocalViolation with the closed-camera
            // message.
            if (!UserSession.getInstance(mActivity).isGoddess2()
                    && UserSession.getInstance(mActivity).getUserInfo().getIsFistCalls() == 1) {
                //首次打开直接弹窗
                OpenCameraDialog openCameraDialog = new OpenCameraDialog(mActivity, mCallInfo.getIs_recharge());
                openCameraDialog.show();
            } else if (mCallInfo.getCamera_status() == 1) {
                callListener.toastMessage(mCallInfo.getCamera_time_text());
            } else {
                boolean c = mCameraSwitch.isSelected();
                callController.showLocalViolation(!c, "您已关闭摄像头");
            }

        } else if (R.id.iv_switch_mic == v.getId()) {
            // 切换话筒
            boolean c = mSwitchMicImg.isSelected();
            // Same pattern as sound: the inverse of the mic button's selected state is sent, and
            // setMicSelected updates the button.
            callController.setLoadingVisible(!c);

        } else if (R.id.iv_switch_fun == v.getId()) {
            // 添加关注
            if (mFunSwitch.isSelected()) {
                // A selected button (follow_status 1 from bindCallInfo) routes to onRoomReady, an
                // unselected one to onCallConnected; setFunSelected updates the icon.
                callController.onRoomReady();

            } else {
                callController.onCallConnected();
            }

        } else if (R.id.iv_switch_game == v.getId()) {
            // Opens the game list for the peer's yunxin account id with tether value 1.
            showPkGameDialog(mCallInfo.getYunxin_accid(), 1);
        }
    }

    /**
     * 显示/隐藏大窗口的摄像头提示
     */
    private void showLargeCameraTips(boolean isShow, String msg) {
        // The tip text is replaced even when hiding, so callers pass an empty string to clear it.
        mLargeIllegalCameraLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mLargeCameraTips.setText(msg);
    }

    /**
     * 显示/隐藏小窗口的摄像头提示
     */
    private void showSmallCameraTips(boolean isShow, String msg) {
        mSmallIllegalCameraLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        mSmallCameraTips.setText(msg);
    }

    private void swapVideoViews() {

        // Both containers are emptied first because a View can have only one parent; adding a
        // surface still attached elsewhere would throw.
        mSmallVideoLayout.removeAllViews();
        mLargeVideoLayout.removeAllViews();

        String largeScreenMsg = "", smallCameraMsg = "";
        // Tip texts are read before states are reapplied. When not yet swapped, the small camera's
        // message sits in mSmallCameraTips and is carried to the large window; when swapped, each
        // message is read from the window it currently occupies.
        if (mIsSwapped) {
            largeScreenMsg = mLargeCameraTips.getText().toString();
            smallCameraMsg = mSmallCameraTips.getText().toString();

        } else {
            largeScreenMsg = mSmallCameraTips.getText().toString();
            smallCameraMsg = mLargeCameraTips.getText().toString();
        }

        // Flipping before re-adding decides which surface lands in which container; both surfaces
        // must already be set through setLargeSurface and setSmallSurface.
        mIsSwapped = !mIsSwapped;
        // The surface going into the small container is set on top of the window and the one in
        // the large container as a media overlay, so the small window draws above the large one.
        if (mIsSwapped) {
            // 切换到小窗口
            mSmallSurface.setZOrderMediaOverlay(true);
            mLargeSurface.setZOrderOnTop(true);
            mSmallVideoLayout.addView(mLargeSurface);
            mLargeVideoLayout.addView(mSmallSurface);
        } else {
            // 切换到大窗口
            mLargeSurface.setZOrderMediaOverlay(true);
            mSmallSurface.setZOrderOnTop(true);
            mSmallVideoLayout.addView(mSmallSurface);
            mLargeVideoLayout.addView(mLargeSurface);
        }

        // callController.endCall is called after every swap, before the camera states are
        // reapplied.
        callController.endCall();

        // Reapplies both closed states with the carried messages; each setter checks mIsSwapped to
        // pick the tip window, and setLargeCameraState's startCallTimer call returns at once after
        // its first run.
        setSmallCameraState(mIsSmallCameraClosed, largeScreenMsg);
        setLargeCameraState(mIsLargeCameraClosed, smallCameraMsg);
    }

    void setCameraSwitchVisible(boolean visible) {
        mCameraSwitch.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void setFunSelected(boolean selected) {
        mFunSwitch.setSelected(selected);
    }

    private void startCallTimer() {
        // Runs at most once, and only after bindCallInfo has stored call info; an early call
        // returns without setting the flag, so a later call can still start the timer.
        if (mCountdownStarted || mCallInfo == null) {
            return;
        }

        mCountdownStarted = true;


        // A non-goddess2 user on a first call gets a countdown with balance checks; goddess2 on a
        // first call gets a display-only countdown; in every other case nothing starts and the
        // duration text stays visible.
        if (!UserSession.getInstance(mActivity).isGoddess2() && mCallInfo.getIsFistCalls() == 1) {//首次进入
            mCallingDuration.setVisibility(View.GONE);
            mFreeCountDownLayout.setVisibility(View.VISIBLE);
            // interval(0, 1s).take(59) emits ticks 0 to 58, the first at once, so the text runs
            // from 60S down to 2S and completes about 58 seconds after start.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(59)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            mFreeCountDownDisposable = d;
                        }

                        @Override
                        public void onNext(Long o) {
                            // Stops ticking once the activity is finishing, so views of a closing
                            // page are not updated.
                            if (isCallGone()) {
                                mFreeCountDownDisposable.dispose();
                                return;
                            }
                            mCountDown.setText((60 - o) + "S");
                            // At tick 30 (text reads 30S) a locally stored balance of 0 triggers a
                            // server check that may show the charge dialog; a non-zero local
                            // balance skips it.
                            if (o == 30){
                                if (UserSession.getInstance(mActivity).getUserInfo().getBalance() == 0){
                                    //钱余额不足
                                    checkBalance(1);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {
                            // After the last tick a finishing activity is left alone; otherwise
                            // the layout hides and checkBalance(2) chooses between closing the
                            // page and clearing the first-call flag.
                            if (isCallGone()) {
                                return;
                            }
                            mFreeCountDownLayout.setVisibility(View.GONE);
                            checkBalance(2);

                        }
                    });
        } else if (UserSession.getInstance(mActivity).isGoddess2()&& mCallInfo.getIsFistCalls() == 1) {
            anchorFreeCountDownLayout.setVisibility(View.VISIBLE);
            mCallingDuration.setVisibility(View.GONE);

            // The goddess2 countdown shows the same 60S to 2S range but keeps no Disposable and
            // makes no balance checks.
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(59)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Long o) {
                            anchorCountDown.setText((60 - o) + "S");
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();

                        }

                        @Override
                        public void onComplete() {
                            anchorFreeCountDownLayout.setVisibility(View.GONE);
                        }
                    });

        }

    }


    void bindCallInfo(AgoraCallInfoData info) {
        // A null info leaves the previous call info in place.
        if (info == null) {
            return;
        }
        // Stored before the activity and listener check, so clicks and the timer can read it even
        // when the views are not filled.
        mCallInfo = info;
        if (mActivity == null || callListener == null) {
            return;
        }

        mNameText.setText(info.getNickname());
        mFunNumText.setText(info.getFans());
        ImageLoader.load(mActivity, info.getAvatar(),mAvatarView);
        // follow_status 1 marks the follow button selected; any other value clears it.
        if (info.getFollow_status() == 1) {
            mFunSwitch.setSelected(true);
        } else {
            mFunSwitch.setSelected(false);
        }
    }

    void setSoundSelected(boolean selected) {
        mSwitchSoundImg.setSelected(selected);
    }

    /**
     * Replaces whatever is in the large container with c, sized to fill it in both directions and
     * set as a media overlay.
     */
    void setLargeSurface(SurfaceView c) {
        mLargeVideoLayout.removeAllViews();
        mLargeSurface = c;
        mLargeSurface.setZOrderMediaOverlay(true);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLargeVideoLayout.addView(mLargeSurface, params);
        mLargeSurface.setVisibility(View.VISIBLE);

    }

    /**
     * The small surface is set on top of the window so it draws above the large one, and is added
     * with the container's default layout params.
     */
    void setSmallSurface(SurfaceView c) {
        mSmallVideoLayout.removeAllViews();
        mSmallSurface = c;
        mSmallSurface.setZOrderOnTop(true);
        mSmallVideoLayout.addView(mSmallSurface);

    }

    void setMicSelected(boolean selected) {
        mSwitchMicImg.setSelected(selected);
    }

    void setLargeCameraState(boolean visible, String message) {
        // Starting the timer here ties the free countdown to the first large-camera state report.
        startCallTimer();
        // The parameter named visible is stored as the closed flag: true makes the surface
        // INVISIBLE and shows the tip.
        mIsLargeCameraClosed = visible;
        if (mLargeSurface != null) {
            mLargeSurface.setVisibility(mIsLargeCameraClosed ? View.INVISIBLE : View.VISIBLE);
        }
        if (visible) {
            // While swapped, the large surface sits in the small container, so its tip goes there;
            // for example mIsSwapped true and visible true shows message in the small window.
            if (mIsSwapped) {
                showSmallCameraTips(true, message);
            } else {
                showLargeCameraTips(true, message);
            }

        } else {
            if (mIsSwapped) {
                showSmallCameraTips(false, "");
            } else {
                showLargeCameraTips(false, "");
            }
        }
    }

    void setSmallCameraState(boolean visible, String message) {
        // The camera button's selected state mirrors the small camera's closed flag, and the
        // camera toggle in onClick sends its inverse.
        mCameraSwitch.setSelected(visible);
        mIsSmallCameraClosed = visible;
        if (mSmallSurface != null) {
            mSmallSurface.setVisibility(mIsSmallCameraClosed ? View.INVISIBLE : View.VISIBLE);
        }
        if (visible) {
            // Mirror of setLargeCameraState: when swapped, the small surface is in the large
            // container, so its tip goes to the large window.
            if (mIsSwapped) {
                showLargeCameraTips(true, message);
            } else {
                showSmallCameraTips(true, message);
            }

        } else {
            if (mIsSwapped) {
                showLargeCameraTips(false, "");
            } else {
                showSmallCameraTips(false, "");
            }
        }
    }

    void notifyRemoteCameraClosed(boolean isClosed) {
        // Writes tips straight to the large and small windows without checking mIsSwapped. Closed:
        // qiushang gift icon, camera button cleared, remote-closed message in the large window;
        // open: dashang icon, camera button selected, own-closed message in the small window.
        if (isClosed) {
            mGiftType.setImageResource(R.mipmap.agora_liveroom_ic_gift_qiushang);
            mCameraSwitch.setSelected(false);
            showSmallCameraTips(false, "");
            showLargeCameraTips(true, "对方已关闭摄像头");
        } else {
            mGiftType.setImageResource(R.mipmap.agora_liveroom_ic_gift_dashang);
            mCameraSwitch.setSelected(true);
            showSmallCameraTips(true, "您已关闭摄像头");
            showLargeCameraTips(false, "");
        }
    }




    public void showTip(String msg) {
        // An empty or null msg adds nothing and only redraws the rows from the queue; hideTipTask
        // relies on this to refresh after dropping a tip.
        if (!TextUtils.isEmpty(msg)) {
            if (tipQueue == null) {
                tipQueue = new ArrayList<>();
            }

            // 只保留 3 条
            if (tipQueue.size() > 2) {
                // With three tips queued, a fourth first removes index 0, so the rows hold the
                // newest three in arrival order.
                tipQueue.remove(0);
            }
            tipQueue.add(msg);
        }

        if (tipQueue != null && tipQueue.size() > 0) {
            mResult1Text.setVisibility(View.VISIBLE);
            mResult1Text.setText(tipQueue.get(0));
            // Each redraw cancels the pending hide and schedules a new one 2 seconds later, so the
            // oldest tip goes 2 seconds after the latest showTip call.
            mResult1Text.removeCallbacks(hideTipTask);
            mResult1Text.postDelayed(hideTipTask, 2 * 1000L);

            if (tipQueue.size() > 1) {
                mResult2Text.setVisibility(View.VISIBLE);
                mResult2Text.setText(tipQueue.get(1));

                if (tipQueue.size() > 2) {
                    mResult3Text.setVisibility(View.VISIBLE);
                    mResult3Text.setText(tipQueue.get(2));
                } else {
                    mResult3Text.setVisibility(View.GONE);
                }
            } else {
                mResult2Text.setVisibility(View.GONE);
            }

        } else {
            mResult1Text.setVisibility(View.GONE);
        }
    }

    /**
     * Created on the first non-empty tip; null means no tip has been shown yet.
     */
    private List<String> tipQueue;

    /**
     * Drops the oldest tip and redraws; the redraw reposts this task while tips remain, so three
     * tips clear one every 2 seconds.
     */
    private Runnable hideTipTask = new Runnable() {
        @Override
        public void run() {
            tipQueue.remove(0);
            showTip("");
        }

    };

    public void setCallingDuration(String s){
        mCallingDuration.setText(s);
    }

    /**
     * Used by the user countdown callbacks to stop touching views once the host activity is
     * finishing.
     */
    private boolean isCallGone() {
        return mActivity.isFinishing();
    }

    /**
     * Same effect as notifyRemoteCameraClosed for the same argument.
     */
    public void onRemoteCameraToggled(boolean b) {
        if (b) {
            mGiftType.setImageResource(R.mipmap.agora_liveroom_ic_gift_qiushang);
            mCameraSwitch.setSelected(false);
            showSmallCameraTips(false, "");
            showLargeCameraTips(true, "对方已关闭摄像头");
        } else {
            mGiftType.setImageResource(R.mipmap.agora_liveroom_ic_gift_dashang);
            mCameraSwitch.setSelected(true);
            showSmallCameraTips(true, "您已关闭摄像头");
            showLargeCameraTips(false, "");
        }
    }

    public void showWarmTip(String msg) {
        // goddess2 users get the banner without the recharge link; other users get both.
        if (UserSession.getInstance(mActivity).isGoddess2()){
            //主播
            mGotoRechargeText.setVisibility(View.GONE);
        }else {
            mGotoRechargeText.setVisibility(View.VISIBLE);
        }
        // The message is shown after a fixed warm-tip label.
        mSmallChargeContent.setText("温馨提示: " + msg);
        mRechargeTipLayout.setVisibility(View.VISIBLE);
    }


    private void checkBalance(int showType) {
        // The user index request goes through RespTransformers.dataCheck; results are handled
        // below and errors are only printed.
        UserServerApi.getInstance().getUserIndex(RespTransformers.dataCheck())
                .subscribe(new Observer<UserInfoIndexData>() {
                    // Lives on this observer, so each checkBalance call creates at most one
                    // dialog, and show() is skipped while it is already showing.
                    private ReceiveChargeDialog mChargeDialog;

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull UserInfoIndexData result) {
                        UserInfo userInfo = UserSession.getInstance(mActivity).getUserInfo();
                        // Despite the name, this is the freshly fetched balance, saved to the
                        // session before any decision.
                        int oldBalance = result.getBalance();
                        //更新本地数据
                        userInfo.setBalance(result.getBalance());
                        UserSession.getInstance(mActivity).saveUserInfo(userInfo);

                        // showType 1 (mid-countdown) only shows the charge dialog on a zero
                        // balance; showType 2 (countdown end) closes the page on zero or clears
                        // the first-call flag otherwise.
                        if (showType == 1){
                            if (oldBalance == 0){//钱余额不足
                                if (mChargeDialog == null) {
                                    mChargeDialog = new ReceiveChargeDialog(mActivity, mCallInfo.getIs_recharge());
                                }

                                if (!mChargeDialog.isShowing()) {
                                    mChargeDialog.show();
                                }
                            }
                        }else {
                            if (oldBalance == 0){
                                callListener.closeCurrPage();
                            }else {
                                UserSession.getInstance(mActivity).getUserInfo().setIsFistCalls(0);
                            }
                        }

                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public void showPkGameDialog(String anchorId, int anchorTether) {
        // The dialog is reused, but the listener is set again on each call so it uses this call's
        // anchorId.
        if (pkDialog == null) {
            pkDialog = new PkGameListDialog();
        }
        pkDialog.setListener(new PkGameListDialog.GameListListener() {
            @Override
            public void onMzbxClick() {
                // goddess2 users open ReceiveGameDialog with type 1; others start
                // GameTreasureBoxActivity with the anchor id as the anchor_id extra.
                if (UserSession.getInstance(mActivity).isGoddess2()){
                    //女神开始游戏
                    ReceiveGameDialog gameDialog = new ReceiveGameDialog(mActivity, mCallInfo.getYunxin_accid(), 1);
                    gameDialog.show();
                }else {
                    //用户跳转至宝箱页
                    Intent intent = new Intent(mActivity, GameTreasureBoxActivity.class);
                    intent.putExtra("anchor_id", anchorId);
                    mActivity.startActivity(intent);
                }
            }

            @Override
            public void onLotteryClick() {
                // Same split for the lottery: goddess2 uses type 0; others get a WebViewDialog
                // whose URL is the app's umeng channel value followed by ?id= and the anchor id.
                if (UserSession.getInstance(mActivity).isGoddess2()){
                    ReceiveGameDialog gameDialog = new ReceiveGameDialog(mActivity, mCallInfo.getYunxin_accid(), 0);
                    gameDialog.show();
                }else {
                    //用户幸运大转盘
                    WebViewDialog.getInstance(BaseBizAppLike.getInstance().getUmengChannel() + "?id=" + anchorId)
                            .show(mActivity.getSupportFragmentManager(), WebViewDialog.class.getSimpleName());
                }
            }
        });
        // Shown through the activity's fragment manager, tagged with the dialog class's simple
        // name.
        pkDialog.show(mActivity.getSupportFragmentManager(), PkGameListDialog.class.getSimpleName());
    }

}
