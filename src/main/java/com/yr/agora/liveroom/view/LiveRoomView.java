/*
 * Builds and drives the on-screen overlay of a live video room. It inflates one layout against a
 * host container, looks up its widgets, and passes most button clicks to a single
 * LiveRoomClickListener that the host sets. It keeps the room's running state in fields: the
 * current LiveItemBean, the PK bean and both sides' scores, mute flags, the top-ranked user and
 * two CountDownTimers, which the public methods read and update. Chat text goes from the comment
 * button through sendRoomMessage's input dialog to sendTrumpetMessage, sendChatMessage or
 * censorAndSend, and every row shown in the list passes through addChatEntity. PK screens move
 * through showPkPage or setPkLeftSurface, onPkStart, bindPkInfo, updatePkScore and showPkResult,
 * which all share startPkCountDown. bindLiveItem must run before any path that reads liveItem, and
 * onDestroy must run to unregister from EventBus and stop the player and timers.
 */
package com.yr.agora.liveroom.view;

import okhttp3.MediaType;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.youth.banner.Banner;
import com.yr.agora.AgoraManager;
import com.yr.agora.AppRoutes;
import com.yr.agora.R;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.api.LiveApi;
import com.yr.agora.business.live.liveroom.ChatListAdapter;
import com.yr.agora.business.live.liveroom.HeadImageAdapter;
import com.yr.agora.business.live.liveroom.LiveRoomDialogManager;
import com.yr.agora.dialog.InputTextMsgDialog;
import com.yr.agora.liveroom.dialog.WebViewDialog;
import com.yr.agora.liveroom.banner.BannerImageLoader;
import com.yr.agora.liveroom.recommend.RecommendDialog;
import com.yr.agora.holder.FlagHolder;
import com.yr.agora.holder.StringPair;
import com.yr.agora.bean.HeadImageBean;
import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.LiveRoomBannerBean;
import com.yr.agora.bean.LiveRoomMsgBean;
import com.yr.agora.bean.LiveRoomMsgForWindow;
import com.yr.agora.bean.LiveRoomUserListInfo;
import com.yr.agora.bean.LiveTaskBean;
import com.yr.agora.bean.PKMessageBean;
import com.yr.agora.bean.QiNiuMessageBean;
import com.yr.agora.bean.RoomPKBean;
import com.yr.agora.bean.RoomPKResultBean;
import com.yr.agora.bean.RoomPKUpdateBean;
import com.yr.agora.bean.SendMsgBean;
import com.yr.agora.bean.TrumpetBean;
import com.yr.agora.bean.YRChatEntity;
import com.yr.agora.business.p2p.game.GameTreasure.GameTreasureBoxActivity;
import com.yr.agora.utils.ScrollSpeedLinearLayoutManger;
import com.yr.agora.utils.StringUtils2;
import com.yr.agora.widget.ClearScreenLayout;
import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.web.WebPageHelper;
import com.yr.messagecenter.bean.IMUserInfoBean;
import com.yr.messagecenter.util.IMMessageUtil;
import com.yr.player.manager.SuperPlayerManager;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.CommonUtils;
import com.yr.tool.ImageLoader;
import com.yr.tool.ToastUtil;
import com.yr.uikit.marqueeview.MarqueeView;
import com.yr.user.UserSession;
import com.yr.usermanager.model.ATUserInfoBean;
import com.yr.usermanager.model.ChatTagBean;
import com.yr.usermanager.model.RankWindowConfigBean;
import com.yr.usermanager.model.UserInfo;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * One instance is the click target for most of the room's buttons. Its onClick holds no logic of
 * its own and passes the view on, so the host tells buttons apart by view id.
 */
public class LiveRoomView implements View.OnClickListener {


    /**
     * Host-side callback for relayed clicks. The view passed is the one actually clicked, or the
     * gift button's view when a gift row in the chat is tapped.
     */
    public interface LiveRoomClickListener {
        void onLiveRoomClick(View view);
    }


    /**
     * Parent used both to inflate rootView, for its layout params, and later to hold it. Its
     * context becomes the context field, which several dialogs cast to FragmentActivity.
     */
    private ViewGroup container;


    /**
     * Layouts for the PK phases (opening, main, result), the video area, the first-recharge tip,
     * the task and recharge entries and the user info block. All are fetched from rootView in
     * initViews and afterwards only change visibility.
     */
    private RelativeLayout pkMainLayout, needHideLayout, pkLoginLayout,
            pkResultLayout, videoLayout, beautyLayout, taskInfoLayout,
            rechargeTaskLayout, userInfoLayout, pkLoginRightLayout, pkLoginLeftLayout;
    private LinearLayout showBannerDialogLayout;

    private FrameLayout pkUserMainLayout, pkLeftVideoLayout, pkRightVideoLayout;
    private RelativeLayout largeVideoLayout;
    private ClearScreenLayout clearScreenLayout;
    private SurfaceView mainSurface, pkRightSurface;
    private ImageView rechargeTipIcon, followSwitchView, pkLoginLeftAvatar, pkLoginRightAvatar, showBannerDialogButton;
    private ImageView roomCoverView, moreButton, anchorAvatarView, top1AvatarView, taskIconView,
            pkButton, pkResultLeftIcon, pkResultRightIcon,
            pkResultRankLeft, pkResultRankRight, pkTimeIcon, pkCenterVsView;
    private ImageView topBgView;
    private ChatListAdapter chatAdapter;
    private HeadImageAdapter headAdapter;
    private PkRankListAdapter pkLeftAdapter, pkRightAdapter;
    private MarqueeView marquee1, marquee2, marquee3;//跑马灯显示组件
    private LinearLayout marqueeBg1, marqueeBg2, marqueeBg3; //跑马灯的背景布局
    private SVGAImageView pkCriticalTimeView;//pk 动画图片

    private Banner banner;  //轮播图
    private TextView onlineCountText, roomTaskTimerText, nameText,
            weekBalanceText, myFightingText, otherFightingText,
            pkLoginLeftName, pkLoginRightName, pkTimerText,
            commentButtonText, pkSuperTimeText;


    private RecyclerView chatList, headListView, pkLeftRankList, pkRightRankList;

    private View rechargeTipView; //充值提示
    private SeekBar pkProgressBar;//PK 进度条

    /**
     * Backing list for the chat RecyclerView. The adapter gets this same list through setEntities,
     * and addChatEntity trims the oldest rows once it grows past 1000.
     */
    private ArrayList<YRChatEntity> chatEntities = new ArrayList<>();

    private Context context;
    private LiveRoomClickListener clickListener;
    private SuperPlayerManager videoPlayer;
    /**
     * Replaced on every call to startPkCountDown, which cancels the old one first, so at most one
     * PK timer runs; onDestroy cancels the last one.
     */
    private CountDownTimer pkCountDownTimer;
    /**
     * Same pattern for the room task: bindTaskInfo cancels the old timer before it creates a new
     * one, and onDestroy cancels it.
     */
    private CountDownTimer taskCountDownTimer;
    /**
     * Set by bindLiveItem. Most click handlers and send paths read its room, anchor and record
     * ids.
     */
    private LiveItemBean liveItem;
    /**
     * Held so that taps on the PK rank rows can read the PK id.
     */
    private RoomPKBean pkBean;

    private LiveRoomDialogManager presenter;
    private UserInfo userInfo;
    /**
     * userRoleStatus is one of "1", "2" or "3". It is chosen in initViews from the session user
     * and sent with each chat message. medalName and medalIcon come from setAnchorInfo. The
     * comment button parses muteEndTime with the pattern yyyy-MM-dd HH:mm:ss.
     */
    private String userRoleStatus, medalName = "", medalIcon, muteEndTime = "";
    /**
     * isAnchorMode is fixed at construction and hides the viewer-only widgets. sendAsAnchor
     * becomes manager_status "1" in the chat tags of outgoing messages.
     */
    private boolean isAnchorMode, isMuted = false, sendAsAnchor = false;
    /**
     * The comment button checks this before isMuted. While it is true, no input dialog opens at
     * all.
     */
    private boolean isBannedByAdmin = false;

    /**
     * Layer index returned by saveLayer in the chat decoration's onDraw and passed to
     * restoreToCount in onDrawOver of the same frame.
     */
    private int saveLayerId;

    /**
     * Seconds left on the task timer. It is updated on each tick, set to 0 when the timer ends,
     * and read by the host through getRemainingTaskSeconds.
     */
    private int remainingTaskSeconds;
    private int taskId;
    /**
     * Seconds left on the PK timer as of its last tick. startPkCountDown compares it with a new
     * value to decide whether to restart.
     */
    private long pkRemainSeconds;
    /**
     * Scores of the left (own) side and the right (opposing) side, which feed the progress bar. A
     * top1Uid of 0 means there is no top user, and taps on its avatar then do nothing.
     */
    private int myFightingScore = 0, otherFightingScore = 0, top1Uid = 0;
    /**
     * isScrolledUp stops keepInputVisible from scrolling again on every layout pass while the
     * keyboard stays up. firstPkTick lets the first keep-time countdown of a PK restart
     * unconditionally, and resetPkLayout sets it back to true.
     */
    private boolean isScrolledUp = false, firstPkTick = true;


    /**
     * Four empty user entries shown in both PK rank lists before real donors arrive. They match
     * the four-slot padding in bindPkInfo and updatePkScore.
     */
    List<LiveRoomUserListInfo> placeholderUsers;
    /**
     * Non-null only after a non-empty banner load. A left slide opens the banner dialog only once
     * it is set.
     */
    private List<LiveRoomBannerBean> bannerList;
    private YRBaseActivity activity;

    /**
     * Order matters here: initViews must fill the view fields before bindClickListeners uses them.
     * Because the object registers with EventBus first, onDestroy must always be called to
     * unregister it.
     */
    public LiveRoomView(ViewGroup container,
                        boolean isAnchorMode, YRBaseActivity activity) {
        this.activity = activity;
        this.container = container;
        this.context = container.getContext();
        this.isAnchorMode = isAnchorMode;

        EventBus.getDefault().register(this);
        initViews();
        bindClickListeners();
    }

    /**
     * Inflated with attachToRoot false, so it is not on screen until attachToContainer adds it.
     */
    private View rootView;


    @Override
    public void onClick(View v) {
        if (null != clickListener) {
            clickListener.onLiveRoomClick(v);
        }
    }

    /**
     * Delivered on the main thread. The pair's second value becomes the input hint and its first
     * value the @ target, so the input dialog opens with that target already set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChatRoomATMessageEvent(StringPair stringPair) {
        sendRoomMessage(stringPair.getSecond(), stringPair.getFirst());
    }


    /**
     * Shows a follow change made elsewhere, both on the follow button and in liveItem. It needs
     * bindLiveItem to have run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRoomFollowChangeEvent(FlagHolder flagHolder) {
        setFollowState(flagHolder.getFlag());
    }


    public void setOnLiveRoomClickListener(LiveRoomClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * SVGA view inside beautyLayout that plays the first-recharge animation and passes its click
     * on.
     */
    private SVGAImageView beautyView;

