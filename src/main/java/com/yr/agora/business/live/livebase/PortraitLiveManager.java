/*
 * Runs one portrait live room page inside a host activity. It inflates the room layout, then binds
 * a LiveItemBean in onAdd, which joins the NIM chat room and schedules delayed recharge and follow
 * prompts on the WeakHandler. While the page is shown, custom chat room messages reach
 * onMessageReceiveChange and are routed to the LiveRoomView, the entrance toast controller, the
 * gift animation queue, the PK views or the closing page with recommendations.
 * mCurrentLiveItemBean, mCurrentRoomPKBean and the deferred-dialog flags are shared by these
 * paths: prompts that fire while another activity is on top set a flag, and onResume consumes it.
 * The constructor registers the message observers and EventBus, and onDestroy unregisters them
 * after running onRemove.
 */
package com.yr.agora.business.live.livebase;

import io.reactivex.disposables.Disposable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.yr.agora.AppRoutes;
import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.userinfo.bean.EmptyBean;
import com.yr.agora.bean.EnterExt;
import com.yr.agora.bean.GiftAnimationBean;
import com.yr.agora.bean.GiftAnimationParamBean;
import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.LiveRoomMsgBean;
import com.yr.agora.bean.LiveRoomMsgForWindow;
import com.yr.agora.bean.LiveRoomUserInfo;
import com.yr.agora.bean.LiveTaskBean;
import com.yr.agora.bean.PKMessageBean;
import com.yr.agora.bean.RoomFixTimeBean;
import com.yr.agora.bean.RoomPKBean;
import com.yr.agora.bean.RoomPKResultBean;
import com.yr.agora.bean.RoomPKUpdateBean;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.agora.business.p2p.GiftAnimationManager;
import com.yr.agora.business.rechargetask.RechargeTaskActivity;
import com.yr.agora.business.task.TaskInfoActivity;
import com.yr.agora.holder.LiveTaskHolder;
import com.yr.agora.liveroom.dialog.FollowDialog;
import com.yr.agora.liveroom.recommend.RecommendDialog;
import com.yr.agora.liveroom.view.LiveRoomView;
import com.yr.agora.liveroom.view.WindScreenController;
import com.yr.agora.utils.LiveRoomFirstRunUtils;
import com.yr.base.BaseBizAppLike;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.mvp.ActivityStack;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.base.helper.PrefsHelper;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.TrackPage;
import com.yr.event2.StringPair;
import com.yr.messagecenter.common.gift.send.SendRequestGiftDialog;
import com.yr.messagecenter.im.IMMessageHelper;
import com.yr.messagecenter.msgreceive.interfaces.OnRoomMessageReceiveChangeListener;
import com.yr.tool.ImageLoader;
import com.yr.tool.LogUtil;
import com.yr.tool.ToastUtil;
import com.yr.uikit.handler.WeakHandler;
import com.yr.user.UserSession;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.UserInfo;
import com.yr.usermanager.model.UserInfoIndexData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 竖向直播间的管理器
 */

public class PortraitLiveManager implements LivePlayListener, View.OnClickListener, LiveRoomView.LiveRoomClickListener, LiveInviteChecker, OnRoomMessageReceiveChangeListener {

    /**
     * Message codes for mHandler. CLOSE_ANI is posted 20 s after an accepted PK prepare.
     * LUCK_CHARGE is posted 5 s after onAdd and FIRST_CHARGE 30 s after it. FOLLOW_DIALOG is
     * posted 50 s after onAdd, or 5 s after the gift dialog closes.
     */
    private static final int HANDLER_MESSAGE_CLOSE_ANI = 0;
    private static final int HANDLER_MESSAGE_LUCK_CHARGE = 1;
    private static final int HANDLER_MESSAGE_FIRST_CHARGE = 2;
    private static final int HANDLER_MESSAGE_FOLLOW_DIALOG = 3;

    /**
     * The host activity. initView casts it to YRBaseActivity, so it must be one.
     */
    private Activity mContext;
    private FrameLayout mRoomContainer;
    private FrameLayout mRlLiveRoomLivingpage;
    private LinearLayout mLlLiveRoomClosingPage;

    private LinearLayout mLlClosingUserLiveInfo;
    private ImageView mImClosingPortrait;
    private TextView mTvClosingOnlineDuration;
    private TextView mTvClosingNickname;
    private RelativeLayout mRlClosingLeftRecommend;
    private RelativeLayout mRlClosingRightRecommend;
    private ImageView mImClosingLeftRecommendImage;
    private ImageView mImClosingRightRecommendImage;

    private TextView mTvClosingLeftRecommendName;
    private TextView mTvClosingRightRecommendName;
    private TextView mTvClosingLeftRecommendWatch;
    private TextView mTvClosingRightRecommendWatch;

    private TextView mTvClosingFollowBt;
    private TextView mTvClosingCloseContent;
    private TextView mTvCloseFinishText;
    private View mLoadingView;


    /**
     * Drives the living page. Nearly every room event in this class ends in a call on it.
     */
    private LiveRoomView mLiveRoomControl;
    private WindScreenController mLiveRoomWindowScreenHelper;
    private GiftAnimationManager mGiftAnimUIControl;

    /**
     * Host views for the gift and entrance animation queue and for entrance toasts.
     */
    private FrameLayout mFlGiftAnimation;
    private FrameLayout fl_enter_room_toast;

    /**
     * The room currently bound. It stays null until the first onAdd, and most message and click
     * handlers read it.
     */
    private LiveItemBean mCurrentLiveItemBean;
    /**
     * Taken from the bound item's room_id. joinChatRoom and exitChatRoom do nothing with NIM while
     * it is null.
     */
    private String mCurrentLiveRoomId;

    /**
     * The active PK. It is set by LIVE_PK_START or by the pk data in onAdd, and cleared 3 s after
     * LIVE_PK_FINISH. A click on the right PK video uses it to find the opponent.
     */
    private RoomPKBean mCurrentRoomPKBean;

    /**
     * Weakly holds this manager and runs the delayed prompts. onRemove clears every pending
     * message.
     */
    public WeakHandler mHandler;

