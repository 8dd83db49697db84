/*
 * Runs one live broadcast screen: it reads the room id, record id and push stream URL from the
 * intent or the saved bundle, builds the live page, and asks the presenter to start. The presenter
 * then calls back into it. showLiveItem supplies the room data, showChatMessage delivers chat room
 * traffic, the surface methods place the video views, and showCloseInfo swaps in the closing page.
 * Custom chat messages are parsed into LiveRoomMsgBean and routed by msg_type to toasts, gift
 * animations, chat lines or PK updates. Several fields are shared across these callbacks:
 * liveItem, joinEnabled, pkBean and isManager. liveItem is dereferenced without checks in several
 * places, so showLiveItem must run before them.
 */
package com.yr.agora.business.live.liveroom;

import io.reactivex.disposables.Disposable;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yr.agora.AppRoutes;
import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.CloseRoomInfo;
import com.yr.agora.bean.EnterExt;
import com.yr.agora.bean.GiftAnimationBean;
import com.yr.agora.bean.GiftAnimationParamBean;
import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.LiveRoomMsgBean;
import com.yr.agora.bean.LiveRoomMsgForWindow;
import com.yr.agora.bean.LiveRoomUserInfo;
import com.yr.agora.bean.PKMessageBean;
import com.yr.agora.bean.RoomFixTimeBean;
import com.yr.agora.bean.RoomPKBean;
import com.yr.agora.bean.RoomPKResultBean;
import com.yr.agora.bean.RoomPKUpdateBean;
import com.yr.agora.business.live.liveroom.pk.view.PKArenaActivity;
import com.yr.agora.business.p2p.GiftAnimationManager;
import com.yr.agora.liveroom.view.LiveRoomView;
import com.yr.agora.liveroom.view.WindScreenController;
import com.yr.base.BaseBizAppLike;
import com.yr.base.callback.AudioChatChecker;
import com.yr.base.callback.MsgNotificationChecker;
import com.yr.base.callback.VideoChatChecker;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.ImageLoader;
import com.yr.tool.LogUtil;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.user.UserSession;

import java.util.HashMap;
import java.util.List;

/**
 * 直播间逻辑类
 */