    /**
     * Runs after initViews. Buttons without a field are looked up by id on rootView, and all of
     * them route to onClick, so the host receives the exact view.
     */
    private void bindClickListeners() {

        beautyView.setOnClickListener(this);

        followSwitchView.setOnClickListener(this::onClick);
        rootView.findViewById(R.id.im_liveroom_luckgame).setOnClickListener(this); //幸运转盘
        rootView.findViewById(R.id.im_liveroom_guard_fans).setOnClickListener(this); //守护
        rootView.findViewById(R.id.im_liveroom_sendgift).setOnClickListener(this); //赠送礼物
        rootView.findViewById(R.id.im_liveroom_more_button).setOnClickListener(this); //更多
        rootView.findViewById(R.id.im_liveroom_pk).setOnClickListener(this); //PK 按钮
        rootView.findViewById(R.id.civ_portrait).setOnClickListener(this);
        rootView.findViewById(R.id.iv_hang_up).setOnClickListener(this);
        rootView.findViewById(R.id.fl_pk_left_video).setOnClickListener(this);
        rootView.findViewById(R.id.fl_pk_right_video).setOnClickListener(this);

        rootView.findViewById(R.id.rl_task_info).setOnClickListener(this); //任务信息
        rootView.findViewById(R.id.rl_recharge_task).setOnClickListener(this);
        rootView.findViewById(R.id.iv_show_all_banner_dialog).setOnClickListener(this); //展开全部轮播图
        // Opens the input dialog only when the user may speak. If the admin has banned the user, a
        // toast appears and nothing else happens. If the user is muted and the end time is known,
        // that time is parsed: the dialog opens if the moment has passed, and otherwise a toast
        // shows the end time. If the user is muted and the end time is empty, nothing happens.
        commentButtonText.setOnClickListener(new View.OnClickListener() { //直播间评论按钮事件处理
            @Override
            public void onClick(View v) {

                if (isBannedByAdmin) { //判断用户是否被管理员禁言
                    ToastUtil.show(context, "您已被管理员禁言 ");
                    return;
                }
                if (isMuted && !TextUtils.isEmpty(muteEndTime)) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date parse = dateFormat.parse(muteEndTime);
                        Date date = new Date();
                        // A mute end time earlier than now means the mute has run out locally,
                        // even though isMuted is still true, so the input opens.
                        if (parse.before(date)) {
                            sendRoomMessage("", ""); //打开输入聊天窗口
                        } else {
                            ToastUtil.show(context, "您已被管理员禁言，解禁时间 " + muteEndTime);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        ToastUtil.show(context, "您已被管理员禁言，解禁时间 " + muteEndTime);
                    }
                }

                // Only the unrestricted case reaches this point; the branches above already
                // handled banned and muted users.
                if (!isMuted && !isBannedByAdmin) {
                    sendRoomMessage("", ""); //打开输入聊天窗口
                }
            }
        });