    /**
     * Filled in by getManagerInfo and passed to sendLiveCommand when the viewer list is opened.
     */
    private boolean mIsManager = false;
    /**
     * Starts true, so the first onResume refreshes the user's recharge state. It is set true again
     * whenever a recharge screen is opened from the room.
     */
    private boolean mIsNeedRefreshFirstRecharge = true;
    /**
     * These flags hold prompts that fired while this room was not the top activity. onResume shows
     * at most one of them.
     */
    private boolean isNeedShowFollowDialog = false;
    private boolean isNeedShowLuckPackageDialog = false;
    private boolean isNeedShowFirstChargeDialog = false;

    /**
     * initView must run first, because the handler cases and the observers touch views that it
     * creates. The handler must also exist before the observers are registered, because incoming
     * messages can post to it.
     */
    public PortraitLiveManager(Activity context) {
        mContext = context;
        initView();
        mHandler = new WeakHandler<PortraitLiveManager>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The charge and follow cases read state through the enclosing instance. Only the
                // animation case goes through the weak reference.
                switch (msg.what) {
                    case HANDLER_MESSAGE_CLOSE_ANI:
                        // The handler keeps only a weak reference, so the manager may already have
                        // been collected. In that case nothing is done.
                        PortraitLiveManager handleActivity = mWeakReferenceObject.get();
                        if (null != handleActivity) {
                            handleActivity.closePKLoadingAni();
                        }
                        break;
                    case HANDLER_MESSAGE_LUCK_CHARGE:
                        // Users who have already recharged never get this prompt. For others, the
                        // screen opens now if the live slide activity is on top; otherwise it
                        // waits for onResume.
                        if (!UserSession.getInstance(mContext).getUserInfo().getIsRecharge()) {
                            if (ActivityStack.getTopActivity() instanceof LiveSlideDetailActivity) {
                                AppRoutes.openLuckUserRecharge(mContext);
                            } else {
                                isNeedShowLuckPackageDialog = true;
                            }
                        }
                        break;
                    case HANDLER_MESSAGE_FIRST_CHARGE:
                        if (!UserSession.getInstance(mContext).getUserInfo().getIsRecharge()) {
                            if (ActivityStack.getTopActivity() instanceof LiveSlideDetailActivity) {
                                AppRoutes.openFirstRecharge(mContext);
                            } else {
                                isNeedShowFirstChargeDialog = true;
                            }
                        }
                        break;
                    case HANDLER_MESSAGE_FOLLOW_DIALOG:
                        // The dialog shows now only if the room is on top and
                        // LiveRoomFirstRunUtils.checkFirstJoinNewUser passes for this anchor. In
                        // every other case it is deferred to onResume through the flag.
                        if (ActivityStack.getTopActivity() instanceof LiveSlideDetailActivity && LiveRoomFirstRunUtils.checkFirstJoinNewUser(mContext, mCurrentLiveItemBean.getAnchor_id())) {
                            showFollowDialog();
                        } else {
                            isNeedShowFollowDialog = true;
                        }
                        break;
                    default:
                        break;
                }

            }

        };

        // The NIM and room-message observers are registered here and removed in onDestroy via
        // unregisterObserves.
        registerObserves();
        EventBus.getDefault().register(this);

    }

    /**
     * Receives NIM custom notifications, which are separate from chat room messages. The body is
     * parsed with fastjson as an object with an int "type" and a "data" object.
     */
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {

            if (customNotification == null) {
                return;
            }

            String content = customNotification.getContent();
            try {
                JSONObject json = JSON.parseObject(content);
                int type = json.getIntValue("type");
                JSONObject attachJson = json.getJSONObject("data");

                // The numeric type is mapped to the shared enum before the switch below.
                CustomerNotificationMsgType msgType = CustomerNotificationMsgType.getInstance(type);

                LogUtil.log("P2PAVChatRegisterHelper.type == " + type);

                // Only the black-list change is handled here; all other types are ignored.
                switch (msgType) {
                    case AVCHAT_SET_BLACK:
                        String isBlack = attachJson.getString("is_black");
                        // The change is applied only when it comes from the current anchor.
                        // is_black is parsed as an int and stored on the item, and the same code
                        // sets the room's mute state.
                        if (attachJson.getString("from_uid").equals(mCurrentLiveItemBean.getAnchor_id())) {
                            mCurrentLiveItemBean.setIs_black(Integer.parseInt(isBlack));
                            mLiveRoomControl.setMuteStateByCode(Integer.parseInt(isBlack));
                        }
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @SuppressLint("CheckResult")
    private void follow() {
        // When the anchor is already followed, no request is sent. The guard/fans dialog opens
        // instead, but only if the fans club or guard feature is on in the app init data.
        if (mCurrentLiveItemBean.getFollow_status() == 1) {
            if (BaseBizAppLike.getInstance().getAppInitData().getFansclub_config().getOpen_fans() == 1 || BaseBizAppLike.getInstance().getAppInitData().getFansclub_config().getOpen_guard() == 1) {
                AppRoutes.openGuardGoddessDialog(mContext, mCurrentLiveItemBean.getAnchor_id(), false);
            }
            return;
        }

        // behavior 1 asks the server to follow and 2 to unfollow. The result handler updates the
        // UI to match.
        int behavior = (mCurrentLiveItemBean.getFollow_status() == 1) ? 2 : 1;
        AgoraApi.follow(mCurrentLiveItemBean.getRecord_id(), mCurrentLiveItemBean.getAnchor_id(), behavior)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<EmptyBean>(null) {
                    @Override
                    public void handleException(Throwable e, String errCode, String msg) {
                        ToastUtil.show(mContext, msg);
                        LogUtil.log(msg);
                    }

                    @Override
                    public void handleResult(EmptyBean bean) {
                        // A successful follow marks the item as followed, so later calls take the
                        // early return above. It also updates the room view and hides the closing
                        // page's follow button.
                        if (behavior == 1) {
                            mCurrentLiveItemBean.setFollow_status(1);
                            mLiveRoomControl.setFollowState(true);
                            mTvClosingFollowBt.setVisibility(View.GONE);
                            ToastUtil.show(mContext, "关注成功");
                        } else {
                            mLiveRoomControl.setFollowState(false);
                            mTvClosingFollowBt.setVisibility(View.VISIBLE);
                            ToastUtil.show(mContext, "已取消关注");
                        }
                    }

                });
    }

    @SuppressLint("CheckResult")
    private void getManagerInfo(String recordId, String userId, String roomId) {
        // Asks whether the current user manages this room. The answer decides whether messages are
        // sent as the anchor.
        AgoraApi.getManagerInfo(recordId, userId, roomId)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<LiveRoomUserInfo>(null) {
                    @Override
                    public void handleException(Throwable e, String errCode, String msg) {
                        LogUtil.log(msg);
                    }

                    @Override
                    public void handleResult(LiveRoomUserInfo bean) {
                        // is_manager 1 means manager; any other value means not.
                        mIsManager = bean.getIs_manager() == 1;
                        mLiveRoomControl.setSendAsAnchor(mIsManager);
                    }

                });

    }

    /**
     * The layout is inflated with no parent. getRootView hands the container to the host, which
     * attaches it.
     */
    private void initView() {
        mRoomContainer = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.agora_activity_liveroom, null);
        mRlLiveRoomLivingpage = mRoomContainer.findViewById(R.id.rl_liveroom_livingpage);
        // This cast throws if the host activity is not a YRBaseActivity.
        mLiveRoomControl = new LiveRoomView(mRlLiveRoomLivingpage, false, (YRBaseActivity) mContext);
        mLiveRoomControl.setOnLiveRoomClickListener(this);
        mLiveRoomControl.attachToContainer();

        mLlLiveRoomClosingPage = mRoomContainer.findViewById(R.id.ll_liveroom_closingpage);
        mFlGiftAnimation = mRoomContainer.findViewById(R.id.fl_gift_animation);
        fl_enter_room_toast = mRoomContainer.findViewById(R.id.fl_enter_room_toast);
        // The gift queue lives in fl_gift_animation. exitChatRoom releases it and builds a fresh
        // one for the next room.
        mGiftAnimUIControl = new GiftAnimationManager(mFlGiftAnimation);

        // initView runs in the constructor before any onAdd, so the room id passed here is still
        // null.
        mLiveRoomWindowScreenHelper = new WindScreenController(mContext, fl_enter_room_toast, false, "", mCurrentLiveRoomId);

        mLlClosingUserLiveInfo = mRoomContainer.findViewById(R.id.ll_closing_user_live_info);
        mImClosingPortrait = mRoomContainer.findViewById(R.id.civ_closing_portrait);
        mTvClosingOnlineDuration = mRoomContainer.findViewById(R.id.tv_closing_online_duration);
        mTvClosingNickname = mRoomContainer.findViewById(R.id.tv_closing_nickname);
        mRlClosingLeftRecommend = mRoomContainer.findViewById(R.id.rl_closing_left_recommend);
        mRlClosingRightRecommend = mRoomContainer.findViewById(R.id.rl_closing_right_recommend);
        mImClosingLeftRecommendImage = mRoomContainer.findViewById(R.id.im_closing_left_recommend_image);
        mImClosingRightRecommendImage = mRoomContainer.findViewById(R.id.im_closing_right_recommend_image);
        mTvClosingLeftRecommendName = mRoomContainer.findViewById(R.id.tv_closing_left_recommend_name);
        mTvClosingRightRecommendName = mRoomContainer.findViewById(R.id.tv_closing_right_recommend_name);
        mTvClosingLeftRecommendWatch = mRoomContainer.findViewById(R.id.tv_closing_left_recommend_watch);
        mTvClosingRightRecommendWatch = mRoomContainer.findViewById(R.id.tv_closing_right_recommend_watch);

        mTvClosingFollowBt = mRoomContainer.findViewById(R.id.tv_closing_follow_bt);
        mTvClosingCloseContent = mRoomContainer.findViewById(R.id.tv_closing_closeContent);
        mTvCloseFinishText = mRoomContainer.findViewById(R.id.tv_close_finish_text);
        mLoadingView = mRoomContainer.findViewById(R.id.play_loading);
        // The loading view stays up until onAdd binds a room; onRemove shows it again.
        mLoadingView.setVisibility(View.VISIBLE);
        // The closing page's hang-up button is routed to onClick, which finishes the activity.
        mRoomContainer.findViewById(R.id.iv_closing_hang_up).setOnClickListener(this);
        mTvClosingFollowBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });
    }


    /**
     * With true, pauses the room, marks the item as ended (live_status 2) and swaps to the closing
     * page filled with the anchor and up to two recommendations. With false, it shows the living
     * page again. Setting the status to 2 is what makes later entrance messages get ignored.
     */
    private void setClosingPage(boolean isShowClosingPage, List<LiveItemBean> recommendList, boolean isFollowed, String closingContent) {
        if (isShowClosingPage) {
            mLiveRoomControl.onPause();
            mCurrentLiveItemBean.setLive_status(2);
            mLiveRoomWindowScreenHelper.removeView();

            mRlLiveRoomLivingpage.setVisibility(View.GONE);
            mLlLiveRoomClosingPage.setVisibility(View.VISIBLE);
            mLlClosingUserLiveInfo.setVisibility(View.VISIBLE);

            // INVISIBLE keeps the slots' layout space while they are empty. Each slot becomes
            // visible only when a recommendation fills it.
            mRlClosingLeftRecommend.setVisibility(View.INVISIBLE);
            mRlClosingRightRecommend.setVisibility(View.INVISIBLE);

            ImageLoader.load(mContext, mCurrentLiveItemBean.getAnchor_avatar(), mImClosingPortrait);
            mTvCloseFinishText.setText(closingContent);
            // For an anchor already followed, both the follow button and the follow prompt are
            // hidden.
            if (isFollowed) {
                mTvClosingFollowBt.setVisibility(View.GONE);
                mTvClosingOnlineDuration.setVisibility(View.GONE);
            } else {
                mTvClosingFollowBt.setVisibility(View.VISIBLE);
                mTvClosingOnlineDuration.setVisibility(View.VISIBLE);
                mTvClosingOnlineDuration.setText("喜欢主播，点点关注，关注主播不迷路！");
            }

            mTvClosingNickname.setText(mCurrentLiveItemBean.getAnchor_nickname());

            // Index 0 fills the left slot and index 1 the right. For example, a one-item list
            // shows only the left card, and an empty or null list leaves both cards invisible.
            if (recommendList != null) {
                if (recommendList.size() > 0 && recommendList.get(0) != null) {
                    mRlClosingLeftRecommend.setVisibility(View.VISIBLE);

                    ImageLoader.load(mContext, recommendList.get(0).getAvatar(), mImClosingLeftRecommendImage);

                    mTvClosingLeftRecommendName.setText(recommendList.get(0).getNickname());
                    mTvClosingLeftRecommendWatch.setText("" + recommendList.get(0).getOnline_num());
                    mImClosingLeftRecommendImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the recommended room by record_id. CLEAR_TOP lets an existing
                            // LiveSlideDetailActivity below be reused instead of stacked.
                            Intent intent = new Intent(mContext, LiveSlideDetailActivity.class);
                            intent.putExtra("record_id", recommendList.get(0).getRecord_id());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                }

                if (recommendList.size() > 1 && recommendList.get(1) != null) {
                    mRlClosingRightRecommend.setVisibility(View.VISIBLE);

                    ImageLoader.load(mContext, recommendList.get(1).getAvatar(), mImClosingRightRecommendImage);

                    mTvClosingRightRecommendName.setText(recommendList.get(1).getNickname());
                    mTvClosingRightRecommendWatch.setText("" + recommendList.get(1).getOnline_num());
                    mImClosingRightRecommendImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, LiveSlideDetailActivity.class);
                            intent.putExtra("record_id", recommendList.get(1).getRecord_id());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
        } else {
            // Restores the living page when a reused manager is bound to a room that is still
            // live.
            mRlLiveRoomLivingpage.setVisibility(View.VISIBLE);
            mLlLiveRoomClosingPage.setVisibility(View.GONE);
            mLlClosingUserLiveInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Logs into the room, loads up to 10 earlier text and image messages as history, and after 3 s
     * looks for the user's own entrance message to replay its toast or animation.
     */
    private void joinChatRoom() {
        if (mCurrentLiveRoomId == null) return;
        NimUIKit.loginroom(mCurrentLiveRoomId);
        MsgTypeEnum[] mtes = new MsgTypeEnum[]{
                MsgTypeEnum.text,
                MsgTypeEnum.image,
        };
        // 获取前10条历史记录
        NIMClient.getService(ChatRoomService.class)
                .pullMessageHistoryExType(mCurrentLiveRoomId, System.currentTimeMillis(), 10, QueryDirectionEnum.QUERY_OLD, mtes)
                .setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMessage> messages) {
                        // The fetched page is reversed before it goes to addHistoryMessages.
                        Collections.reverse(messages);
                        mLiveRoomControl.addHistoryMessages(messages);
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.log(code + "code");
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        LogUtil.log(throwable.toString() + "throwable");
                    }
                });


        MsgTypeEnum[] typeEnums = new MsgTypeEnum[]{
                MsgTypeEnum.custom,
        };
        // 3秒后获取6秒前起的10条自定义消息，查找自己的进场消息
        final long anchorTime = System.currentTimeMillis() - 6 * 1000;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                NIMClient.getService(ChatRoomService.class)
                        .pullMessageHistoryExType(mCurrentLiveRoomId, anchorTime, 10, QueryDirectionEnum.QUERY_NEW, typeEnums)
                        .setCallback(new RequestCallback<List<ChatRoomMessage>>() {
                            @Override
                            public void onSuccess(List<ChatRoomMessage> messages) {
                                Collections.reverse(messages);
                                for (ChatRoomMessage msg : messages) {
                                    if (MsgTypeEnum.custom != msg.getMsgType()) {
                                        continue;
                                    }
                                    LiveRoomMsgBean entity;
                                    // The attachment is parsed with Gson. A malformed attachment
                                    // throws inside this callback.
                                    entity = new Gson().fromJson(msg.getAttachStr().trim(), LiveRoomMsgBean.class);

                                    // Only the user's own LIVE_JOIN counts, and only while the
                                    // room is not marked ended. Other users' entrances arrive
                                    // through onMessageReceiveChange.
                                    if (entity.getMsg_type() == CustomerNotificationMsgType.LIVE_JOIN.getType() && entity.getUser_id().equals(UserSession.getInstance(mContext).getUserId2()) && mCurrentLiveItemBean.getLive_status() != 2) {
                                        int type = entity.getEnter_type();
                                        // enter_type 0 is a plain entrance toast. Any other value
                                        // plays an animated entrance through the gift queue, built
                                        // from the message's enter_ext.
                                        if (type == 0) {
                                            mLiveRoomWindowScreenHelper.showMessage(entity);
                                        } else {
                                            EnterExt enterExt = entity.getEnter_ext();
                                            if (enterExt == null) {
                                                // This return leaves the whole callback, so the
                                                // remaining messages are not scanned and the head
                                                // user is not added.
                                                return;
                                            }
                                            GiftAnimationParamBean animationParam = new GiftAnimationParamBean();
                                            animationParam.setsVagUrl(enterExt.getAnimation());
                                            animationParam.setUserGrade(entity.getUser_grade());
                                            animationParam.setUserName(entity.getUser_nickname());
                                            animationParam.setGiftName(enterExt.getName());
                                            animationParam.setImages_bg(enterExt.getImages_bg());
                                            animationParam.setMsgType(entity.getMsg_type());
                                            animationParam.setEnter_type(type);
                                            animationParam.setUser_guardian(entity.getUser_guardian());
                                            mGiftAnimUIControl.enqueue(animationParam);
                                        }
                                        mLiveRoomControl.addHeadUser(entity);
                                        // Stops at the first match, so at most one entrance of the
                                        // user's own is replayed.
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onFailed(int code) {
                                LogUtil.log(code + "code");
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                LogUtil.log(throwable.toString() + "throwable");
                            }
                        });
            }
        }, 3000);
    }

    /**
     * The toast is removed even when no room is joined. Rebuilding the gift manager drops queued
     * animations, so they do not play in the next room.
     */
    private void exitChatRoom() {
        mLiveRoomWindowScreenHelper.removeView();
        if (mCurrentLiveRoomId == null) return;
        NimUIKit.exitChatRoom(mCurrentLiveRoomId);
        if (null != mGiftAnimUIControl) {
            mGiftAnimUIControl.release();
            mFlGiftAnimation.removeAllViews();
            mGiftAnimUIControl = new GiftAnimationManager(mFlGiftAnimation);
        }
    }

    @SuppressLint("CheckResult")
    public void getUserInfo() {
        AgoraApi.getUserInfoIndex().subscribe(new io.reactivex.Observer<BaseNewRespBean<UserInfoIndexData>>() {
            @Override
            public void onNext(@NotNull BaseNewRespBean<UserInfoIndexData> bean) {
                if (bean.getCode() == 200) {
                    UserInfoIndexData data = bean.getData();
                    UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
                    userInfo.setBalance(data.getBalance());
                    // Any non-zero rice_level counts as VIP.
                    userInfo.setMiZuVip(data.getRice_level() != 0);
                    userInfo.setAvatar(data.getAvatar());
                    userInfo.setIsRecharge(data.getIs_recharge() == 1);
                    userInfo.setIsFistCalls(data.getIsFistCalls());
                    UserSession.getInstance(mContext).saveUserInfo(userInfo);
                    // The beauty icon opens the first-recharge screen in onLiveRoomClick, so it is
                    // shown only to users who have not recharged.
                    mLiveRoomControl.setBeautyVisible(!userInfo.getIsRecharge());
                    mLiveRoomControl.setRechargeTipVisible(bean.getData().getLive_daily_tip() == 1);
                }

            }

            @Override
            public void onError(@NotNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }
        });
    }

    @Override
    public void onMessageReceiveChange(ChatRoomMessage message) {
        if (MsgTypeEnum.custom == message.getMsgType()) {
            //parse json data
            JsonObject json = (JsonObject) new JsonParser().parse(message.getAttachStr().trim());
            Gson gson = new Gson();
            LiveRoomMsgBean liveRoomMsg = gson.fromJson(json, LiveRoomMsgBean.class);
            CustomerNotificationMsgType messageType = CustomerNotificationMsgType.getInstance(liveRoomMsg.getMsg_type());
            // Unknown types, and any message that arrives before onAdd binds a room, are dropped.
            if (messageType == null || mCurrentLiveItemBean == null) return;
            switch (messageType) {
                default:
                    break;
                case LIVE_REFRESH://live refresh event
                    // Room-scoped events compare the item's record_id with the message's record_id
                    // converted to a string. Events for another record are ignored.
                    if (mCurrentLiveItemBean.getRecord_id().equals(String.valueOf(liveRoomMsg.getRecord_id()))) {
                        mLiveRoomControl.updateRoomInfo(liveRoomMsg);
                    }
                    break;
                case ROOM_TOAST_TRUMPET_HTML://call broadcast event
                    mLiveRoomWindowScreenHelper.showMessage(liveRoomMsg);
                    break;
                case LIVE_JOIN://join chatRoom event
                    if (mCurrentLiveItemBean.getRecord_id().equals(String.valueOf(liveRoomMsg.getRecord_id()))) {
                        // Only other users' entrances are shown here, and none once the room has
                        // ended; joinChatRoom replays the user's own entrance.
                        if (!liveRoomMsg.getUser_id().equals(UserSession.getInstance(mContext).getUserId2()) && mCurrentLiveItemBean.getLive_status() != 2) {
                            int type = liveRoomMsg.getEnter_type();
                            if (type == 0) {
                                mLiveRoomWindowScreenHelper.showMessage(liveRoomMsg);
                            } else {
                                EnterExt enterExt = liveRoomMsg.getEnter_ext();
                                if (enterExt == null) {
                                    // An animated entrance without enter_ext is dropped, and the
                                    // user is not added to the head list.
                                    return;
                                }
                                GiftAnimationParamBean animationParam = new GiftAnimationParamBean();
                                animationParam.setsVagUrl(enterExt.getAnimation());
                                animationParam.setUserGrade(liveRoomMsg.getUser_grade());
                                animationParam.setUserName(liveRoomMsg.getUser_nickname());
                                animationParam.setGiftName(enterExt.getName());
                                animationParam.setImages_bg(enterExt.getImages_bg());
                                animationParam.setMsgType(liveRoomMsg.getMsg_type());
                                animationParam.setEnter_type(type);
                                animationParam.setUser_guardian(liveRoomMsg.getUser_guardian());
                                mGiftAnimUIControl.enqueue(animationParam);
                            }
                            mLiveRoomControl.addHeadUser(liveRoomMsg);
                        } else {
                            return;
                        }
                    }
                    break;
                case LIVE_LEAVE://leave chatRoom event
                    if (mCurrentLiveItemBean.getRecord_id().equals(String.valueOf(liveRoomMsg.getRecord_id()))) {
                        mLiveRoomControl.removeHeadUser(liveRoomMsg);
                    }
                    break;
                case LIVE_GIFT://send gift event
                case LIVE_GIFT_BOX:
                case ROOM_TOAST_SEND_GIFT_ALL:
                case ROOM_TOAST_GIFT_BOX_ALL:

                    // A gift from the current user to an anchor they do not follow marks the
                    // follow dialog as wanted, if the first-join check passes. The dialog then
                    // appears on resume or 5 s after the gift dialog closes.
                    if (UserSession.getInstance(mContext).getUserId2().equals(liveRoomMsg.getUser_id()) && mCurrentLiveItemBean.getFollow_status() != 1 && LiveRoomFirstRunUtils.checkFirstJoinNewUser(mContext, mCurrentLiveItemBean.getAnchor_id())) {
                        isNeedShowFollowDialog = true;
                    }
                    // Gift events are echoed into the chat list and also queued as an animation.
                    mLiveRoomControl.addChatEntity(mLiveRoomControl.convertMessage(message));
                    showGiftAnim(message);
                    break;
                case LIVE_CLOSING://closing live event
                    if (mCurrentLiveItemBean.getRecord_id().equals(String.valueOf(liveRoomMsg.getRecord_id()))) {
                        // The closing page uses the message's recommend list and text, and the
                        // item's own follow state.
                        setClosingPage(true, liveRoomMsg.getRecommend(), mCurrentLiveItemBean.getFollow_status() == 1, liveRoomMsg.getMsg());
                    }
                    break;
                case LIVE_SET_MUTE://set mute event
                    // Mute and manager changes apply only when they target the current user.
                    if (UserSession.getInstance(mContext).getUserId2().equals(liveRoomMsg.getUser_id())) {
                        mCurrentLiveItemBean.setIs_mute(liveRoomMsg.getStatus());
                        mLiveRoomControl.setMuteState(liveRoomMsg.getStatus() == 1, mCurrentLiveItemBean.getIs_black() == 1, liveRoomMsg.getMute_end_time());
                    }
                    break;
                case LIVE_SET_MANAGER://set manager event
                    if (UserSession.getInstance(mContext).getUserId2().equals(liveRoomMsg.getUser_id())) {
                        mLiveRoomControl.setSendAsAnchor(liveRoomMsg.getStatus() == 1);
                    }
                    break;
                case CHAT_FANS_GUARDIAN_CHANGE:
                    if (UserSession.getInstance(mContext).getUserId2().equals(liveRoomMsg.getUser_id())) {
                        mLiveRoomControl.setAnchorInfo(liveRoomMsg.getShort_name(), String.valueOf(liveRoomMsg.getUser_guardian()));
                    }
                    break;
                case LIVE_JOIN_FANS://join fans club
                case ROOM_TOAST_JOIN_FANS:
                case LIVE_JOIN_GUARDIAN://join guardian
                case ROOM_TOAST_GUARDIAN:
                case LIVE_LUCK_TURNTABLE_NEW://broadcast luck game
                case ROOM_TOAST_LUCK_GAME_ALL:
                case LIVE_TREASURE_BOX:
                case ROOM_TOAST_TREASURE_BOX_ALL:
                case LIVE_FOLLOW:
                    mLiveRoomControl.addChatEntity(mLiveRoomControl.convertMessage(message));
                    break;
                case LIVE_PK_START://pk start event
                    // The full message is decoded as the PK bean. removeCallbacksAndMessages(null)
                    // then clears every pending handler message, including pending PK animation
                    // closes and any charge or follow prompts.
                    mCurrentRoomPKBean = gson.fromJson(json, RoomPKBean.class);
                    mLiveRoomControl.showPkPage();
                    mLiveRoomControl.bindPkInfo(mCurrentRoomPKBean);
                    //清除ani
                    mHandler.removeCallbacksAndMessages(null);
                    break;
                case LIVE_PK_RESULT:
                    RoomPKResultBean roomPKResultBean = gson.fromJson(json, RoomPKResultBean.class);
                    // Punish 2 shows the result and returns to the living page after 6 s. Any
                    // other value leaves the result on screen until LIVE_PK_FINISH.
                    if (roomPKResultBean.getPunish() == 2) {
                        mLiveRoomControl.showPkResult(roomPKResultBean);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLiveRoomControl.showLivingPage();
                            }
                        }, 1000 * 6);
                    } else {
                        mLiveRoomControl.showPkResult(roomPKResultBean);

                    }
                    break;
                case LIVE_PK_FINISH:
                    // The PK is cleared and the living page restored 3 s after the finish event.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCurrentRoomPKBean = null;
                            mLiveRoomControl.showLivingPage();
                        }
                    }, 1000 * 3);
                    break;
                case LIVE_PK_CRITICAL:
                    mLiveRoomControl.showPkCritical(liveRoomMsg.getMsg(), liveRoomMsg.getBaoji() == 1);
                    break;
                case LIVE_PK_FIX_TIME:
                    RoomFixTimeBean roomFixTimeBean = gson.fromJson(json, RoomFixTimeBean.class);
                    mLiveRoomControl.startPkCountDown(roomFixTimeBean.getCount_down(), true);
                    break;
                case LIVE_PK_UPDATE:
                    RoomPKUpdateBean pkUpdateBean = gson.fromJson(json, RoomPKUpdateBean.class);
                    mLiveRoomControl.updatePkScore(pkUpdateBean);
                    break;
                case LIVE_PK_GIFT_LIMIT:
                    mLiveRoomControl.sendSystemMessage(liveRoomMsg.getMsg());
                    break;
                case LIVE_PK_PREPARE:
                    PKMessageBean pkMessageBean = gson.fromJson(json, PKMessageBean.class);
                    // Only response 1 starts the PK view. The loading animation is then closed by
                    // the handler after 20 s, unless LIVE_PK_START clears that message first.
                    if (pkMessageBean.getResponse() == 1) {
                        mLiveRoomControl.onPkStart(pkMessageBean);
                        mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_CLOSE_ANI, 20 * 1000); // 20秒后关闭PK加载动画
                    }
                    break;
                case LIVE_PK_CONNECT_ERROR:
                    mLiveRoomControl.hidePkLogin();
                    break;
                case LIVE_FLOAT_WINDOW:
                    LiveRoomMsgForWindow liveRoomMsgForWindow = gson.fromJson(json, LiveRoomMsgForWindow.class);
                    mLiveRoomControl.showRankWindows(liveRoomMsgForWindow);
                    break;
            }
        } else {
            // Any message that is not custom is converted and appended to the chat list unchanged.
            mLiveRoomControl.addChatEntity(mLiveRoomControl.convertMessage(message));
        }
    }

    @Override
    public void onAdd(LiveItemBean liveItemBean) {
        if (liveItemBean == null) return;
        mLoadingView.setVisibility(View.GONE);
        // Clears any entrance toast left from the previous room before the new item is stored.
        mLiveRoomWindowScreenHelper.removeView();
        mCurrentLiveItemBean = liveItemBean;
        mCurrentLiveRoomId = liveItemBean.getRoom_id();
        mLiveRoomControl.refreshMarqueeRanks();
        if (liveItemBean.getLive_status() == 2) {
            mLiveRoomControl.bindLiveItem(liveItemBean, true);
            // The living page is shown under the closing page, so it is ready if the manager is
            // later reused.
            mLiveRoomControl.showLivingPage();
            setClosingPage(true, liveItemBean.getRecommend(), liveItemBean.getFollow_status() == 1, "直播已结束");
            return;
        }

        // Hides a closing page that may still be showing from a previously bound room.
        setClosingPage(false, liveItemBean.getRecommend(), liveItemBean.getFollow_status() == 1, "");

        mLiveRoomControl.setMuteState(liveItemBean.getIs_mute() == 1, liveItemBean.getIs_black() == 1, liveItemBean.getMute_expire_time());
        if (liveItemBean.getTop1() != null) {
            mLiveRoomControl.setTop1User(liveItemBean.getTop1().getAvatar(), liveItemBean.getTop1().getUid());
        }
        getManagerInfo(mCurrentLiveItemBean.getRecord_id(), UserSession.getInstance(mContext).getUserId2(), mCurrentLiveItemBean.getRoom_id());
        //request new meg
        joinChatRoom();
        //setup live room info data
        mLiveRoomControl.bindLiveItem(liveItemBean, true);

        // PK state is restored from the room data. Stage 4 rebuilds the final result from the
        // stored PK's win uid, mvp and countdown; otherwise an active critical (baoji 1) shows its
        // message.
        if (null != liveItemBean.getPk()) {
            mCurrentRoomPKBean = liveItemBean.getPk();
            mLiveRoomControl.showPkPage();
            mLiveRoomControl.bindPkInfo(liveItemBean.getPk());
            //最终状态
            if (liveItemBean.getPk().getStage() == 4) {
                RoomPKResultBean pkResultBean = new RoomPKResultBean(mCurrentRoomPKBean.getWin_uid(), mCurrentRoomPKBean.getMvp(), mCurrentRoomPKBean.getCount_down());
                mLiveRoomControl.showPkResult(pkResultBean);
            } else if (liveItemBean.getPk().getBaoji() == 1) {
                mLiveRoomControl.showPkCritical(mCurrentRoomPKBean.getBaoji_msg(), true);
            }
        } else {
            mLiveRoomControl.showLivingPage();
        }
        mLiveRoomControl.loadBanners(liveItemBean.getAnchor_id());

        //setup guard data
        mLiveRoomControl.setAnchorInfo(liveItemBean.getFans_data().getName(), liveItemBean.getFans_data().getUser_guardian());
        EventReporter.reportEvent(EventPage.Page, TrackPage.zb_zbj);

        //大于30秒弹窗
        if (!UserSession.getInstance(mContext).getUserInfo().getIsRecharge() && PrefsHelper.shouldShowFirstRechargeDialog(mContext)) {
            mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_FIRST_CHARGE, 30 * 1000);
        }
        //大于5秒弹窗
        if (!UserSession.getInstance(mContext).getUserInfo().getIsRecharge() && LiveRoomFirstRunUtils.isFirstLuckPackageToday(mContext) && BaseBizAppLike.getInstance().getAppInitData().getOpenLuckUserRecharge() == 1) {
            mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_LUCK_CHARGE, 5 * 1000);
        }

        if (LiveRoomFirstRunUtils.isFirstJoinNewUser(mContext, mCurrentLiveItemBean.getAnchor_id()) && mCurrentLiveItemBean.getFollow_status() != 1) {
            mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_FOLLOW_DIALOG, 50 * 1000);
        }

    }

    @Override
    public void onRemove() {
        exitChatRoom();
        mLiveRoomWindowScreenHelper.removeView();
        mHandler.removeCallbacksAndMessages(null);
        mLiveRoomControl.hidePkLogin();
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        mLiveRoomControl.onResume();
        if (mIsNeedRefreshFirstRecharge) {
            getUserInfo();
            mIsNeedRefreshFirstRecharge = false;
        }
        if (isNeedShowLuckPackageDialog) {
            isNeedShowLuckPackageDialog = false;
            AppRoutes.openLuckUserRecharge(mContext);
        } else if (isNeedShowFirstChargeDialog) {
            isNeedShowFirstChargeDialog = false;
            AppRoutes.openFirstRecharge(mContext);
        } else if (isNeedShowFollowDialog) {
            showFollowDialog();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        mLiveRoomControl.refreshMarqueeRanks();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Passes the stop event on to the room view.
        mLiveRoomControl.onNoop();
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // onRemove runs first, while the room view is still alive, so chat exit and handler
        // cleanup still work.
        onRemove();
        mLiveRoomControl.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterObserves();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed() {
        exitLiveRoom();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public ViewGroup getRootView() {
        return mRoomContainer;
    }


    @Override
    public void onClick(View view) {
        // Only the closing page's hang-up button is wired here; room-view buttons arrive through
        // onLiveRoomClick.
        if (view.getId() == R.id.iv_closing_hang_up) {
            mContext.finish();
        }
    }

    @Override
    public void onLiveRoomClick(View v) {
        int id = v.getId();

        final LiveItemBean liveItemBean = mCurrentLiveItemBean;
        if (liveItemBean == null) return;
        if (id == R.id.im_liveroom_beauty) {
            // The flag makes the next onResume reload recharge state after the user returns from
            // the recharge screen.
            mIsNeedRefreshFirstRecharge = true;
            AppRoutes.openFirstRecharge(mContext);
        } else if (id == R.id.im_liveroom_luckgame) {
            // Action code 3 is passed on to requestRoomAction for the luck game button.
            mLiveRoomControl.requestRoomAction(liveItemBean.getRoom_id(), 3);
        } else if (id == R.id.im_liveroom_guard_fans) {
            AppRoutes.openGuardGoddessDialog(mContext, liveItemBean.getAnchor_id(), false);
        } else if (id == R.id.im_liveroom_sendgift) {
            if (mContext instanceof FragmentActivity) {
                SendRequestGiftDialog dialog = SendRequestGiftDialog.getInstance(liveItemBean.getRecord_id(), true);
                FragmentActivity activity = (FragmentActivity) mContext;
                // Closing the gift dialog turns a pending follow-dialog flag into a handler
                // message 5 s later. The flag is cleared first so the dialog is not also shown by
                // onResume.
                dialog.setCloseClickListener(new SendRequestGiftDialog.OnCloseClickListener() {
                    @Override
                    public void onCloseClick() {
                        if (isNeedShowFollowDialog) {
                            isNeedShowFollowDialog = false;
                            mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE_FOLLOW_DIALOG, 5 * 1000);
                        }
                    }
                });
                dialog.show(activity.getSupportFragmentManager(), SendRequestGiftDialog.class.getSimpleName());
            }
        } else if (id == R.id.civ_portrait || id == R.id.rl_user_info) {
            mLiveRoomControl.sendLiveMessage(mCurrentLiveItemBean.getAnchor_id(), mCurrentLiveItemBean.getRecord_id(), false, mCurrentLiveItemBean.getRoom_id(), false, true);
        } else if (id == R.id.iv_switch_follow) {
            follow();
        } else if (id == R.id.iv_hang_up || id == R.id.iv_closing_hang_up) {
            exitLiveRoom();
        } else if (id == R.id.tv_user_list_number) {
            mLiveRoomControl.sendLiveCommand(liveItemBean.getRecord_id(), mCurrentLiveItemBean.getAnchor_id(), false, mCurrentLiveItemBean.getRoom_id(), mIsManager);
        } else if (id == R.id.fl_pk_left_video) {
            mLiveRoomControl.sendLiveMessage(liveItemBean.getAnchor_id(), mCurrentLiveItemBean.getRecord_id(), false, mCurrentLiveItemBean.getRoom_id(), false, true);
        } else if (id == R.id.fl_pk_right_video) {
            // The right video is whichever PK party is not the current anchor. For example, with
            // anchor "7", uid 7 and pk_uid 9, the profile for "9" opens. Without a PK nothing
            // happens.
            if (mCurrentRoomPKBean == null) {
                return;
            } else {
                String other = liveItemBean.getAnchor_id().equals(String.valueOf(mCurrentRoomPKBean.getUid())) ? String.valueOf(mCurrentRoomPKBean.getPk_uid()) : String.valueOf(mCurrentRoomPKBean.getUid());
                mLiveRoomControl.sendLiveMessage(other, mCurrentLiveItemBean.getRecord_id(), false, mCurrentLiveItemBean.getRoom_id(), false, false);
            }
        } else if (id == R.id.rl_task_info) {
            Intent intent = new Intent(mContext, TaskInfoActivity.class);
            // Passes the room view's remaining task seconds and task id on to the task screen.
            intent.putExtra("task_time_number", mLiveRoomControl.getRemainingTaskSeconds());
            intent.putExtra("task_id", mLiveRoomControl.getTaskId());
            mContext.startActivity(intent);
        } else if (id == R.id.rl_recharge_task) {
            mIsNeedRefreshFirstRecharge = true;
            Intent intent = new Intent(mContext, RechargeTaskActivity.class);
            mContext.startActivity(intent);
        } else if (id == R.id.iv_show_all_banner_dialog) {
            mLiveRoomControl.fetchRoomState(liveItemBean.getAnchor_id());
        }
    }

    /**
     * Run by the handler 20 s after an accepted PK prepare.
     */
    private void closePKLoadingAni() {
        mLiveRoomControl.hidePkLogin();
    }

    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> extra) {
        return false;
    }


    @Override
    public void getLiveRoomTask(List<LiveTaskBean> taskList) {
        if (taskList.size() <= 0 || null == taskList.get(0)) {
            return;
        }
        mLiveRoomControl.bindTaskInfo(taskList.get(0));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ReStartTimerEvent(LiveTaskHolder liveTaskHolder) {
        mLiveRoomControl.bindTaskInfo(liveTaskHolder.getTask());
    }

    /**
     * Subscribes to both chat room messages and NIM custom notifications. unregisterObserves
     * removes exactly these two.
     */
    private void registerObserves() {
        IMMessageHelper.getInstance(mContext).getRoomMessageReceiveObserver().addOnMessageReceiveChangeListener(this);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);
    }

    private void unregisterObserves() {
        IMMessageHelper.getInstance(mContext).getRoomMessageReceiveObserver().removeOnMessageReceiveChangeListener(this);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, false);
    }

    /**
     * Finishes the activity. Before that, the first exit of the day shows the recommendation
     * dialog: confirming it posts the room url and record id on EventBus, while closing with no
     * window just finishes. On later exits the same post is made only when the live-window
     * preference is on.
     */
    private void exitLiveRoom() {
        if (mCurrentLiveItemBean == null) {
            mContext.finish();
        } else {
            if (LiveRoomFirstRunUtils.isFirstRecommendToday(mContext)) {
                // LiveRoomView names this sendSticker (it opens the leave-recommendation dialog).
                mLiveRoomControl.sendSticker(new RecommendDialog.DismissListener() {
                    @Override
                    public void onCloseConfirm() {
                        EventBus.getDefault().post(new StringPair(mCurrentLiveItemBean.getUrl(), mCurrentLiveItemBean.getRecord_id()));
                        mContext.finish();
                    }

                    @Override
                    public void onCloseNoWindow() {
                        mContext.finish();
                    }
                }, mCurrentLiveItemBean.getAnchor_id());
            } else {
                if (PrefsHelper.isLiveWindowOn(mContext)) {
                    EventBus.getDefault().post(new StringPair(mCurrentLiveItemBean.getUrl(), mCurrentLiveItemBean.getRecord_id()));
                }
                mContext.finish();
            }
        }
    }

    private void showGiftAnim(IMMessage recentContact) {
        // Decodes the gift attachment into a GiftAnimationBean and queues one animation. Its tip
        // reads "送给 " followed by the receiver's nickname. Any parse failure is printed and no
        // animation is queued.
        String messageType = recentContact.getAttachStr();
        try {
            GiftAnimationBean entity;
            Gson gson = new Gson();
            entity = gson.fromJson(messageType, GiftAnimationBean.class);
            Log.d("ddd", entity.toString());
            GiftAnimationParamBean animationParam = new GiftAnimationParamBean();
            animationParam.setsVagUrl(entity.getGift_animation());
            animationParam.setImgUrl(entity.getGift_images());
            animationParam.setTip("送给 " + entity.getTo_user_nickname());
            animationParam.setTopContent(entity.getUser_nickname());
            animationParam.setToname(entity.getTo_user_nickname());
            animationParam.setNumber(entity.getGift_num());
            animationParam.setLucky_get(entity.getLucky_get());
            animationParam.setFromImages(entity.getFrom_gift_images());
            animationParam.setMsgType(entity.getMsg_type());
            animationParam.setGiftName(entity.getGift_name());
            animationParam.setUserName(entity.getUser_nickname());
            animationParam.setUserAvatar(entity.getUser_avatar());
            mGiftAnimUIControl.enqueue(animationParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFollowDialog() {
        // The flag is cleared before the follow check, so onResume does not show the dialog again
        // even when the anchor is already followed.
        isNeedShowFollowDialog = false;
        if (mCurrentLiveItemBean.getFollow_status() == 1) {
            return;
        }
        // The dialog shows the anchor's nickname and avatar. Confirming it runs the same follow
        // request as the follow buttons.
        FollowDialog dialog = new FollowDialog(mContext, mCurrentLiveItemBean.getAnchor_nickname(), mCurrentLiveItemBean.getAnchor_avatar());
        dialog.setConfirmListener(new FollowDialog.ConfirmListener() {
            @Override
            public void onClickConfirm() {
                //增加关注主播请求
                follow();
            }
        });
        dialog.show();
    }

}