public class LiveRoomActivity extends YRBaseActivity<com.yr.agora.business.live.liveroom.LiveRoomView> implements LiveRoomView2, View.OnClickListener
        , VideoChatChecker, MsgNotificationChecker, LiveRoomView.LiveRoomClickListener, AudioChatChecker {

    //直播间id
    private String liveRoomId;
    /**
     * Record id of the current broadcast. It is passed to the manager lookup, the toast
     * controller, the gift and viewer dialogs, and the presenter's showPkResult calls.
     */
    private String liveRecordId;
    /**
     * Only stored, restored and handed to the presenter's showPkInfo; nothing else here reads it.
     */
    private String pushStreamUrl;
    private FrameLayout livingPageLayout;
    private LiveRoomView livingRoomView;
    /**
     * These closing-page views stay hidden until showCloseInfo shows them in place of
     * livingPageLayout.
     */
    private LinearLayout closingPageLayout;
    private LinearLayout closingAnchorInfo;
    private TextView closingOnlineNum;
    private TextView closingFansNum;
    private TextView closingCredit;
    private TextView closingNickname;
    private ImageView closingPortrait;
    private TextView closingDuration;
    private TextView closingCloseContent; //关播内容（如果有）
    /**
     * Opens the invite, gift, viewer-list and PK-menu dialogs. It is created in initView, and
     * onDestroy calls noop() on it.
     */
    private LiveRoomDialogManager liveRoomPanel;
    /**
     * Shows join and broadcast banners inside enterToastLayout; showCloseInfo removes it.
     */
    private WindScreenController toastView;
    private FrameLayout enterToastLayout;
    /**
     * Gates LIVE_JOIN handling. It is false until showLiveItem runs and false again after
     * showCloseInfo, so joins arriving outside that window neither toast nor reach the head-user
     * list.
     */
    private boolean joinEnabled = false;
    //当前进入的直播间的信息，可能为null
    private LiveItemBean liveItem;
    // pk 信息
    private RoomPKBean pkBean;

    /**
     * Filled asynchronously by loadManagerInfo and false until that response arrives; it is passed
     * to the viewer-list dialog.
     */
    private boolean isManager;
    //礼物动画查看器
    private GiftAnimationManager giftAnimationView;

    /**
     * 查询直播间的管理员信息
     */
    private void loadManagerInfo() {
        // Requires liveItem to be non-null because the room id comes from it; the only caller,
        // showLiveItem, assigns liveItem first. The user id is the current session's.
        Disposable disposable = AgoraApi.getLiveRoomUserInfo(liveRecordId, UserSession.getInstance(mContext).getUserId()
                , liveItem.getRoom_id())
                .compose(RespTransformers.transform())
                .subscribeWith(new ResultObserver<LiveRoomUserInfo>(this) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // Failures are only logged, so isManager keeps its previous value.
                        LogUtil.log(msg);
                    }

                    @Override
                    public void handleResult(LiveRoomUserInfo data) {
                        // Only an is_manager value of exactly 1 counts; 0 or any other code gives
                        // false.
                        isManager = data.getIs_manager() == 1;
                    }
                });
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        liveRoomId = intent.getStringExtra("live_room_id");
        liveRecordId = intent.getStringExtra("live_record_id");
        pushStreamUrl = intent.getStringExtra("push_stream_url");

        // On recreation the saved bundle overrides the intent, using the keys written in
        // onSaveInstanceState.
        if (null != savedInstanceState) {
            liveRoomId = savedInstanceState.getString("live_room_id");
            liveRecordId = savedInstanceState.getString("live_record_id");
            pushStreamUrl = savedInstanceState.getString("push_stream_url");
        }
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView must run before the presenter call, because callbacks such as showLiveItem and
        // showChatMessage use livingRoomView and toastView created there.
        initView();
        mPresenter.showPkInfo(liveRoomId, liveRecordId, pushStreamUrl);
    }

    private void initView() {
        livingPageLayout = findViewById(R.id.rl_liveroom_livingpage);

        livingRoomView = new LiveRoomView(livingPageLayout, true, this);
        closingAnchorInfo = findViewById(R.id.ll_closing_anchor_live_info);
        closingPageLayout = findViewById(R.id.ll_liveroom_closingpage);
        FrameLayout view = findViewById(R.id.fl_gift_animation);
        closingOnlineNum = findViewById(R.id.tv_closing_online_num);
        closingFansNum = findViewById(R.id.tv_closing_fans_num);
        closingCredit = findViewById(R.id.tv_closing_credit);
        closingNickname = findViewById(R.id.tv_closing_nickname);
        closingPortrait = findViewById(R.id.civ_closing_portrait);
        closingDuration = findViewById(R.id.tv_closing_online_duration);
        closingCloseContent = findViewById(R.id.tv_closing_closeContent);
        enterToastLayout = findViewById(R.id.fl_enter_room_toast);

        findViewById(R.id.iv_closing_hang_up).setOnClickListener(this);

        //礼物动画播放控件
        giftAnimationView = new GiftAnimationManager(view);
        liveRoomPanel = new LiveRoomDialogManager(this);
        // The toast controller captures liveRecordId and liveRoomId here, so both must already be
        // read from the intent or bundle.
        toastView = new WindScreenController(mContext, enterToastLayout, true, liveRecordId, liveRoomId);
        livingRoomView.setOnLiveRoomClickListener(this);
        livingRoomView.attachToContainer();
    }

    @Override
    protected com.yr.agora.business.live.liveroom.LiveRoomView initPresenter() {
        // The activity is passed twice to the presenter's constructor; every later mPresenter call
        // goes to this LiveRoomPresenter.
        return new LiveRoomPresenter(this, this);
    }

    @Override
    protected boolean isBanScreenShots() {
        // Returning false means screenshots are not banned on this screen.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_activity_liveroom;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_closing_hang_up == id) {
            // The closing page's hang-up button is the only view this listener handles.
            closeCurrPage();
        }
    }

    /**
     * Empty override, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void showMsgList(List<ChatRoomMessage> msgList) {
        livingRoomView.addHistoryMessages(msgList);
    }

    @Override
    public void showPkInvite(PKMessageBean pkMessageBean) {
        // Opens the PK arena in type 1 with the inviter's id, avatar and nickname. The PK button
        // in onLiveRoomClick opens the same screen with type 0.
        Intent intent = new Intent(mContext, PKArenaActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("pk_id", pkMessageBean.getPkId());
        intent.putExtra("pk_avatar", pkMessageBean.getAvatar());
        intent.putExtra("pk_nickname", pkMessageBean.getNickname());
        startActivity(intent);
    }

    public void showGiftAnimation(String account, GiftAnimationParamBean msg) {
        // Appends 送您 to the sender label before queuing, so a top content of X becomes X送您.
        msg.setTopContent(msg.getTopContent() + "送您");
        giftAnimationView.enqueue(msg);
    }

    public void showGiftMessage(IMMessage message) {
        String account = message.getFromAccount();
        String extra = message.getAttachStr();
        Gson gson = new Gson();
        // Gson returns null for a null or empty attachment, so the first getter then throws. That
        // exception, like any parse failure, is printed and the animation is skipped.
        try {
            GiftAnimationBean msg = gson.fromJson(extra, GiftAnimationBean.class);
            GiftAnimationParamBean giftAnimationParamBean = new GiftAnimationParamBean();
            giftAnimationParamBean.setsVagUrl(msg.getGift_animation());
            giftAnimationParamBean.setImgUrl(msg.getGift_images());
            // Gold and gold name are joined before formatting, so %s just reproduces them; for
            // example 50 and 金币 give 您将获得50金币.
            giftAnimationParamBean.setTip("您将获得" + String.format("%s", msg.getGold() + msg.getGold_name()));
            // The sender nickname fills both the top content, which showGiftAnimation suffixes,
            // and the user name.
            giftAnimationParamBean.setTopContent(msg.getUser_nickname());
            giftAnimationParamBean.setToname(msg.getTo_user_nickname());
            giftAnimationParamBean.setNumber(msg.getGift_num());
            giftAnimationParamBean.setLucky_get(msg.getLucky_get());
            giftAnimationParamBean.setFromImages(msg.getFrom_gift_images());
            giftAnimationParamBean.setMsgType(msg.getMsg_type());
            giftAnimationParamBean.setGiftName(msg.getGift_name());
            giftAnimationParamBean.setUserName(msg.getUser_nickname());
            giftAnimationParamBean.setUserAvatar(msg.getUser_avatar());
            showGiftAnimation(account, giftAnimationParamBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showChatMessage(ChatRoomMessage message) {
        // Messages count when they belong to this room's session or to the app-wide chat room id
        // from the init data.
        String chatRoomId = BaseBizAppLike.getInstance().getAppInitData().getYunXinChatRoomId();
        // While liveRoomId is null, every message is ignored.
        if (liveRoomId != null && (liveRoomId.equals(message.getSessionId()) || message.getSessionId().equals(chatRoomId))) {
            MsgTypeEnum msgType = message.getMsgType();
            if (MsgTypeEnum.custom == msgType) {
                JsonParser parser = new JsonParser();
                // The attachment is parsed once into a JsonObject, and the type-specific beans
                // below are deserialized from that same object.
                JsonObject object = (JsonObject) parser.parse(message.getAttachStr());
                Gson gson = new Gson();
                LiveRoomMsgBean bean = gson.fromJson(object, LiveRoomMsgBean.class);
                // A msg_type code that maps to no known type gives null, and the message is
                // dropped.
                CustomerNotificationMsgType type = CustomerNotificationMsgType.getInstance(bean.getMsg_type());
                if (null == type) return;
                switch (type) {
                    case LIVE_JOIN:
                        if (joinEnabled) {
                            int enterType = bean.getEnter_type();
                            // enter_type 0 shows a plain toast. Any other value plays an entrance
                            // effect built from enter_ext, and a missing enter_ext returns before
                            // the head user is added.
                            if (enterType == 0) {//普通入房消息
                                toastView.showMessage(bean);
                            } else {//自定义入房消息 礼物特效精简版
                                EnterExt enterExt = bean.getEnter_ext();
                                if (enterExt == null) {
                                    return;
                                }
                                GiftAnimationParamBean giftAnimationParamBean = new GiftAnimationParamBean();
                                giftAnimationParamBean.setsVagUrl(enterExt.getAnimation());
                                giftAnimationParamBean.setUserGrade(bean.getUser_grade());
                                giftAnimationParamBean.setUserName(bean.getUser_nickname());
                                giftAnimationParamBean.setGiftName(enterExt.getName());
                                giftAnimationParamBean.setImages_bg(enterExt.getImages_bg());
                                giftAnimationParamBean.setMsgType(bean.getMsg_type());
                                giftAnimationParamBean.setEnter_type(enterType);
                                giftAnimationParamBean.setUser_guardian(bean.getUser_guardian());
                                giftAnimationView.enqueue(giftAnimationParamBean);
                            }
                            // Both kinds of join add the user to the head list.
                            livingRoomView.addHeadUser(bean);
                        }
                        break;
                    case LIVE_LEAVE:
                        livingRoomView.removeHeadUser(bean);
                        break;
                    case LIVE_FOLLOW:
                    case LIVE_JOIN_FANS:
                    case LIVE_JOIN_GUARDIAN:
                    case LIVE_LUCK_TURNTABLE_NEW:
                    case LIVE_TREASURE_BOX:
                    case ROOM_TOAST_TREASURE_BOX_ALL:
                    case ROOM_TOAST_JOIN_FANS:
                    case ROOM_TOAST_GUARDIAN:
                    case ROOM_TOAST_LUCK_GAME_ALL:
                        // These types only appear as chat lines.
                        livingRoomView.addChatEntity(livingRoomView.convertMessage(message));
                        break;
                    case LIVE_GIFT:
                    case LIVE_GIFT_BOX:
                    case ROOM_TOAST_SEND_GIFT_ALL:
                    case ROOM_TOAST_GIFT_BOX_ALL://广播彩色聊天消息
                        livingRoomView.addChatEntity(livingRoomView.convertMessage(message));
                        // Gift types appear both as a chat line and as a queued animation, with
                        // the ChatRoomMessage passed on as an IMMessage.
                        showGiftMessage((IMMessage) message);
                        break;
                    case LIVE_REFRESH://更新浮层信息
                        livingRoomView.updateRoomInfo(bean);
                        break;
                    case ROOM_TOAST_TRUMPET_HTML://广播喇叭消息（玩法）
                        toastView.showMessage(bean);
                        break;
                    case LIVE_PK_START:
                        // Stores the PK bean so the more button can pass its pkId to the PK menu.
                        // It then hides the PK loading view and the presenter's PK panel before
                        // binding.
                        pkBean = gson.fromJson(object, RoomPKBean.class);
                        hideLoadingView2();
                        mPresenter.hidePkPanel();
                        livingRoomView.bindPkInfo(pkBean);
                        break;
                    // pk 结果
                    case LIVE_PK_RESULT:
                        RoomPKResultBean resultBean = gson.fromJson(object, RoomPKResultBean.class);
                        livingRoomView.showPkResult(resultBean);
                        // When punish is 2, pkBean is cleared and loading hidden 3000 ms after the
                        // result is shown. For any other value, pkBean stays until LIVE_PK_FINISH.
                        if (resultBean.getPunish() == 2) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pkBean = null;
                                    mPresenter.hideLoading();
                                }
                            }, 3000);
                        }
                        break;
                    case LIVE_PK_FINISH:
                        // Clearing pkBean makes the more button open the PK menu with id 0 again.
                        pkBean = null;
                        mPresenter.hideLoading();
                        break;
                    // pk 暴击
                    case LIVE_PK_CRITICAL:
                        // A baoji of 1 passes true; any other value passes false.
                        livingRoomView.showPkCritical(bean.getMsg(), bean.getBaoji() == 1);
                        break;
                    case LIVE_PK_FIX_TIME:
                        RoomFixTimeBean fixTimeBean = gson.fromJson(object, RoomFixTimeBean.class);
                        // Restarts the PK countdown from the count_down value carried in the
                        // message.
                        livingRoomView.startPkCountDown(fixTimeBean.getCount_down(), true);
                        break;
                    case LIVE_PK_UPDATE:
                        RoomPKUpdateBean updateBean = gson.fromJson(object, RoomPKUpdateBean.class);
                        livingRoomView.updatePkScore(updateBean);
                        break;
                    case LIVE_PK_GIFT_LIMIT:
                        livingRoomView.sendSystemMessage(bean.getMsg());
                        break;
                    case LIVE_PK_PREPARE:
                        PKMessageBean pkMessageBean = gson.fromJson(object, PKMessageBean.class);
                        mPresenter.onPkMessage(pkMessageBean);
                        break;
                    case LIVE_PK_CONNECT_ERROR:
                        livingRoomView.hidePkLogin();
                        // The PK login view is always hidden; the presenter's PK dialog is
                        // dismissed only when status is not 1.
                        if (bean.getStatus() != 1) {
                            mPresenter.dismissPkDialog();
                        }
                        break;
                    case LIVE_WARN_OR_ILLEGAL:
                        // Type 8 shows a non-cancellable warning dialog whose click callbacks are
                        // empty.
                        if (bean.getType() == 8) {//违规提醒
                            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
                            builder.setTitle("违规提醒");
                            builder.setMessage(bean.getMsg());
                            builder.setPositiveText("我知道了");
                            builder.setGravity(Gravity.CENTER);
                            builder.setClickListener(new CommonDialog.DialogClickListener() {
                                @Override
                                public void onPosClick() {

                                }

                                @Override
                                public void onNegClick() {

                                }
                            });
                            builder.setCancelable(false);
                            builder.create().show();
                        }
                        if (bean.getType() == 11) {
                            // Type 11 asks the presenter for a PK result with code 2 and the
                            // message text, the same call the hang-up confirmation makes with code
                            // 1.
                            mPresenter.showPkResult(liveRecordId, 2, bean.getMsg());
                        }
                        break;
                    case LIVE_FLOAT_WINDOW:

                        // Deserialized from the shared JsonObject and handed to the room view's
                        // rank window.
                        LiveRoomMsgForWindow windowMsg = gson.fromJson(object, LiveRoomMsgForWindow.class);
                        livingRoomView.showRankWindows(windowMsg);

                        break;
                }
            } else {
                // Non-custom messages go straight into the chat list.
                livingRoomView.addChatEntity(livingRoomView.convertMessage(message));
            }
        }
    }


    @Override
    public void showLiveItem(LiveItemBean liveItem) {
        // liveItem is set before anything reads it; from here joins are accepted and the manager
        // lookup can run.
        this.liveItem = liveItem;
        joinEnabled = true;
        livingRoomView.bindLiveItem(liveItem, true);
        livingRoomView.loadBanners(this.liveItem.getAnchor_id());
        loadManagerInfo();

    }


    @Override
    public void showCloseInfo(CloseRoomInfo closeRoomInfo) {
        // Joins are disabled and the toast view removed before the live page is swapped for the
        // closing page.
        joinEnabled = false;
        toastView.removeView();
        closingPageLayout.setVisibility(View.VISIBLE);
        livingPageLayout.setVisibility(View.GONE);
        closingAnchorInfo.setVisibility(View.VISIBLE);
        // Values become text by concatenating with an empty string; for example, 1200 shows as
        // 1200.
        closingCredit.setText("" + closeRoomInfo.getCredit());
        closingFansNum.setText("" + closeRoomInfo.getFans_num());
        closingOnlineNum.setText("" + closeRoomInfo.getOnline_num());
        closingDuration.setText("直播时长： " + closeRoomInfo.getDuration());
        // Nickname and avatar come from liveItem rather than closeRoomInfo, so showLiveItem must
        // have run earlier.
        closingNickname.setText(liveItem.getAnchor_nickname());
        // The close-reason row is shown, at size 12, only when closeInfo is non-empty.
        if (!TextUtils.isEmpty(closeRoomInfo.getCloseInfo())) {
            closingCloseContent.setVisibility(View.VISIBLE);
            closingCloseContent.setTextSize(12);
            closingCloseContent.setText(closeRoomInfo.getCloseInfo());
        }
        ImageLoader.load(mContext, liveItem.getAnchor_avatar(), closingPortrait);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the intent extras, which initEventAndData reads back.
        outState.putString("live_room_id", liveRoomId);
        outState.putString("live_record_id", liveRecordId);
        outState.putString("push_stream_url", pushStreamUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover fields that initView never created.
        if (liveRoomPanel != null) {
            liveRoomPanel.noop();
        }
        if (giftAnimationView != null) {
            giftAnimationView.release();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter's onStart runs on every start, after the base class.
        mPresenter.onStart();
    }

    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> map) {
        // Answers false to the video-chat check; the notification check below also answers false,
        // while the audio-chat check at the end answers true.
        return false;
    }

    @Override
    public boolean isAllowShowMsgNotification(HashMap<String, String> map) {
        return false;
    }

    /**
     * Shows the panel's invite dialog.
     */
    public void openBeauty() {
        if (liveRoomPanel != null) {
            liveRoomPanel.showInviteDialog();
        }
    }

    @Override
    public void onLiveRoomClick(View view) {
        int id = view.getId();
        if (R.id.im_liveroom_beauty == id) {
            openBeauty();
        } else if (R.id.im_liveroom_luckgame == id) {
            //幸运大转盘
            if (liveRoomPanel != null) {
                // The lucky wheel button asks the room view for action 3 on this room; the panel
                // null check only gates that request.
                livingRoomView.requestRoomAction(liveRoomId, 3);
            }
        } else if (R.id.im_liveroom_guard_fans == id) {
            // liveItem is dereferenced unchecked here, in the viewer-list branch and in the banner
            // branch; only the PK branch returns early when it is null.
            AppRoutes.openGuardGoddessDialog(mContext, liveItem.getAnchor_id(), false);

        } else if (R.id.im_liveroom_sendgift == id) {
            if (liveRoomPanel != null) {
                liveRoomPanel.showSendGiftDialog(liveRecordId, true);
            }
        } else if (R.id.iv_hang_up == id) {
            // Confirming asks the presenter for a PK result with code 1 and an empty message;
            // cancelling does nothing.
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
            builder.setTitle("");
            builder.setMessage("是否要结束直播？");
            builder.setPositiveText("确定");
            builder.setNegativeText("取消");
            builder.setGravity(Gravity.CENTER);
            builder.setClickListener(new CommonDialog.DialogClickListener() {

                @Override
                public void onPosClick() {
                    mPresenter.showPkResult(liveRecordId, 1, "");
                }

                @Override
                public void onNegClick() {

                }
            });
            builder.create().show();
        } else if (R.id.tv_user_list_number == id) {
            if (liveRoomPanel != null) {
                liveRoomPanel.showLiveDialog(liveRecordId, liveItem.getAnchor_id(), true,
                        liveItem.getRoom_id(), isManager);
            }
        } else if (R.id.im_liveroom_pk == id) {
            // Returns without opening the arena until showLiveItem has supplied the room data.
            if (liveItem == null) return;

            Intent intent = new Intent(mContext, PKArenaActivity.class);
            intent.putExtra("type", 0);
            // Sends the current pk_flag, which setPkState keeps updated.
            intent.putExtra("pk_flag", liveItem.getPk_flag());
            startActivity(intent);
        } else if (R.id.im_liveroom_more_button == id) {//更多（pk菜单）
            // With no active PK the menu gets id 0; otherwise it gets the current pkId.
            if (pkBean == null) {
                liveRoomPanel.showPkMenu(0);
            } else {
                liveRoomPanel.showPkMenu(pkBean.getPkId());
            }
        } else if (id == R.id.iv_show_all_banner_dialog) {//点击更多banner
            livingRoomView.fetchRoomState(liveItem.getAnchor_id());
        }
    }

    @Override
    public void showLocalSurface(SurfaceView surface) {
        // The presenter's local surface becomes the large video.
        livingRoomView.setLargeVideoSurface(surface);
    }

    @Override
    public void showPkMessage(PKMessageBean messageBean) {
        livingRoomView.onPkStart(messageBean);
    }

    @Override
    public void addSurface(SurfaceView surface) {
        // A surface the presenter adds is placed on the PK right side.
        livingRoomView.setPkRightSurface(surface);
    }

    @Override
    public void removeSurface(SurfaceView surface) {
        // The given surface is placed on the PK left side.
        livingRoomView.setPkLeftSurface(surface);
    }

    @Override
    public void setPkState(int pkFlag) {
        if (liveItem != null) {
            // Ignored before showLiveItem; afterwards it updates the pk_flag the PK button passes
            // to the arena.
            liveItem.setPk_flag(pkFlag);
        }
    }

    @Override
    public void hideLoadingView2() {
        // Also called when LIVE_PK_START arrives.
        livingRoomView.hidePkLogin();
    }

    @Override
    public boolean isAllowCallAudioChat(HashMap<String, String> map) {
        // Audio chat is the only checker here that answers true.
        return true;
    }
}