        onlineCountText.setOnClickListener(this::onClick);
    }

    /**
     * 显示直播绿色公告
     */
    private void addGreenLiveNotice() {
        // Adds the fixed green-live notice as a system row, using type 1 like sendSystemMessage.
        // It is called at startup, and again when a viewer binds a room with isFirst, each time
        // right after the list is cleared, so it becomes the top row.
        YRChatEntity entity = new YRChatEntity();
        entity.setSenderName("");
        entity.setContent("我们提倡绿色直播，封面或直播内容含吸烟、低俗、引诱、暴露等不良信息行为都将会被封停账号，网警24小时在线巡查哦！");
        //系统公告
        entity.setType(1);
        addChatEntity(entity);
    }

    /**
     * 重置PK布局
     */
    private void resetPkLayout() {
        // Returns every PK widget to its pre-fight state: the opening and result layouts are
        // hidden, the main PK layout is shown, the critical animation and loss labels are hidden,
        // the time icon goes back to its default, donors become placeholders, graying is off and
        // no MVP is marked (uid -1). Hiding pkButton here means it reappears only through
        // bindLiveItem or setLargeVideoSurface.
        pkButton.setVisibility(View.GONE);
        pkLoginLayout.setVisibility(View.GONE);
        pkMainLayout.setVisibility(View.VISIBLE);
        pkResultLayout.setVisibility(View.GONE);
        pkCriticalTimeView.setVisibility(View.GONE);
        pkResultRankRight.setVisibility(View.GONE);
        pkResultRankLeft.setVisibility(View.GONE);
        pkTimeIcon.setImageResource(R.mipmap.agora_pk_ic_txpk);
        pkRightAdapter.setNewData(placeholderUsers);//设置主播排行榜
        pkLeftAdapter.setNewData(placeholderUsers);
        pkRightAdapter.setGrayed(false);
        pkLeftAdapter.setGrayed(false);
        pkLeftAdapter.setMvpUid(-1);
        pkRightAdapter.setMvpUid(-1);
        firstPkTick = true;//pk 第一次开启特殊标志位
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Cached session user. Every send reuses its id, role flags, grade and chat frame.
        userInfo = UserSession.getInstance(context).getUserInfo();
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.agora_activity_liveroom_livingpage, container, false);//解析直播间主布局
        largeVideoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_large_video);
        pkLeftVideoLayout = (FrameLayout) rootView.findViewById(R.id.fl_pk_left_video);
        pkRightVideoLayout = (FrameLayout) rootView.findViewById(R.id.fl_pk_right_video);
        pkUserMainLayout = (FrameLayout) rootView.findViewById(R.id.fl_pk_user_main);
        clearScreenLayout = (ClearScreenLayout) rootView.findViewById(R.id.clear_layout);//清屏布局
        needHideLayout = (RelativeLayout) rootView.findViewById(R.id.rl_need_hide_view);//清屏时隐藏的布局
        showBannerDialogButton = (ImageView) rootView.findViewById(R.id.iv_show_all_banner_dialog); //展示轮播图
        // Registers needHideLayout as the part that the clear-screen gesture slides away.
        clearScreenLayout.addSlidingViews(needHideLayout);

        // A left slide opens the banner dialog by simulating a tap on its button, so the host
        // handles it like a real tap. Nothing happens until loadBanners has stored a non-empty
        // list.
        clearScreenLayout.setOnLeftSlideListener(new ClearScreenLayout.OnLeftSlideListener() {
            @Override
            public void onLeftSlide() {
                if (bannerList != null)
                    showBannerDialogButton.performClick();
            }
        });


        pkMainLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pk_main_layout); //pk布局
        videoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_video_layout); //播放布局
        ViewGroup.LayoutParams videoLayoutParams = videoLayout.getLayoutParams();
        // The video area is 38% of the screen height, truncated. On a 2000 px screen that is 760
        // px.
        videoLayoutParams.height = (int) (CommonUtils.getScreenHeight(context) * 0.38);
        videoLayout.setLayoutParams(videoLayoutParams);


        anchorAvatarView = (ImageView) rootView.findViewById(R.id.civ_portrait); //主播头像布局
        followSwitchView = (ImageView) rootView.findViewById(R.id.iv_switch_follow); //关注
        top1AvatarView = (ImageView) rootView.findViewById(R.id.iv_top1); //最强TOP1
        followSwitchView.setOnClickListener(this::onClick);
        // The follow button is shown only to viewers.
        if (isAnchorMode) {
            followSwitchView.setVisibility(View.GONE);
        }

        // The guard/fans button stays only when at least one of the two fan club switches in the
        // app init data is 1.
        if (!(BaseBizAppLike.getInstance().getAppInitData().getFansclub_config().getOpen_fans() == 1
                || BaseBizAppLike.getInstance().getAppInitData().getFansclub_config().getOpen_guard() == 1)) {
            rootView.findViewById(R.id.im_liveroom_guard_fans).setVisibility(View.GONE); //守护
        }

        nameText = (TextView) rootView.findViewById(R.id.tv_name); //昵称
        weekBalanceText = (TextView) rootView.findViewById(R.id.tv_fun_num); //周流水
        userInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_user_info);
        userInfoLayout.setOnClickListener(this);


        onlineCountText = (TextView) rootView.findViewById(R.id.tv_user_list_number); //在线人数
        roomCoverView = (ImageView) rootView.findViewById(R.id.im_room_live_cover);
        commentButtonText = (TextView) rootView.findViewById(R.id.tv_comment_button);
        beautyView = (SVGAImageView) rootView.findViewById(R.id.im_liveroom_beauty);
        beautyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_liveroom_beauty);
        ImageView luckGameView = (ImageView) rootView.findViewById(R.id.im_liveroom_luckgame);
        pkButton = (ImageView) rootView.findViewById(R.id.im_liveroom_pk); //pk
        moreButton = (ImageView) rootView.findViewById(R.id.im_liveroom_more_button); //更多
        roomTaskTimerText = (TextView) rootView.findViewById(R.id.tv_room_task_timer); //任务计时器
        taskInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_task_info);
        rechargeTipView = rootView.findViewById(R.id.recharge_tip); //充值提示
        rechargeTaskLayout = (RelativeLayout) rootView.findViewById(R.id.rl_recharge_task);
        rechargeTipIcon = (ImageView) rootView.findViewById(R.id.iv_live_room_recharge_tip); //充值提示图标
        taskIconView = (ImageView) rootView.findViewById(R.id.iv_zb_ic_task); //任务图标

        banner = (Banner) rootView.findViewById(R.id.banner); //轮播图
        showBannerDialogLayout = (LinearLayout) rootView.findViewById(R.id.ll_show_banner_dialog);
        topBgView = (ImageView) rootView.findViewById(R.id.iv_top_bg);//顶部背景
        marquee1 = (MarqueeView) rootView.findViewById(R.id.mq_title_1);//周星榜
        marquee2 = (MarqueeView) rootView.findViewById(R.id.mq_title_2);//小时榜
        marquee3 = (MarqueeView) rootView.findViewById(R.id.mq_title_3);//主播榜
        marqueeBg1 = (LinearLayout) rootView.findViewById(R.id.ll_marquee_bg1);
        marqueeBg2 = (LinearLayout) rootView.findViewById(R.id.ll_marquee_bg2);
        marqueeBg3 = (LinearLayout) rootView.findViewById(R.id.ll_marquee_bg3);

        // Starts the three rank marquees with fixed titles, or hides them, based on the app init
        // data. showRankWindows later replaces the texts.
        refreshMarqueeRanks();//排行榜跑马灯

        // Each marquee opens its own rank page URL from the app init data in a web dialog, with
        // the anchor id appended by openUrlDialog. This reads liveItem, so it needs bindLiveItem
        // first.
        marquee1.setOnItemClickListener(new MarqueeView.OnItemClickListener() {

            @Override
            public void onItemClick(int position, TextView textView) {

                openUrlDialog(BaseBizAppLike.getInstance().getAppInitData().getOpen_rank_wstar().getH5_url());
            }
        });

        marquee2.setOnItemClickListener(new MarqueeView.OnItemClickListener() {

            @Override
            public void onItemClick(int position, TextView textView) {
                openUrlDialog(BaseBizAppLike.getInstance().getAppInitData().getOpen_rank_hour().getH5_url());
            }
        });

        marquee3.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                openUrlDialog(BaseBizAppLike.getInstance().getAppInitData().getOpen_rank_anchor().getH5_url());
            }
        });


        // Dialog helper bound to the activity. Profile, input, PK result, PK action and web
        // dialogs all go through it.
        presenter = new LiveRoomDialogManager(activity);//评论框等各种弹窗

        // Viewers never see the more button, and their task and recharge entries follow their
        // init-data switches (1 shows them). Anchors see the more button and never see the task
        // entry.
        if (!isAnchorMode) {
            moreButton.setVisibility(View.GONE);
            if (BaseBizAppLike.getInstance().getAppInitData().getOpenLiveTask() == 1) {
                taskInfoLayout.setVisibility(View.VISIBLE);
            } else {
                taskInfoLayout.setVisibility(View.GONE);
            }
            if (BaseBizAppLike.getInstance().getAppInitData().getOpen_live_recharge() == 1) {
                rechargeTaskLayout.setVisibility(View.VISIBLE);
            } else {
                rechargeTaskLayout.setVisibility(View.GONE);
            }
        } else {
            moreButton.setVisibility(View.VISIBLE);
            taskInfoLayout.setVisibility(View.GONE);
        }

        // Runs after the block above, so a goddess user never sees the task entry, even when its
        // switch is on.
        if (userInfo.isGoddess()) { //我自己是女神
            taskInfoLayout.setVisibility(View.GONE);//隐藏任务界面
        }

        headListView = (RecyclerView) rootView.findViewById(R.id.rv_head_List); //头部列表
        chatList = (RecyclerView) rootView.findViewById(R.id.rv_chat_List);//聊天列表
        ViewGroup.LayoutParams chatLayoutParams = chatList.getLayoutParams();
        // The chat list takes 60% of the screen width and 30% of the screen height. On a 1080 x
        // 2000 px screen that is 648 x 600 px.
        chatLayoutParams.width = (int) (CommonUtils.getScreenWidth(context) * 0.6);

        chatLayoutParams.height = (int) (CommonUtils.getScreenHeight(context) * 0.3);

        chatList.setLayoutParams(chatLayoutParams);

        //创建绘制对象paint和shader对象
        Paint paint = new Paint();
        // Together with the gradient below, this fades the top of the chat list. DST_IN keeps what
        // is already drawn and scales its alpha by the alpha of what is drawn over it.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        paint.setXfermode(porterDuffXfermode);
        // Vertical gradient from fully transparent at y 0 to opaque black at y 100. CLAMP keeps
        // every row past 100 opaque, so those rows are left unchanged.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, 100, new int[]{0, 0xff000000}, null, Shader.TileMode.CLAMP);

        //通过addItemDecoration在列表内容绘制后做顶部渐隐
        chatList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }

            // Opens an offscreen layer before any row is drawn, so the rows land in the layer
            // rather than straight on screen. The layer id is kept in a field for onDrawOver.
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                //开辟离屏缓冲区
                saveLayerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
            }

            // Runs after all rows are drawn. The gradient rectangle is blended into the layer with
            // DST_IN, so a row at y 50 keeps about half its alpha and a row at y 150 keeps all of
            // it. Restoring to the saved count composites the faded layer back. The xfermode is
            // set again here because it is cleared at the end of each frame.
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                //设置混合与渐变
                paint.setXfermode(porterDuffXfermode);
                paint.setShader(linearGradient);
                //绘制矩形
                c.drawRect(0, 0, parent.getRight(), 200, paint);
                //移除混合模式
                paint.setXfermode(null);

                //恢复
                c.restoreToCount(saveLayerId);
            }
        });

        chatAdapter = new ChatListAdapter(chatEntities, context);
        LinearLayoutManager chatLayoutManager = new ScrollSpeedLinearLayoutManger(context);
        chatLayoutManager.setOrientation(RecyclerView.VERTICAL); //垂直滚动
        chatList.setLayoutManager(chatLayoutManager);
        chatList.setAdapter(chatAdapter);


        // Scrolls needHideLayout up while the soft keyboard shows, so the bottom of the chat list
        // stays above the keyboard.
        keepInputVisible(needHideLayout, chatList);    // 调整布局，防止键盘遮挡

        // Every chat row callback reads liveItem, so rows should not be tapped before bindLiveItem
        // has run.
        chatAdapter.setOnItemClickListener(new ChatListAdapter.ChatItemClickListener() {
            @Override
            public void onSenderClick(YRChatEntity entity) {
                // showPageDialog receives the sender's account id, the record and room ids, the
                // mode flags and true as its last argument; the top-1 avatar passes false there.
                presenter.showPageDialog(entity.getAccountId(), liveItem.getRecord_id(), isAnchorMode, liveItem.getRoom_id(), sendAsAnchor, true);
            }

            @Override
            public void onLuckWheelClick() {
                AppRoutes.openGuardGoddessDialog(context, liveItem.getAnchor_id(), false);
            }

            @Override
            public void onGiftClick() {
                if (null != clickListener) {
                    clickListener.onLiveRoomClick(rootView.findViewById(R.id.im_liveroom_sendgift));
                }
            }

            @Override
            public void onContentClick() {
                // The treasure box screen receives the room id under the key anchor_id, plus
                // live_scene 3.
                Intent intent = new Intent(context, GameTreasureBoxActivity.class); //宝箱
                intent.putExtra("anchor_id", liveItem.getRoom_id());
                intent.putExtra("live_scene", 3);
                context.startActivity(intent);
            }

            @Override
            public void onUserIdClick(String userId) {
                presenter.showPageDialog(userId, liveItem.getRecord_id(), isAnchorMode, liveItem.getRoom_id(), sendAsAnchor, true);
            }

            @Override
            public void onSystemMessageClick() {
                // The web dialog's address is the base app's channel value with a room_id query
                // appended.
                DialogFragment webViewDialog = WebViewDialog.getInstance(BaseBizAppLike.getInstance().getUmengChannel() + "?room_id=" + liveItem.getRoom_id());
                webViewDialog.show(activity.getSupportFragmentManager(), WebViewDialog.class.getSimpleName());
            }

        });


        // Cleared first so that the notice is the first row.
        chatEntities.clear();
        addGreenLiveNotice();//绿色直播公告

        headAdapter = new HeadImageAdapter(context);
        LinearLayoutManager headLayoutManager = new LinearLayoutManager(context);

        headLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        headListView.setLayoutManager(headLayoutManager);
        headListView.setAdapter(headAdapter);




        // During down and move events, parents (the clear-screen layout among them) are told not
        // to intercept, so a horizontal drag scrolls the head list instead of sliding the overlay
        // away. UP hands control back. Returning false leaves the events to the RecyclerView
        // itself.
        headListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        needHideLayout.requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:

                        needHideLayout.requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });//头像列表触摸时不让父布局拦截


        headAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

                // The uid of the tapped head item opens that user's profile dialog.
                presenter.showPageDialog(headAdapter.getItem(position).getUid(), liveItem.getRecord_id(), isAnchorMode, liveItem.getRoom_id(), sendAsAnchor, true);

            }
        });


        pkCriticalTimeView = (SVGAImageView) rootView.findViewById(R.id.si_pk_critical_time); //pk动画


        pkLoginLeftLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pk_login_left_view);
        pkLoginRightLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pk_login_right_view);
        pkCenterVsView = (ImageView) rootView.findViewById(R.id.iv_pk_login_center_view);
        pkLoginLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pk_login_view);//PK开场布局


        pkLeftRankList = (RecyclerView) rootView.findViewById(R.id.rv_live_room_left_pk_rank);//PK 榜单
        pkRightRankList = (RecyclerView) rootView.findViewById(R.id.rv_live_room_right_pk_rank);//PK 榜单
        myFightingText = (TextView) rootView.findViewById(R.id.tv_pk_my_fighting);
        otherFightingText = (TextView) rootView.findViewById(R.id.tv_pk_other_fighting);
        pkTimerText = (TextView) rootView.findViewById(R.id.tv_pk_timer);//PK计时器
        pkProgressBar = (SeekBar) rootView.findViewById(R.id.sk_pk_line);
        pkProgressBar.setEnabled(false);//设置不可用 只做显示不去掌管事件

        pkResultLeftIcon = (ImageView) rootView.findViewById(R.id.im_pk_result_left_icon);//失败 成功标记
        pkResultRightIcon = (ImageView) rootView.findViewById(R.id.im_pk_result_right_icon);

        pkResultLayout = (RelativeLayout) rootView.findViewById(R.id.rl_pk_result_main);//pk 结果
        pkSuperTimeText = (TextView) rootView.findViewById(R.id.tv_pk_super_time);//pk 加成文本时间
        pkResultRankRight = (ImageView) rootView.findViewById(R.id.im_pk_result_rank_right);
        pkResultRankLeft = (ImageView) rootView.findViewById(R.id.im_pk_result_rank_left);

        pkTimeIcon = (ImageView) rootView.findViewById(R.id.im_pk_time_icon);
        pkLoginLeftAvatar = (ImageView) rootView.findViewById(R.id.civ_pk_login_left_avatar);//PK头像
        pkLoginRightAvatar = (ImageView) rootView.findViewById(R.id.civ_pk_login_right_avatar);
        pkLoginLeftName = (TextView) rootView.findViewById(R.id.tv_pk_login_left_name);//PK名字
        pkLoginRightName = (TextView) rootView.findViewById(R.id.tv_pk_login_right_name);


        LinearLayoutManager pkLeftManager = new LinearLayoutManager(context);
        pkLeftManager.setOrientation(RecyclerView.HORIZONTAL);
        // Reverse layout makes the left list fill from its right edge leftward, mirroring the
        // right list, which fills from its left edge.
        pkLeftManager.setReverseLayout(true);
        pkLeftRankList.setLayoutManager(pkLeftManager);


        LinearLayoutManager pkRightManager = new LinearLayoutManager(context);
        pkRightManager.setOrientation(RecyclerView.HORIZONTAL);
        pkRightRankList.setLayoutManager(pkRightManager);


        // The boolean tells each adapter which side it draws.
        pkLeftAdapter = new PkRankListAdapter(true);
        pkRightAdapter = new PkRankListAdapter(false);
        pkLeftRankList.setAdapter(pkLeftAdapter);
        pkRightRankList.setAdapter(pkRightAdapter);//设置适配器


        // A tap on either rank list opens the PK result dialog. It passes the PK id stored by
        // bindPkInfo, the room's anchor id parsed as an int, and side 1 for left or 2 for right.
        pkLeftAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                presenter.showPkResultDialog(pkBean.getPkId(), Integer.parseInt(liveItem.getAnchor_id()), 1);
            }
        });

        pkRightAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                presenter.showPkResultDialog(pkBean.getPkId(), Integer.parseInt(liveItem.getAnchor_id()), 2);
            }
        });

        // Four blank entries. resetPkLayout hands this same list object to both adapters.
        placeholderUsers = new ArrayList<>();
        placeholderUsers.add(new LiveRoomUserListInfo());
        placeholderUsers.add(new LiveRoomUserListInfo());
        placeholderUsers.add(new LiveRoomUserListInfo());
        placeholderUsers.add(new LiveRoomUserListInfo());

        // Role code is "3" for a live goddess, "2" for a goddess and "1" otherwise. The live
        // goddess check comes first, so it wins when both flags are set. sendChatMessage uses "3"
        // to choose the anchor grade.
        if (UserSession.getInstance(context).getUserInfo().isLiveGoddess()) {
            userRoleStatus = "3";
        } else if (UserSession.getInstance(context).getUserInfo().isGoddess()) {
            userRoleStatus = "2";
        } else {
            userRoleStatus = "1";
        }
    }

    /**
     * 设置美颜/首充提示布局的显示和隐藏
     *
     * @param isShow
     */

    public void setBeautyVisible(boolean isShow) {
        // Toggles the whole first-recharge tip container, not just the animation view.
        if (isShow) {
            beautyLayout.setVisibility(View.VISIBLE);
        } else {
            beautyLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 设置充值提示的显示和隐藏
     *
     * @param isShow
     */
    public void setRechargeTipVisible(boolean isShow) {
        // Same show/hide pattern for the recharge hint view.
        if (isShow) {
            rechargeTipView.setVisibility(View.VISIBLE);
        } else {
            rechargeTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新排行榜
     */
    public void refreshMarqueeRanks() {

        // Each rank shows only when its config exists and its open_rank is 1; otherwise its
        // background is hidden. This method never makes a background visible again, so a hidden
        // one comes back only through showRankWindows.
        if (null != BaseBizAppLike.getInstance().getAppInitData().getOpen_rank_wstar() && BaseBizAppLike.getInstance().getAppInitData().getOpen_rank_wstar().getOpen_rank() == 1) {
            List<String> marqueeTexts = new ArrayList<>();
            marqueeTexts.add("周星榜");
            marquee1.startWithList(marqueeTexts);
        } else {
            marqueeBg1.setVisibility(View.GONE);
        }


        if (null != BaseBizAppLike.getInstance().getAppInitData().getOpen_rank_hour() && BaseBizAppLike.getInstance().getAppInitData().getOpen_rank_hour().getOpen_rank() == 1) {
            List<String> marqueeTexts2 = new ArrayList<>();
            marqueeTexts2.add("小时榜");
            marquee2.startWithList(marqueeTexts2);
        } else {
            marqueeBg2.setVisibility(View.GONE);
        }

        if (null != BaseBizAppLike.getInstance().getAppInitData().getOpen_rank_anchor() && BaseBizAppLike.getInstance().getAppInitData().getOpen_rank_anchor().getOpen_rank() == 1) {
            List<String> marqueeTexts3 = new ArrayList<>();
            marqueeTexts3.add("主播榜");
            marquee3.startWithList(marqueeTexts3);
        } else {
            marqueeBg3.setVisibility(View.GONE);
        }
    }

    /**
     * 销毁数据，释放播放器和计时器
     */
    public void onDestroy() {
        // Unregistering first stops further events from reaching this object. Then the player is
        // destroyed and both timers are cancelled. The root view stays in the container.
        EventBus.getDefault().unregister(this);
        if (null != videoPlayer) {
            videoPlayer.destroy();
        }

        if (null != pkCountDownTimer) {
            pkCountDownTimer.cancel();
        }

        if (null != taskCountDownTimer) {
            taskCountDownTimer.cancel();
        }
    }

    /**
     * Pause play
     */
    public void onPause() {
        // Acts only after showLivingPage or showPkPage has created the player.
        if (null != videoPlayer) {
            videoPlayer.onPause();
        }
    }

    /**
     * Resume play
     */
    public void onResume() {
        if (null != videoPlayer) {
            videoPlayer.onResume();
        }
    }

    /**
     * 布局显示到容器中
     */
    public void attachToContainer() {
        // indexOfChild returns -1 when rootView is not a child, so repeated calls add it only
        // once.
        if (null != container && -1 == container.indexOfChild(rootView)) {
            container.addView(rootView);
        }
    }

    /**
     * Show playback interface
     */
    public void showLivingPage() {
        // Hides both PK layouts, then plays the stream URL of liveItem into the large video area
        // with render mode 0. The player is created on first use and reused after that. Needs
        // bindLiveItem first.
        pkMainLayout.setVisibility(View.GONE);
        pkUserMainLayout.setVisibility(View.GONE);
        if (null == videoPlayer) {
            videoPlayer = new SuperPlayerManager(context);
        }
        videoPlayer.setRenderMode(0);
        videoPlayer.playVideo(largeVideoLayout, liveItem.getUrl());
        ImageLoader.loadImage(context, liveItem.getLive_cover(), roomCoverView, R.mipmap.agora_bg_calling_bg, R.mipmap.agora_bg_calling_bg);
    }

    /**
     * Show PK playback interface
     */
    public void showPkPage() {
        // Resets the PK widgets, plays the same stream into the PK user area, and swaps the cover
        // for the PK background.
        resetPkLayout();
        pkUserMainLayout.setVisibility(View.VISIBLE);
        if (null == videoPlayer) {
            videoPlayer = new SuperPlayerManager(context);
        }
        videoPlayer.setRenderMode(0);
        videoPlayer.playVideo(pkUserMainLayout, liveItem.getUrl());
        ImageLoader.loadResource(context, R.mipmap.agora_liveroom_pk_bg, roomCoverView);
    }

    public int getRemainingTaskSeconds() {
        return remainingTaskSeconds;
    }

    public void setPkRightSurface(SurfaceView captureSurface) {
        // Removes any earlier surface first, so the right PK slot holds exactly one surface;
        // Android throws when a view that already has a parent is added again.
        pkRightVideoLayout.removeAllViews();
        pkRightSurface = captureSurface;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pkRightVideoLayout.addView(pkRightSurface, layoutParams);
    }

    /**
     * 隐藏pk开场布局
     */
    public void hidePkLogin() {
        if (pkLoginLayout != null) {
            pkLoginLayout.setVisibility(View.GONE);
        }
    }

    public void updateRoomInfo(LiveRoomMsgBean liveRoomMsgBean) {

        // Each field updates the screen only when the message carries it, so a partial room
        // message leaves the other values as they are.
        if (!TextUtils.isEmpty(liveRoomMsgBean.getWeek_balance())) {
            weekBalanceText.setText(liveRoomMsgBean.getWeek_balance());
        }

        if (!TextUtils.isEmpty(liveRoomMsgBean.getOnline_num())) {
            onlineCountText.setText(liveRoomMsgBean.getOnline_num());
        }

        if (null != liveRoomMsgBean.getHead_list()) {
            headAdapter.setNewData(liveRoomMsgBean.getHead_list());
        }

        if (null != liveRoomMsgBean.getTop1()) {
            // setTop1User receives the avatar in its ownerName parameter.
            setTop1User(liveRoomMsgBean.getTop1().getAvatar(), liveRoomMsgBean.getTop1().getUid());
        }
    }

    private void openUrlDialog(String url) {
        // Appends the anchor id to the given URL with a leading "?". The context is cast to
        // FragmentActivity to reach the fragment manager.
        DialogFragment webViewDialog = WebViewDialog.getInstance(url + "?anchor_id=" + liveItem.getAnchor_id());
        webViewDialog.show(((FragmentActivity) context).getSupportFragmentManager(), WebViewDialog.class.getSimpleName());
    }


    public void removeHeadUser(LiveRoomMsgBean liveRoomMsgBean) {
        // Removal relies on HeadImageBean.equals matching the entry built from these four message
        // fields.
        HeadImageBean headImageBean = new HeadImageBean(liveRoomMsgBean.getUser_avatar(), liveRoomMsgBean.getUser_id(), liveRoomMsgBean.getUser_live_status(), liveRoomMsgBean.getUser_grade());

        for (int i = 0; i < headAdapter.getItemCount(); i++) {
            HeadImageBean headImageBean2 = headAdapter.getItem(i);
            if (headImageBean2.equals(headImageBean)) {
                headAdapter.remove(i);
            }
        }

        Integer.parseInt(onlineCountText.getText().toString());
    }


    /**
     * 绑定数据
     *
     * @param liveItem
     * @param isFirst
     */
    public void bindLiveItem(LiveItemBean liveItem, boolean isFirst) {
        // Stored first, because the listeners and send paths that follow read it.
        this.liveItem = liveItem;


        //主播头像
        ImageLoader.loadImage(context, liveItem.getAnchor_avatar(), anchorAvatarView);

        //主播昵称
        nameText.setText(liveItem.getAnchor_nickname());

        //本周流水
        weekBalanceText.setText(liveItem.getWeek_balance());

        // 当前在线人数
        onlineCountText.setText("" + liveItem.getOnline_num());

        //更新头像列表
        headAdapter.setNewData(liveItem.getHead_list());

        //显示pk按钮
        pkButton.setVisibility(liveItem.getPk_enable() == 1 ? View.VISIBLE : View.GONE);

        // For viewers, isFirst clears the input dialog and the chat, then adds the notice again;
        // anchors keep their chat. The follow button is selected only when follow_status is 1.
        if (!isAnchorMode) {
            //清除所有信息
            if (isFirst) {
                presenter.clearInputDialog();
                chatEntities.clear();
                addGreenLiveNotice(); // 添加绿色消息
            }
            if (liveItem.getFollow_status() == 1) { //查看关注状态
                followSwitchView.setSelected(true);//关注
            } else {
                followSwitchView.setSelected(false);
            }
        }


        if (!isAnchorMode) {
            // A viewer who has never recharged sees the first-recharge tip: its SVGA animation is
            // decoded from assets asynchronously, and the icon gets a bounce animation. Viewers
            // who have recharged get the tip hidden.
            if (!userInfo.getIsRecharge()) { //判断用户有没有充值
                beautyLayout.setVisibility(View.VISIBLE);
                new com.opensource.svgaplayer.SVGAParser(context).decodeFromAssets("first_recharge_tip.svga", new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                        // The animation is attached only when decoding completes; a decode error
                        // leaves the view empty.
                        if (null != beautyView) {
                            beautyView.setVideoItem(videoItem);
                            // stepToFrame with true starts playback from the first frame.
                            beautyView.stepToFrame(0, true);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });

                Animation shake = AnimationUtils.loadAnimation(context, R.anim.agora_animation_top_and_botton);
                rechargeTipIcon.startAnimation(shake);
            } else {
                beautyLayout.setVisibility(View.GONE);
            }
        }
    }

    public void setPkLeftSurface(SurfaceView captureSurface) {
        // The same surface may currently sit in the large video layout, so it is removed from both
        // containers before it is added to the left PK slot; a view can have only one parent.
        largeVideoLayout.removeAllViews();
        pkLeftVideoLayout.removeAllViews();
        mainSurface = captureSurface;
        resetPkLayout();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pkLeftVideoLayout.addView(mainSurface, layoutParams);
        ImageLoader.loadResource(context, R.mipmap.agora_liveroom_pk_bg, roomCoverView);
    }

    public void sendSystemMessage(String message) {
        // System rows use type 1 and an empty sender name.
        YRChatEntity entity = new YRChatEntity();
        entity.setSenderName("");
        entity.setContent(message);
        //系统公告
        entity.setType(1);
        addChatEntity(entity);
    }


    /**
     * 打开聊天输入框并处理发送
     */
    public void sendRoomMessage(String hintMsg, String atFirst) {
        // Opens the input dialog. Both send callbacks run the text through the local
        // sensitive-word filter. Any trumpet whose name differs from the default label goes to
        // sendTrumpetMessage, which decides whether the dialog closes. Otherwise the dialog
        // closes, and the text goes straight to the chat room when AgoraManager has no channel, or
        // through censorAndSend when it has one.
        presenter.showInputDialog(hintMsg, atFirst, liveItem.getAnchor_id(), new InputTextMsgDialog.OnTextSendListener() {


            @Override
            public void onSend(InputTextMsgDialog dialog, SendMsgBean sendMsgBean) {
                String filterSensitiveWords = StringUtils2.filterSensitiveWords(sendMsgBean.getSendMsg());
                sendMsgBean.setSendMsg(filterSensitiveWords);
                TrumpetBean trumpetBean = sendMsgBean.getTrumpetBean();
                if (null != trumpetBean && !"普通发言".equals(trumpetBean.getName())) {
                    sendTrumpetMessage(dialog, sendMsgBean);
                    return;
                }
                dialog.dismiss();//关闭窗口
                if (TextUtils.isEmpty(AgoraManager.getInstance().getChannel())) {
                    sendChatMessage(filterSensitiveWords, "", "");
                } else {

                    censorAndSend(filterSensitiveWords, "", "");
                }
            }

            @Override
            public void onSendWithAt(InputTextMsgDialog dialog, SendMsgBean sendMsgBean) {
                String filterSensitiveWords = StringUtils2.filterSensitiveWords(sendMsgBean.getSendMsg());
                TrumpetBean trumpetBean = sendMsgBean.getTrumpetBean();
                if (null != trumpetBean && !"普通发言".equals(trumpetBean.getName())) {
                    sendTrumpetMessage(dialog, sendMsgBean);
                    return;
                }

                dialog.dismiss();//关闭窗口
                // The @ target's name and id are passed on as atFirst and atSec.
                String atFirr = sendMsgBean.getUserName();
                String atSec = sendMsgBean.getUserId();
                if (TextUtils.isEmpty(AgoraManager.getInstance().getChannel())) {
                    sendChatMessage(filterSensitiveWords, atFirr, atSec);
                } else {

                    censorAndSend(filterSensitiveWords, atFirr, atSec);
                }
            }


            @Override
            public void dismiss() {

            }
        });
    }


    /**
     * 设置榜首用户
     */
    public void setTop1User(String ownerName, int ownerId) {
        //最强用户
        if (TextUtils.isEmpty(ownerName)) {
            // ownerName is used as an image URL. An empty value means there is no top user, so the
            // empty background is shown and top1Uid is set to 0. Each call replaces the click
            // listener; the new one opens that user's dialog with false as its last argument and
            // ignores taps while top1Uid is 0.
            topBgView.setImageResource(R.mipmap.agora_ic_avatar_top1_bg);
            top1Uid = 0;
        } else {
            topBgView.setImageResource(R.mipmap.agora_ic_avatar_top1);
            top1Uid = ownerId;
        }
        ImageLoader.loadImage(context, ownerName, top1AvatarView);

        top1AvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (top1Uid == 0) {
                    return;
                }
                presenter.showPageDialog(String.valueOf(top1Uid), liveItem.getRecord_id(), isAnchorMode, liveItem.getRoom_id(), sendAsAnchor, false);
            }
        });
    }

    /**
     * 发送聊天消息
     *
     * @param msgText
     */

    private void sendChatMessage(String msgText, String atFirst, String atSec) {

        // Builds the message in three parts. First a chat tag: the medal or "", the level, VIP
        // "1"/"0", manager "1"/"0", and the medal icon and name. Then a text message for the room
        // id. Then a remote extension map with the sender id, nickname, avatar, role and grade,
        // plus the optional frame, tag and @ JSON. A role of "3" sends the anchor grade instead of
        // the user grade.
        ChatTagBean chatTagBean = new ChatTagBean(TextUtils.isEmpty(userInfo.getUser_medal()) ? "" : userInfo.getUser_medal(),
                String.valueOf(userInfo.getMz_level()), userInfo.getIsVip() ? "1" : "0", sendAsAnchor ? "1" : "0", medalIcon, medalName);
        ChatRoomMessage roomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(liveItem.getRoom_id(), msgText);
        Map<String, Object> remoteExtension = new HashMap<>();
        if ("3".equals(userRoleStatus)) {
            remoteExtension.put("user_grade", userInfo.getAnchor_grade());
        } else {
            remoteExtension.put("user_grade", userInfo.getUser_grade());
        }
        remoteExtension.put("user_id", userInfo.getUserId());
        remoteExtension.put("user_nickname", userInfo.getNickname());
        remoteExtension.put("user_avatar", userInfo.getAvatar());
        remoteExtension.put("user_roles_status", userRoleStatus);
        // The chat frame is attached only when it exists and its status is 1. A JSON error skips
        // only this part.
        if (null != userInfo.getChat_frame() && userInfo.getChat_frame().getStatus() == 1) { // 聊天气泡框
            org.json.JSONObject jsObj = new org.json.JSONObject();
            try {
                jsObj.put("image", userInfo.getChat_frame().getImage());
                jsObj.put("left", userInfo.getChat_frame().getLeft());
                jsObj.put("top", userInfo.getChat_frame().getTop());
                jsObj.put("right", userInfo.getChat_frame().getRight());
                jsObj.put("bottom", userInfo.getChat_frame().getBottom());
                remoteExtension.put("user_chat_frame", jsObj);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }

        }

        try {
            org.json.JSONObject chatTags = new org.json.JSONObject();
            chatTags.put("medal_icon", chatTagBean.getMedal_icon());
            chatTags.put("mz_level", chatTagBean.getMz_level());
            chatTags.put("vip_status", chatTagBean.getVip_status());
            chatTags.put("manager_status", chatTagBean.getManager_status());
            chatTags.put("user_guardian", chatTagBean.getUser_guardian());
            chatTags.put("guard_short_name", chatTagBean.getShort_name());
            remoteExtension.put("user_chat_tag", chatTags);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        // The @ info is attached only when a target name was given.
        if (!TextUtils.isEmpty(atFirst)) {//@用户信息
            org.json.JSONObject atTags = new org.json.JSONObject();
            try {
                atTags.put("nickName", atFirst);
                atTags.put("userId", atSec);
                remoteExtension.put("by_at_user_info", atTags);
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        roomMessage.setRemoteExtension(remoteExtension);
        // The local row is added only on success, so a send that fails or throws shows nothing in
        // the list.
        NIMClient.getService(ChatRoomService.class).sendMessage(roomMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // Builds the local row from the same user data that went into the extension, with
                // type 0 for a normal message and the same chat tag object.
                YRChatEntity chatEntity = new YRChatEntity();
                chatEntity.setSenderName(userInfo.getNickname());
                chatEntity.setContent(roomMessage.getContent());
                if ("3".equals(userRoleStatus)) {
                    chatEntity.setUser_grade(userInfo.getAnchor_grade());
                } else {
                    chatEntity.setUser_grade(userInfo.getUser_grade());
                }
                chatEntity.setUser_roles(userRoleStatus);
                chatEntity.setAccountId(userInfo.getUserId());
                //账户id
                chatEntity.setType(0);
                chatEntity.setChat_frame(userInfo.getChat_frame());
                chatEntity.setChat_tag(chatTagBean);
                if (!TextUtils.isEmpty(atFirst)) {
                    ATUserInfoBean atUserInfoBean = new ATUserInfoBean(atFirst, atSec);
                    chatEntity.setAt_userInfo_bean(atUserInfoBean);
                }
                addChatEntity(chatEntity);
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    public void fetchRoomState(String streamId) {
        // Passes the stream id to the dialog helper's web page.
        presenter.showWebPage(streamId);
    }

    /**
     * 获取屏幕真实高度与可用高度的差值
     *
     * @return
     */
    public int getNavigationBarHeight() {
        // 通过 Display 获取屏幕参数
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Gets the real display height by calling getRealMetrics through reflection, and returns
        // its difference from getHeight, the height left to the app. For example, a real height of
        // 2340 px and a usable height of 2210 px give 130. Any reflection failure returns 0.
        Display defaultDisplay = windowManager.getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();

        int heightDifference = 0;
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(defaultDisplay, outMetrics);
            heightDifference = outMetrics.heightPixels - windowManager.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heightDifference;
    }

    public void addChatEntity(YRChatEntity chatEntity) {
        // Trimming runs before the add, even when the entry is null. Once the list passes 1000
        // rows, the oldest are removed down to 900. With 1001 rows, 101 are removed, and the new
        // row makes 901.
        if (this.chatEntities.size() > 1000) { //删除旧的数据
            // 超过1000条时删除旧消息，只保留最新的900条
            while (this.chatEntities.size() > 900) {
                this.chatEntities.remove(0);
            }
        }
        if (null != chatEntity) {
            this.chatEntities.add(chatEntity);
            // The same list is set again so the adapter shows the new row.
            chatAdapter.setEntities(this.chatEntities);
            // The scroll runs 200 ms later and targets the list size, the position just past the
            // last row.
            chatList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatList.smoothScrollToPosition(LiveRoomView.this.chatEntities.size());
                }
            }, 200);
        }
    }

    /**
     * 绑定任务信息
     *
     * @param task
     */
    @SuppressLint("CheckResult")
    public void bindTaskInfo(LiveTaskBean task) {//显示任务列表
        // A null task shows the empty icon and no text. A claimable task (record_status 1) shows
        // the claim label on the pink background, with no timer. Otherwise condition_num seconds
        // are counted down once a second, replacing any earlier timer.
        if (task == null) {
            taskIconView.setImageResource(R.mipmap.agora_zb_ic_task_emtpy);
            roomTaskTimerText.setText("");
        } else {
            taskId = task.getTask_id();
            taskIconView.setImageResource(R.mipmap.agora_zb_ic_task);
            if (task.getRecord_status() == 1) { //判断任务是否可领取
                roomTaskTimerText.setText("可领取");
                roomTaskTimerText.setBackgroundResource(R.drawable.agora_corner_22_pink);
            } else {
                if (taskCountDownTimer != null) {
                    taskCountDownTimer.cancel();
                }
                roomTaskTimerText.setBackgroundResource(R.drawable.agora_corner_25_alpha_bg);
                taskCountDownTimer = new CountDownTimer(task.getCondition_num() * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates, so 1500 ms left counts as 1 second and
                        // 150000 ms as 150.
                        remainingTaskSeconds = (int) (millisUntilFinished / 1000);
                        roomTaskTimerText.setText(StringUtils2.formatDuration(millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        // On completion the entry turns claimable, and completion is reported for
                        // this task with the room id parsed as an int. The result and any error
                        // are ignored, and no toast appears.
                        remainingTaskSeconds = 0;
                        roomTaskTimerText.setText("可领取");
                        roomTaskTimerText.setBackgroundResource(R.drawable.agora_corner_22_pink);
                        taskCountDownTimer.cancel();

                        //上报直播间任务完成
                        AgoraApi.finishLiveTask(task.getTask_id(), Integer.parseInt(liveItem.getRoom_id()))
                                .compose(RespTransformers.transformer())
                                .subscribeWith(new ResultObserver<Void>(null) {
                                    @Override
                                    public void handleException(Throwable throwable, String errorCode, String errorMsg) {

                                    }

                                    @Override
                                    public void handleResult(Void aVoid) {

                                    }

                                    @Override
                                    public boolean isToastCommError() {
                                        return false;
                                    }

                                    @Override
                                    public boolean isToastBusinessError() {
                                        return false;
                                    }
                                });
                    }
                };
                taskCountDownTimer.start();
            }

        }
    }

    public int getTaskId() {
        return taskId;
    }

    public void setLargeVideoSurface(SurfaceView captureSurface) {
        // Leaves PK mode for a single surface: it shows the PK button, hides the PK layout,
        // empties all three video containers so the surface has no parent, then fills the large
        // area.
        pkButton.setVisibility(View.VISIBLE);
        pkMainLayout.setVisibility(View.GONE);
        largeVideoLayout.removeAllViews();
        pkLeftVideoLayout.removeAllViews();
        pkRightVideoLayout.removeAllViews();
        mainSurface = captureSurface;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        largeVideoLayout.addView(mainSurface, layoutParams);
    }


    /**
     * PK 开场动画
     *
     * @param pkMessageBean
     */
    public void onPkStart(PKMessageBean pkMessageBean) {
        // Anchors get a chat tip naming the opponent. If the message uid is this user, the
        // opponent is the pk_ side; otherwise it is the uid side.
        if (isAnchorMode) {
            if (userInfo.getUserId().equals(String.valueOf(pkMessageBean.getUid()))) {
                showPkStartTip(pkMessageBean.getPk_nickname(), pkMessageBean.getPk_uid());
            } else {
                showPkStartTip(pkMessageBean.getNickname(), pkMessageBean.getUid());
            }
        }
        // The opening puts this user's side on the left when the message uid is theirs. Otherwise
        // the pk_ fields go on the left and the others on the right.
        pkLoginLayout.setVisibility(View.VISIBLE);
        pkCenterVsView.setVisibility(View.GONE);
        if (userInfo.getUserId().equals(String.valueOf(pkMessageBean.getUid()))) {
            ImageLoader.loadImage(context, pkMessageBean.getAvatar(), pkLoginLeftAvatar);
            ImageLoader.loadImage(context, pkMessageBean.getPk_avatar(), pkLoginRightAvatar);
            pkLoginLeftName.setText(pkMessageBean.getNickname());
            pkLoginRightName.setText(pkMessageBean.getPk_nickname());
        } else {
            ImageLoader.loadImage(context, pkMessageBean.getAvatar(), pkLoginRightAvatar);
            ImageLoader.loadImage(context, pkMessageBean.getPk_avatar(), pkLoginLeftAvatar);
            pkLoginRightName.setText(pkMessageBean.getNickname());
            pkLoginLeftName.setText(pkMessageBean.getPk_nickname());
        }
        // Both sides slide in at once. The VS mark stays hidden and starts its own animation 1000
        // ms later, on a Handler bound to the calling thread's looper.
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.agora_pk_right_goin_animation);
        pkLoginRightLayout.startAnimation(shake);

        Animation shake1 = AnimationUtils.loadAnimation(context, R.anim.agora_pk_left_goin_animation);
        pkLoginLeftLayout.startAnimation(shake1);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pkCenterVsView.setVisibility(View.VISIBLE);
                Animation shake = AnimationUtils.loadAnimation(context, R.anim.agora_pk_center_vs_animation);
                pkCenterVsView.startAnimation(shake);
            }
        }, 1000);
    }

    public void requestRoomAction(String roomid, int stutas) {
        // Passes the room id and status straight to the PK action dialog.
        presenter.showPkActionDialog(roomid, stutas);
    }

    /**
     * 设置发言标签中的 manager_status
     *
     * @param sendAsAnchor
     */
    public void setSendAsAnchor(boolean sendAsAnchor) {
        // sendChatMessage and the profile dialogs read this each time, so the new value applies to
        // everything sent or opened after the call.
        this.sendAsAnchor = sendAsAnchor;
    }


    /**
     * 进入房间绑定pk信息
     *
     * @param pkBean
     */
    public void bindPkInfo(RoomPKBean pkBean) {
        // Both donor lists of the bean are padded in place to four entries with blank users.
        this.pkBean = pkBean;
        if (null != pkBean.getDonor()) {
            while (pkBean.getDonor().size() < 4) { //不足4个时补充占位
                pkBean.getDonor().add(new LiveRoomUserListInfo());
            }
        }
        if (null != pkBean.getPk_donor()) {
            while (pkBean.getPk_donor().size() < 4) {
                pkBean.getPk_donor().add(new LiveRoomUserListInfo());
            }
        }

        // When this room's anchor is the bean's uid, the bean's own donors and fighting go on the
        // left as "my" side and the pk_ values go on the right. Otherwise they swap, so this
        // room's anchor is always on the left.
        if (liveItem.getAnchor_id().equals(String.valueOf(pkBean.getUid()))) {
            pkLeftAdapter.setNewData(pkBean.getDonor());
            pkRightAdapter.setNewData(pkBean.getPk_donor());
            myFightingScore = pkBean.getFighting(); //主播1战斗力
            otherFightingScore = pkBean.getPk_fighting();//主播2战斗力
        } else {
            pkRightAdapter.setNewData(pkBean.getDonor());
            pkLeftAdapter.setNewData(pkBean.getPk_donor());
            otherFightingScore = pkBean.getFighting();
            myFightingScore = pkBean.getPk_fighting();
        }

        // The progress bar is set from calcPercent of the two scores, and both labels use
        // formatCount with 2.
        pkProgressBar.setProgress(StringUtils2.calcPercent(myFightingScore, otherFightingScore));
        myFightingText.setText("我方 " + StringUtils2.formatCount(myFightingScore, 2)); //分数
        otherFightingText.setText(StringUtils2.formatCount(otherFightingScore, 2) + " 对方");
        // false forces a restart with the server's count_down, whatever the running timer shows.
        startPkCountDown(pkBean.getCount_down(), false);//开始倒计时
    }

    public void updatePkScore(RoomPKUpdateBean updateBean) {
        // Pads the update's donor list to four in place. An update carries only one side.
        while (updateBean.getDonors().size() < 4) {
            updateBean.getDonors().add(new LiveRoomUserListInfo());
        }
        // An update for this user or for the room anchor goes to the left; any other anchor id
        // goes to the right.
        if (userInfo.getUserId().equals(updateBean.getAnchor_id()) || liveItem.getAnchor_id().equals(updateBean.getAnchor_id())) {
            pkLeftAdapter.setNewData(updateBean.getDonors());
            myFightingScore = updateBean.getFighting();
        } else {
            pkRightAdapter.setNewData(updateBean.getDonors());
            otherFightingScore = updateBean.getFighting();
        }
        pkProgressBar.setProgress(StringUtils2.calcPercent(myFightingScore, otherFightingScore));
        myFightingText.setText("我方 " + StringUtils2.formatCount(myFightingScore, 2));
        otherFightingText.setText(StringUtils2.formatCount(otherFightingScore, 2) + " 对方");
    }


    /**
     * 显示排名窗口
     *
     * @param message
     */
    public void showRankWindows(LiveRoomMsgForWindow message) {

        // Only the week-star config decides whether any of the three lists may show, and the
        // initial true is always overwritten. Each list then shows when the message carries it and
        // is hidden otherwise.
        boolean showRoomRank = true;
        RankWindowConfigBean rankWindowConfig_wstar = BaseBizAppLike.getInstance().getAppInitData().getOpen_rank_wstar();
        if (null != rankWindowConfig_wstar && rankWindowConfig_wstar.getOpen_rank() == 1) {
            showRoomRank = true;
        } else {
            showRoomRank = false;
        }

        if (null != message.getList_wstar() && showRoomRank) {
            marqueeBg1.setVisibility(View.VISIBLE);
            marquee1.startWithList(message.getList_wstar());
        } else {
            marqueeBg1.setVisibility(View.GONE);
        }

        if (null != message.getList_hour() && showRoomRank) {
            marqueeBg2.setVisibility(View.VISIBLE);
            marquee2.startWithList(message.getList_hour());
        } else {
            marqueeBg2.setVisibility(View.GONE);
        }

        if (null != message.getList_anchor() && showRoomRank) {
            marqueeBg3.setVisibility(View.VISIBLE);
            marquee3.startWithList(message.getList_anchor());
        } else {
            marqueeBg3.setVisibility(View.GONE);
        }
    }

    /**
     * 显示pk加成时间文本，可选播放暴击动画
     *
     * @param msg
     */
    public void showPkCritical(String msg, boolean isPlayPkCriticalSVGA) {
        // The bonus text is always shown. The critical SVGA is decoded and played only when asked
        // for. showPkResult hides both.
        pkSuperTimeText.setVisibility(View.VISIBLE);
        pkSuperTimeText.setText(msg); //倒计时
        if (isPlayPkCriticalSVGA) {
            pkCriticalTimeView.setVisibility(View.VISIBLE);
            new com.opensource.svgaplayer.SVGAParser(context).decodeFromAssets("agora_pk_critical_time.svga", new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    if (null != pkCriticalTimeView) {
                        pkCriticalTimeView.setVideoItem(videoItem);
                        pkCriticalTimeView.stepToFrame(0, true);
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * 开始pk计时器
     *
     * @param countDown
     * @param isKeepTime
     */
    public void startPkCountDown(int countDown, boolean isKeepTime) {
        // When isKeepTime is false, the timer always restarts. When it is true, the first call of
        // a PK restarts and clears firstPkTick; later calls restart only when the local time is
        // ahead of the server. Example: local 120 and server 118 restarts at 118, while local 115
        // and server 118 keeps the running timer.
        if (firstPkTick && isKeepTime) { //首次收到时直接重新计时
            firstPkTick = false;
        } else if (isKeepTime && pkRemainSeconds <= countDown) {//保持时间
            return;
        }
        if (pkCountDownTimer != null) { //销毁上一次定时器
            pkCountDownTimer.cancel();
        }
        // One tick per second. Each tick stores the whole seconds left for the comparison above.
        pkCountDownTimer = new CountDownTimer(countDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                pkRemainSeconds = millisUntilFinished / 1000;
                pkTimerText.setText(StringUtils2.formatDuration(pkRemainSeconds));
            }

            @Override
            public void onFinish() {
                // pkRemainSeconds keeps its last tick value after the timer finishes.
                pkTimerText.setText("00:00");
                pkCountDownTimer.cancel();
            }
        };
        pkCountDownTimer.start();
    }

    public void showPkResult(RoomPKResultBean result) {
        // A win uid of 0 is treated as a draw: both icons show the draw image and both draw labels
        // appear.
        if (result.getWin_uid() == 0) {  //平局才会是0
            pkResultRightIcon.setImageResource(R.mipmap.agora_pk_ic_draw);
            pkResultLeftIcon.setImageResource(R.mipmap.agora_pk_ic_draw);
            pkResultRankRight.setVisibility(View.VISIBLE);
            pkResultRankLeft.setVisibility(View.VISIBLE);
            pkResultRankRight.setImageResource(R.mipmap.agora_pk_ic_drawtxt);
            pkResultRankLeft.setImageResource(R.mipmap.agora_pk_ic_drawtxt);
        } else if (UserSession.getInstance(context).getUserId2().equals(String.valueOf(result.getWin_uid())) ||
                String.valueOf(result.getWin_uid()).equals(liveItem.getAnchor_id())) {
            // The winner is this user or this room's anchor. The left side is marked as winner,
            // the right list is grayed and gets the loss label, and the MVP is marked on the left.
            pkResultLeftIcon.setImageResource(R.mipmap.agora_pk_ic_win);
            pkResultRightIcon.setImageResource(R.mipmap.agora_pk_ic_loose);
            pkResultRankRight.setVisibility(View.VISIBLE);
            pkResultRankRight.setImageResource(R.mipmap.agora_pk_ic_loosetxt);
            pkRightAdapter.setGrayed(true);
            pkLeftAdapter.setMvpUid(result.getMvp());
        } else {
            // The opponent won, so the same marks are mirrored.
            pkResultRightIcon.setImageResource(R.mipmap.agora_pk_ic_win);
            pkResultLeftIcon.setImageResource(R.mipmap.agora_pk_ic_loose);
            pkResultRankLeft.setVisibility(View.VISIBLE);
            pkResultRankLeft.setImageResource(R.mipmap.agora_pk_ic_loosetxt);
            pkLeftAdapter.setGrayed(true);
            pkRightAdapter.setMvpUid(result.getMvp());
        }
        // Restarts the timer with the result's count_down and switches to the punish time icon.
        startPkCountDown(result.getCount_down(), false);
        pkTimeIcon.setImageResource(R.mipmap.agora_time_ic_punish);
        pkCriticalTimeView.setVisibility(View.GONE);
        pkResultLayout.setVisibility(View.VISIBLE);
        pkSuperTimeText.setVisibility(View.GONE);
    }

    /**
     * 添加进入房间用户的头像，最多6个
     *
     * @param liveRoomMsgBean
     */
    public void addHeadUser(LiveRoomMsgBean liveRoomMsgBean) {
        // A new entry is added only while the list has fewer than six items and no equal entry is
        // already in it.
        if (headAdapter.getItemCount() < 6) {
            HeadImageBean headImageBean = new HeadImageBean(liveRoomMsgBean.getUser_avatar(), liveRoomMsgBean.getUser_id(), liveRoomMsgBean.getUser_live_status(), liveRoomMsgBean.getUser_grade());//进入房间用户头像
            if (!headAdapter.getData().contains(headImageBean)) {
                headAdapter.addData(headImageBean);//头像列表里 没有这个人才添加
            }
        }
    }

    /**
     * 添加历史消息
     * @param messages
     */
    public void addHistoryMessages(List<ChatRoomMessage> messages) {
        // Keeps only text and image messages. These take convertMessage's non-custom path, so none
        // of them is null. The 1000-row trim of addChatEntity does not run here.
        for (ChatRoomMessage message : messages) {
            if (MsgTypeEnum.text == message.getMsgType() ||
                    MsgTypeEnum.image == message.getMsgType()) {
                chatEntities.add(convertMessage(message));
            }
        }

        chatAdapter.setEntities(chatEntities);
        chatList.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatList.smoothScrollToPosition(LiveRoomView.this.chatEntities.size());
            }
        }, 200);
    }

    public void showPkStartTip(String nickname, int pkUid) {
        // Row of type 8 with role "3" and this user's anchor grade, carrying the opponent's name
        // and id.
        YRChatEntity chatEntity = new YRChatEntity();
        chatEntity.setAccountId(userInfo.getUserId());
        chatEntity.setSenderName(userInfo.getNickname());
        chatEntity.setUser_grade(userInfo.getAnchor_grade());
        chatEntity.setUser_roles("3");
        chatEntity.setPkUserName(nickname);
        chatEntity.setPkUserId(String.valueOf(pkUid));
        chatEntity.setContent("主播与 " + nickname + "的PK即将开始，给主播赠送礼物可以增加她的战力哦~！");
        chatEntity.setType(8);
        addChatEntity(chatEntity);
    }


    /**
     * 消息种类转换
     *
     * @param message
     * @return
     */
    public YRChatEntity convertMessage(ChatRoomMessage message) {
        // Custom messages are parsed from their attachment JSON into LiveRoomMsgBean and mapped by
        // msg_type. Unknown types, types with no case below, and gifts with show_in_chat 0 return
        // null, so callers must handle null. Every other message becomes a normal type 0 row
        // filled from the IM user info in the message.
        YRChatEntity chatEntity = new YRChatEntity();
        IMUserInfoBean userInfoBean = IMMessageUtil.getIMUserInfoByRoomMessage(message);
        if (MsgTypeEnum.custom == message.getMsgType()) {
            JsonObject customJson = (JsonObject) new JsonParser().parse(message.getAttachStr());
            Gson gson = new Gson();
            LiveRoomMsgBean liveRoomMsgBean = gson.fromJson(customJson, LiveRoomMsgBean.class);
            CustomerNotificationMsgType customerNotificationMsgType = CustomerNotificationMsgType.getInstance(liveRoomMsgBean.getMsg_type());
            if (customerNotificationMsgType == null) {
                return null;
            }
            switch (customerNotificationMsgType) {
                case LIVE_GIFT:
                case ROOM_TOAST_SEND_GIFT_ALL: {
                    if (liveRoomMsgBean.getShow_in_chat() == 0) {
                        return null;
                    }
                    chatEntity.setSenderName(liveRoomMsgBean.getUser_nickname());
                    chatEntity.setAccountId(liveRoomMsgBean.getUser_id());
                    chatEntity.setUser_grade(liveRoomMsgBean.getUser_grade() + "");
                    // A user live status of 1 marks the sender as role "3"; any other value gives
                    // "1".
                    chatEntity.setUser_roles(liveRoomMsgBean.getUser_live_status() == 1 ? "3" : "1");
                    chatEntity.setReceiveName(liveRoomMsgBean.getTo_user_nickname());
                    chatEntity.setReceiveId(String.valueOf(liveRoomMsgBean.getTo_user_id()));
                    // The content holds the gift count followed by a fixed suffix. Gift rows get
                    // type 4.
                    chatEntity.setContent(liveRoomMsgBean.getGift_num() + "个");
                    chatEntity.setGift_name(liveRoomMsgBean.getGift_name());
                    chatEntity.setChat_frame(liveRoomMsgBean.getChat_frame());
                    chatEntity.setType(4);
                }
                break;
                case LIVE_FOLLOW: {
                    chatEntity.setSenderName(liveRoomMsgBean.getUser_nickname());
                    chatEntity.setAccountId(liveRoomMsgBean.getUser_id());
                    chatEntity.setUser_grade(liveRoomMsgBean.getUser_grade() + "");
                    chatEntity.setUser_roles(liveRoomMsgBean.getUser_live_status() == 1 ? "3" : "1");
                    chatEntity.setContent(" 关注了主播");
                    chatEntity.setGift_name(liveRoomMsgBean.getGift_name());
                    chatEntity.setType(5);
                }
                break;
                // Luck game rows get type 2, gift box rows type 6 and treasure box rows type 7.
                // Fans rows get type 9, and guardian rows type 10; guardian rows also carry the
                // grade, the role and a tag built from the guardian value and the short name.
                case LIVE_LUCK_TURNTABLE_NEW:
                case ROOM_TOAST_LUCK_GAME_ALL: {
                    chatEntity.setAccountId(liveRoomMsgBean.getUser_id());
                    chatEntity.setSenderName(liveRoomMsgBean.getUser_nickname());
                    chatEntity.setContent(liveRoomMsgBean.getPrize_msg());
                    chatEntity.setType(2);
                }
                break;
                case LIVE_GIFT_BOX:
                case ROOM_TOAST_GIFT_BOX_ALL: {
                    chatEntity.setAccountId(liveRoomMsgBean.getUser_id());
                    chatEntity.setGift_name(liveRoomMsgBean.getGift_name());
                    chatEntity.setSenderName(liveRoomMsgBean.getUser_nickname());
                    chatEntity.setReceiveName(liveRoomMsgBean.getTo_user_nickname());
                    chatEntity.setReceiveId(String.valueOf(liveRoomMsgBean.getTo_user_id()));
                    chatEntity.setContent(liveRoomMsgBean.getPrize_text());
                    chatEntity.setType(6);
                }
                break;
                case LIVE_TREASURE_BOX:
                case ROOM_TOAST_TREASURE_BOX_ALL: {
                    chatEntity.setAccountId(liveRoomMsgBean.getUser_id());
                    chatEntity.setSenderName(liveRoomMsgBean.getUser_nickname());
                    chatEntity.setContent(liveRoomMsgBean.getPrize_msg());
                    chatEntity.setType(7);
                }
                break;

                case LIVE_JOIN_FANS:
                case ROOM_TOAST_JOIN_FANS: {
                    chatEntity.setAccountId(liveRoomMsgBean.getUser_id());
                    chatEntity.setSenderName(liveRoomMsgBean.getUser_nickname());
                    chatEntity.setContent(liveRoomMsgBean.getText());
                    chatEntity.setType(9);
                }
                break;

                case LIVE_JOIN_GUARDIAN:
                case ROOM_TOAST_GUARDIAN: {
                    chatEntity.setAccountId(liveRoomMsgBean.getUser_id());
                    chatEntity.setSenderName(liveRoomMsgBean.getUser_nickname());
                    chatEntity.setContent(liveRoomMsgBean.getText());
                    chatEntity.setUser_grade(liveRoomMsgBean.getUser_grade() + "");
                    chatEntity.setUser_roles(liveRoomMsgBean.getUser_live_status() == 1 ? "3" : "1");
                    chatEntity.setChat_tag(new ChatTagBean(String.valueOf(liveRoomMsgBean.getUser_guardian()), liveRoomMsgBean.getShort_name()));
                    chatEntity.setType(10);
                }
                break;
                default:
                    return null;
            }
        } else {
            chatEntity.setAccountId(userInfoBean.getMiYueUserId());
            chatEntity.setSenderName(userInfoBean.getName());
            chatEntity.setContent(message.getContent());
            chatEntity.setUser_grade(userInfoBean.getMiYuUserGrade());
            chatEntity.setUser_roles(userInfoBean.getMiYueUserRoles());
            chatEntity.setChat_frame(userInfoBean.getmChatFrame());
            chatEntity.setAt_userInfo_bean(userInfoBean.getmATUserInfoBean());
            chatEntity.setChat_tag(userInfoBean.getmChatTagBean());
            chatEntity.setType(0);

        }
        return chatEntity;
    }


    public void setMuteState(boolean isMuted, boolean isBannedByAdmin, String muteEndTime) {
        // Stores all three values for the comment button and changes its placeholder text. The
        // normal prompt appears only when the user is neither muted nor banned.
        this.isMuted = isMuted;
        this.isBannedByAdmin = isBannedByAdmin;
        this.muteEndTime = muteEndTime;
        if (!isMuted && !isBannedByAdmin) {
            commentButtonText.setText("来说点啥...");
        } else {
            commentButtonText.setText("您已被禁言...");
        }
    }

    public void setMuteStateByCode(int isBannedByAdmin) {
        // Only code 1 counts as banned. isMuted keeps its earlier value.
        this.isBannedByAdmin = isBannedByAdmin == 1;
        if (!isMuted && !this.isBannedByAdmin) {
            commentButtonText.setText("来说点啥...");
        } else {
            commentButtonText.setText("您已被禁言...");
        }
    }


    /**
     * 使用喇叭卡发送消息
     *
     * @param textMsgDialog
     * @param sendMsgBean
     */
    private void sendTrumpetMessage(InputTextMsgDialog textMsgDialog, SendMsgBean sendMsgBean) {
        // With no cards left, a toast names the trumpet and the dialog stays open. Otherwise the
        // dialog closes and the text is posted with the trumpet id and room id. The result is
        // ignored, and nothing is added to the local chat list.
        TrumpetBean trumpetBean = sendMsgBean.getTrumpetBean();
        if (trumpetBean.getNum() <= 0) {  //发言卡数量不足
            String name = trumpetBean.getName();
            ToastUtil.show(context, name + "数量不足");
            return;
        }
        textMsgDialog.dismiss();//关闭输入窗口
        AgoraApi.sendTrumpet(trumpetBean.getId(), sendMsgBean.getSendMsg(), liveItem.getRoom_id())
                .compose(RespTransformers.transformer())
                .subscribeWith(new ResultObserver<Object>(null) {
                    @Override
                    public void handleException(Throwable throwable, String errorCode, String errorMsg) {

                    }

                    @Override
                    public void handleResult(Object o) {

                    }
                });
    }

    public void setFollowState(boolean follow) { //关注设置
        // Also writes follow_status into liveItem, so it stays in step with the button.
        if (follow) {
            followSwitchView.setSelected(true);
            liveItem.setFollow_status(1);
        } else {
            followSwitchView.setSelected(false);
            liveItem.setFollow_status(0);
        }
    }

    public void sendLiveMessage(String userId, String userGrade, boolean vipInside, String musicCode, boolean sendGift, boolean isGoddess) {
        // Forwards all six arguments unchanged, in the same order, to showPageDialog.
        presenter.showPageDialog(userId, userGrade, vipInside, musicCode, sendGift, isGoddess);
    }

    public void sendSticker(RecommendDialog.DismissListener dismissListener, String userId) {
        // Forwards to the dialog helper's selector.
        presenter.showSelector(dismissListener, userId);
    }

    public void sendLiveCommand(String code, String speaker, boolean isGoddess, String toAccount, boolean del) {
        // Forwards all five arguments unchanged to showLiveDialog.
        presenter.showLiveDialog(code, speaker, isGoddess, toAccount, del);
    }

    public void onNoop() {
    }

    public void setAnchorInfo(String name, String icon) {
        // Stored for the chat tag of later messages. Rows already sent are not changed.
        medalName = name;
        medalIcon = icon;
    }


// 轮播图请求列表

    @SuppressLint("CheckResult")
    public void loadBanners(String anchor_id) {

        // A failure hides the banner entry. A non-empty result is stored in bannerList and bound;
        // an empty one changes nothing. Both error toasts are turned off.
        AgoraApi.getRoomBanners(anchor_id).compose(RespTransformers.transformer())
                .subscribeWith(new ResultObserver<List<LiveRoomBannerBean>>(null) {
                    @Override
                    public void handleException(Throwable throwable, String errorCode, String errorMsg) {
                        showBannerDialogLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void handleResult(List<LiveRoomBannerBean> banners) {
                        if (banners.size() > 0) {
                            bannerList = banners;
                            bindBanner(banner, banners);
                        }
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }

    public void bindBanner(Banner banner, List<LiveRoomBannerBean> banners) {

        // Shows the entry, sets autoplay every 5000 ms and binds the list. Clicks use the same
        // list to find the banner by position.
        showBannerDialogLayout.setVisibility(View.VISIBLE);
        banner.setImageLoader(new BannerImageLoader()); //显示图片
        banner.setBannerAnimation(com.youth.banner.Transformer.Default);//设置轮播样式
        banner.setDelayTime(5000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6).setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {

            @Override
            public void OnBannerClick(int position) {
                LiveRoomBannerBean bannerBean = banners.get(position);
                // Banners of type 2 ignore taps.
                if (bannerBean.getType() == 2) {
                    return;
                }
                int jumpType = bannerBean.getJump_type();

                FragmentActivity curActivity = (FragmentActivity) context;
                DialogFragment webViewDialog = WebViewDialog.getInstance(bannerBean.getUrl() + "?anchor_id=" + liveItem.getAnchor_id());
                switch (jumpType) {
                    // Jump type 1 opens the raw URL through WebPageHelper. Types 9 to 11 fall
                    // through to the web dialog with the anchor id query. Types 2 and 3 route to
                    // fixed pages with origin 1 and origin_id 0. Types 4 and 5 route with the
                    // banner's jump id as movie_id. Any other type does nothing.
                    case 1:
                        WebPageHelper.openUrl(curActivity, bannerBean.getUrl());
                        break;
                    case 9:

                    case 10:

                    case 11:
                        webViewDialog.show(curActivity.getSupportFragmentManager(), WebViewDialog.class.getSimpleName());// 打开H5页面
                        break;
                    case 2: {

                        RouteRequest route = Router.getInstance().createRequest("demoapp://m.demo.example/pay/be_vip");
                        route.putInt("origin", 1);
                        route.putInt("origin_id", 0);
                        route.go(curActivity);
                    }
                    break;
                    case 3: {
                        RouteRequest route = Router.getInstance().createRequest("xdemoapp://m.demo.example/pay/recharge");
                        route.putInt("origin", 1);
                        route.putInt("origin_id", 0);
                        route.go(curActivity);
                        //打开充值页面
                    }
                    break;
                    case 4: {

                        RouteRequest route = Router.getInstance().createRequest("demoapp://m.demo.example/private_room/picture_detail");
                        route.putString("movie_id", bannerBean.getJump_id());
                        route.go(curActivity);
                    }
                    break;
                    case 5://私密视频
                    {
                        RouteRequest route = Router.getInstance().createRequest("demoapp://m.demo.example/private_room/video_detail");
                        route.putString("movie_id", bannerBean.getJump_id());
                        route.go(curActivity);

                    }
                    break;
                    default:
                        break;
                }
            }
        });
        // setImages must come before start.
        banner.setImages(banners).start();

    }


    /**
     * 七牛云敏感词验证接口
     *
     * @param msg
     */
    public void censorAndSend(String msg, String atFirst, String atSec) {
        // Signs the request by building a string from the method line, the host, the content type,
        // a blank line and the text, then taking HMAC-SHA1 of it with AgoraManager's channel as
        // the key. The Authorization header carries the token and that signature after a fixed
        // scheme prefix. A new Retrofit client is built on each call.
        String text = msg;
        String body_tmp = "POST /ali/textscan/handler" + "\n" +
                "Host: censor-open.qiniuapi.com" + "\n" +
                "Content-Type: text/plain" + "\n" +
                "\n" +
                text;
        String signing_string = StringUtils2.hmacSha1(body_tmp, AgoraManager.getInstance().getChannel());
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Qiniu " + AgoraManager.getInstance().getToken() + ":" + signing_string);
        headers.put("Content-Type", "text/plain");

        retrofit2.Retrofit.Builder retrofitBuilder = new retrofit2.Retrofit.Builder();
        retrofitBuilder.baseUrl("https://censor-open.qiniuapi.com/");
        retrofitBuilder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        retrofit2.Retrofit qnClient = retrofitBuilder.build();
        // The text goes as a text/plain body to the text scan endpoint, and the callback decides
        // what is sent.
        qnClient.create(LiveApi.class).uploadQiNiuMessage("https://censor-open.qiniuapi.com/ali/textscan/handler", headers, okhttp3.RequestBody.create(MediaType.parse("text/plain"), text)).enqueue(new retrofit2.Callback<QiNiuMessageBean>() {
            @Override
            public void onResponse(retrofit2.Call<QiNiuMessageBean> call, retrofit2.Response<QiNiuMessageBean> response) {
                // The cases are checked in order. Filtered content from the first result wins. A
                // missing body, empty data or a null first entry sends the original text.
                // Otherwise any suggestion other than "pass" sends "***" instead of the text, and
                // if all pass the original is sent. For example, suggestions "pass" then "review"
                // give "***".
                if (response.body() != null && !response.body().getData().isEmpty() && response.body().getData().get(0) != null && !TextUtils.isEmpty(response.body().getData().get(0).getFilteredContent())) {
                    sendChatMessage(response.body().getData().get(0).getFilteredContent(), atFirst, atSec);
                } else if (response.body() == null || response.body().getData().isEmpty() || response.body().getData().get(0) == null) {
                    // 审核接口无结果时按原文发送
                    sendChatMessage(text, atFirst, atSec);
                } else {
                    for (QiNiuMessageBean.DataEntity.ResultsEntity resultsEntity : response.body().getData().get(0).getResults()) {
                        String suggestion = resultsEntity.getSuggestion();
                        if (!suggestion.equals("pass")) {
                            sendChatMessage("***", atFirst, atSec);
                            return;
                        }
                    }
                    sendChatMessage(text, atFirst, atSec);
                }


            }

            @Override
            public void onFailure(retrofit2.Call<QiNiuMessageBean> call, Throwable t) {
                // A network failure also sends the original text.
                sendChatMessage(text, atFirst, atSec);
            }

        });

    }

    private void keepInputVisible(View topView, View bottomView) {
        // Runs on every layout pass of topView. When the hidden part of the window is more than
        // the navigation bar height plus 150 px, the keyboard is taken to be up.
        topView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                topView.getWindowVisibleDisplayFrame(rect);

                // Root height minus the bottom of the visible frame. With no keyboard, this is
                // about the navigation bar's height.
                int heightDiff = topView.getRootView().getHeight() - rect.bottom;
                if (heightDiff > getNavigationBarHeight() + 150) {
                    if (!isScrolledUp) {
                        // 获取bottomView的窗口坐标
                        int[] location = new int[2];
                        bottomView.getLocationInWindow(location);
                        // 计算需要向上滚动的偏移量
                        int scrollAmount = location[1] + bottomView.getHeight() + 200 - rect.bottom;
                        topView.scrollTo(0, scrollAmount);
                        isScrolledUp = true;
                    }
                } else {
                    // When the keyboard goes away, the scroll resets and the flag clears, so the
                    // next time the keyboard shows it scrolls again.
                    topView.scrollTo(0, 0);
                    isScrolledUp = false;
                }
            }
        });
    }


}
