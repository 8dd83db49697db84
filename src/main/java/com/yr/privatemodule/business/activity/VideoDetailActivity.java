/*
 * Shows a short-video detail screen: it reads a movie id from the launching intent, asks the
 * presenter for the movie's data and for recommended anchors, and fills the page when
 * showMovieInfo and showAnchorRecommendations are called back. showMovieInfo either starts
 * playback in a container sized from the screen width or shows a paid cover, then builds the
 * comment list, the related-movie list with its header, and may reveal a timed bottom ad. Player
 * callbacks, back presses and configuration changes move the page between portrait and landscape.
 * They also switch the recommended-anchor panel between a small and a large layout, which share
 * recommendStep for arrow scrolling. The player follows onStart, onStop and onDestroy.
 */
package com.yr.privatemodule.business.activity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yr.base.callback.AudioChatChecker;
import com.yr.base.callback.LiveInviteChecker;
import com.yr.base.callback.VideoChatChecker;
import com.yr.base.helper.LinkOpener;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.player.listener.PlayerListenerAdapter;
import com.yr.player.listener.PlayerStub;
import com.yr.player.manager.ControllerPlayerManager;
import com.yr.player.util.OrientationUtils;
import com.yr.privatemodule.PrivateModuleManager;
import com.yr.privatemodule.PrivateRouter;
import com.yr.privatemodule.R;
import com.yr.privatemodule.api.PrivateApiClient;
import com.yr.privatemodule.bean.AnchorRecommendationData;
import com.yr.privatemodule.bean.CommentInfo;
import com.yr.privatemodule.bean.ImageInfoData;
import com.yr.privatemodule.bean.MovieInfoData;
import com.yr.privatemodule.bean.MovieInfoData.MovieListItemData;
import com.yr.privatemodule.bean.VideoDetailInfo;
import com.yr.privatemodule.business.activity.recommend.RecommendAnchorAdapter;
import com.yr.privatemodule.dialog.InputTextDialog;
import com.yr.privatemodule.dialog.RecommendDialog;
import com.yr.privatemodule.utils.GalleryItemTransformer;
import com.yr.privatemodule.utils.LogoutUtils;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.user.UserSession;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.ObjectType;
import com.yr.event.model.TrackPage;
import com.yr.tool.CommonUtils;
import com.yr.tool.ImageLoader;
import com.yr.uikit.GalleryLayoutManager;
import com.yr.uikit.loading.LoadingView;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 短视频详情页
 */
public class VideoDetailActivity extends YRBaseActivity<MediaInfoPresenter> implements MediaInfoView, VideoChatChecker, AudioChatChecker, LiveInviteChecker {

    /**
     * Floating bottom-ad panel; its close button hides it, and showMovieInfo makes it visible only
     * after the bottom-ad show-time checks pass.
     */
    private RelativeLayout floatAdLayout;

    private ImageView floatAdCloseBtn, recommendBg, bottomAdImage;

    private LoadingView loadingView;

    private RecyclerView videoRecycler;

    private RelativeLayout container;

    private View coverView;

    private RelativeLayout superContent;

    private TextView tipsText;

    private ImageView bgImage;

    /**
     * Portrait height of the player area, screen width times 211/375, computed once in
     * initEventAndData and reused by onConfigurationChanged on return to portrait; a 1080 px wide
     * screen gives 1080*211/375 = 607 after integer division.
     */
    private int videoHeight;

    private RecyclerView commentRecycler;

    /**
     * Created in showMovieInfo just before bindHeader, which adds its header to this adapter and
     * so needs it to exist.
     */
    private MovieListAdapter movieAdapter;

    private CommentAdapter commentAdapter;

    /**
     * Null until the presenter delivers it through showMovieInfo; the comments-bar click, onStart,
     * canFollowCheck and shouldShowDailyPopup test it for null before reading it.
     */
    private MovieInfoData movieInfo;

    private TextView commentNumText;

    //推荐主播
    private List<AnchorRecommendationData.ListBean> recommendList;
    private ConstraintLayout recommendLayout;
    private RecommendAnchorAdapter recommendAdapter;
    /**
     * Pixels each arrow click scrolls the recommendation list, a third of the list width;
     * showAnchorRecommendations and both layout methods reset it alongside the width each of them
     * sets.
     */
    private int recommendStep;
    private RecyclerView recommendRecycler;
    private ImageView recommendCloseBtn, arrowLeft, arrowRight;
    private TextView recommendFootText;
    /**
     * Keeps the play event to one report per activity instance; set on the first stop callback and
     * never cleared.
     */
    private boolean playReported = false;

    /**
     * 展开进入全屏样式
     */
    private void layoutRecommendLarge() {

        // Sizes the recommendation panel for full-screen play: 30 dp arrows with 30 dp margins, a
        // 14 sp footer, and widths taken as fractions of the screen height. For a screen height of
        // 1334 px the list is 1334*470/667 = 940 px wide, the footer 1334*420/667 = 840 px, and
        // each arrow click scrolls 940/3 = 313 px.
        ConstraintLayout.LayoutParams layoutParams;

        //左箭头
        layoutParams = (ConstraintLayout.LayoutParams) arrowLeft.getLayoutParams();
        int arrowSize = CommonUtils.dpToPx(mContext, 30);
        int arrowMargin = CommonUtils.dpToPx(mContext, 30);
        layoutParams.width = arrowSize;
        layoutParams.height = arrowSize;
        layoutParams.setMarginStart(arrowMargin);
        arrowLeft.setLayoutParams(layoutParams);

        //右箭头
        layoutParams = (ConstraintLayout.LayoutParams) arrowRight.getLayoutParams();
        layoutParams.width = arrowSize;
        layoutParams.height = arrowSize;
        layoutParams.setMarginEnd(arrowMargin);
        arrowRight.setLayoutParams(layoutParams);

        //底部提示字
        recommendFootText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        layoutParams = (ConstraintLayout.LayoutParams) recommendFootText.getLayoutParams();
        layoutParams.width = CommonUtils.getScreenHeight(mContext) * 420 / 667;
        layoutParams.height = CommonUtils.dpToPx(mContext, 28);
        recommendFootText.setLayoutParams(layoutParams);

        //关闭按钮
        layoutParams = (ConstraintLayout.LayoutParams) recommendCloseBtn.getLayoutParams();
        // Setting both the right margin and the end margin gives the close button the same 39 dp
        // offset whichever of the two the layout resolves.
        layoutParams.setMargins(0, CommonUtils.dpToPx(mContext, 25), CommonUtils.dpToPx(mContext, 39), 0);
        layoutParams.setMarginEnd(CommonUtils.dpToPx(mContext, 39));
        recommendCloseBtn.setLayoutParams(layoutParams);

        //主播列表
        layoutParams = (ConstraintLayout.LayoutParams) recommendRecycler.getLayoutParams();
        layoutParams.setMargins(0, CommonUtils.dpToPx(mContext, 55), 0, 0);
        int width = CommonUtils.getScreenHeight(mContext) * 470 / 667;
        layoutParams.width = width;
        recommendRecycler.setLayoutParams(layoutParams);

        //更新适配器布局，推荐未加载时还没有适配器
        if (recommendAdapter != null) {
            // Mode 1 is the value used for this large layout, and layoutRecommendSmall uses 0;
            // notifyDataSetChanged rebinds the visible items so they pick up the new mode and
            // width.
            recommendAdapter.setLayoutMode(1);
            recommendAdapter.setScreenWidth(width);
            recommendAdapter.notifyDataSetChanged();
        }
        // Updated even when no adapter exists yet, so the arrows use the new third as soon as
        // showAnchorRecommendations wires them.
        recommendStep = width / 3;

    }

    /**
     * 展开稿件列表样式
     */
    private void layoutRecommendSmall() {

        // Sizes the panel for the portrait list: 20 dp arrows, 12 dp margins, a 10 sp footer, and
        // a list as wide as the screen minus 74 dp, the same width showAnchorRecommendations
        // starts with. At 1080 px wide and 3 px per dp the list is 1080 - 222 = 858 px, the step
        // 286 px, and the footer 1080*330/375 = 950 px.
        ConstraintLayout.LayoutParams layoutParams;

        //左箭头
        layoutParams = (ConstraintLayout.LayoutParams) arrowLeft.getLayoutParams();
        int arrowSize = CommonUtils.dpToPx(mContext, 20);
        int arrowMargin = CommonUtils.dpToPx(mContext, 12);
        layoutParams.width = arrowSize;
        layoutParams.height = arrowSize;
        layoutParams.setMarginStart(arrowMargin);
        arrowLeft.setLayoutParams(layoutParams);

        //右箭头
        layoutParams = (ConstraintLayout.LayoutParams) arrowRight.getLayoutParams();
        layoutParams.width = arrowSize;
        layoutParams.height = arrowSize;
        layoutParams.setMarginEnd(arrowMargin);
        arrowRight.setLayoutParams(layoutParams);

        //底部提示字
        recommendFootText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        layoutParams = (ConstraintLayout.LayoutParams) recommendFootText.getLayoutParams();
        layoutParams.width = CommonUtils.getScreenWidth(mContext) * 330 / 375;
        layoutParams.height = CommonUtils.dpToPx(mContext, 20);
        recommendFootText.setLayoutParams(layoutParams);

        //关闭按钮
        layoutParams = (ConstraintLayout.LayoutParams) recommendCloseBtn.getLayoutParams();
        layoutParams.setMargins(0, CommonUtils.dpToPx(mContext, 15), CommonUtils.dpToPx(mContext, 14), 0);
        layoutParams.setMarginEnd(CommonUtils.dpToPx(mContext, 14));
        recommendCloseBtn.setLayoutParams(layoutParams);

        //主播列表
        layoutParams = (ConstraintLayout.LayoutParams) recommendRecycler.getLayoutParams();
        layoutParams.setMargins(0, CommonUtils.dpToPx(mContext, 20), 0, 0);
        int width = CommonUtils.getScreenWidth(mContext) - CommonUtils.dpToPx(mContext, 74);
        layoutParams.width = width;
        recommendRecycler.setLayoutParams(layoutParams);

        //更新适配器布局，推荐未加载时还没有适配器
        if (recommendAdapter != null) {
            recommendAdapter.setLayoutMode(0);
            recommendAdapter.setScreenWidth(width);
            recommendAdapter.notifyDataSetChanged();
        }
        recommendStep = width / 3;

    }

    /**
     * 隐藏推荐列表
     */
    private void hideRecommend() {
        // The background image and the panel are hidden together; showRecommend reverses both.
        recommendBg.setVisibility(View.GONE);
        recommendLayout.setVisibility(View.GONE);
    }

    /**
     * 展示推荐列表
     */
    private void showRecommend() {
        recommendBg.setVisibility(View.VISIBLE);
        recommendLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Read from the intent in initEventAndData; click handlers, comment sending and event reports
     * read it at the moment they run.
     */
    private int movieId;
    private ImageView followImage;


    /**
     * Created on the first tap of the input field and reused afterwards, so its send listener is
     * attached only once.
     */
    private InputTextDialog commentDialog;


    /**
     * Left empty; this page does nothing with image info.
     */
    @Override
    public void showImageInfo(ImageInfoData imageInfoData) {

    }


    /**
     * Answers false for every params map.
     */
    @Override
    public boolean isAllowCallVideoChat(HashMap<String, String> params) {
        return false;
    }


    /**
     * Answers false for every params map.
     */
    @Override
    public boolean isAllowCallAudioChat(HashMap<String, String> params) {
        return false;
    }

    /**
     * Answers false for every params map.
     */
    @Override
    public boolean isAllowShowLiveInvite(HashMap<String, String> params) {
        return false;
    }


    /**
     * Puts the id under "movie_id", the key initEventAndData reads; MovieListAdapter uses this to
     * open a related movie.
     */
    public static void actionStart(Context context, int movieId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("movie_id", movieId);
        context.startActivity(intent);
    }

    /**
     * Returns true at most once per calendar day, and only for a VIP user when the loaded movie
     * has at least one goddess entry. A true answer also stores today's date, so the call itself
     * uses up the day's popup and a second call on the same day returns false.
     */
    public boolean shouldShowDailyPopup() {
        if (movieInfo != null && movieInfo.getGoddess_lists() != null && movieInfo.getGoddess_lists().size() >= 1) {
            //vip且未弹出过
            boolean shouldShow;
            if (UserSession.getInstance(this).getUserInfo().getIsVip()) {
                // Both dates are yyyy-MM-dd strings in the device's default time zone, so any
                // change of calendar day makes them differ; the stored value must be non-null
                // because equals is called on it.
                String lastPopup = LogoutUtils.getLastPopupDate(mContext), today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                if (!lastPopup.equals(today)) {
                    shouldShow = true;
                    LogoutUtils.setLastPopupDate(mContext, today);
                } else {
                    shouldShow = false;
                }
            } else {
                shouldShow = false;
            }
            return shouldShow;
        } else {
            return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.private_activity_video_detail;
    }

    /**
     * 停止loadingView的动画
     */
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    /**
     * Center-crops and then rounds corners with a 5 dp radius, so the corners fall on the final
     * visible edges; built in initEventAndData and shared by the header avatar and each movie
     * cover, which therefore load only after that method has run.
     */
    MultiTransformation<Bitmap> glideTransformation;
    jp.wasabeef.glide.transformations.RoundedCornersTransformation blurTransformation;

    /**
     * Binds views and listeners, sizes the player area and wires the player callbacks first. Only
     * then does it read the movie id and start both presenter loads, so the views the presenter
     * callbacks touch already exist when results arrive.
     */
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        int blurRedius = CommonUtils.dpToPx(this, 5);
        blurTransformation = new jp.wasabeef.glide.transformations.RoundedCornersTransformation(blurRedius, 0);
        glideTransformation = new MultiTransformation<>(new CenterCrop(), blurTransformation);

        loadingView = findViewById(R.id.loading_init);
        commentRecycler = findViewById(R.id.rcy_comment);
        bgImage = findViewById(R.id.iv_bg);
        videoRecycler = findViewById(R.id.rcy_video);
        commentNumText = findViewById(R.id.tv_comment_num);
        tipsText = findViewById(R.id.tv_tips);
        coverView = findViewById(R.id.rl_cover);
        floatAdLayout = findViewById(R.id.rl_float_advertising);
        floatAdCloseBtn = findViewById(R.id.im_private_video_close_bt);
        floatAdLayout = findViewById(R.id.rl_float_advertising);
        bottomAdImage = findViewById(R.id.im_advertising_content);
        floatAdCloseBtn = findViewById(R.id.im_private_video_close_bt);
        recommendBg = findViewById(R.id.iv_recommend_bg);
        recommendLayout = findViewById(R.id.cl_recommend);
        recommendRecycler = findViewById(R.id.rv_recommend);
        arrowLeft = findViewById(R.id.iv_recommend_arrow_left);
        arrowRight = findViewById(R.id.iv_recommend_arrow_right);
        recommendFootText = findViewById(R.id.tv_recommend_foot);
        recommendCloseBtn = findViewById(R.id.iv_recommend_close);
        // A listener that does nothing still makes the background clickable, so taps on it are
        // consumed instead of reaching views beneath.
        recommendBg.setOnClickListener(v -> {
        });
        recommendCloseBtn.setOnClickListener(v -> {
            hideRecommend();
        });
        //设置RecyclerView管理器与滚动方向
        GalleryLayoutManager manager = new GalleryLayoutManager(0);
        manager.attachToRecyclerView(recommendRecycler, 600001);
        manager.setItemTransformer(new GalleryItemTransformer());


        floatAdCloseBtn.setOnClickListener(v -> {
            floatAdLayout.setVisibility(View.GONE);
        });
        // setOnClickListener keeps only the last listener, so this one is what runs on close. It
        // stores 0 as the last bottom-ad show time, which showMovieInfo reads as never showing the
        // bottom ad again.
        floatAdCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogoutUtils.setLastBottomAdShowTime(mContext, 0L);
                floatAdLayout.setVisibility(View.GONE);

            }
        });
        // Both lists report that they cannot scroll vertically, so they never scroll on their own.
        LinearLayoutManager commentLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        LinearLayoutManager videoLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        commentRecycler.setLayoutManager(commentLayoutManager);
        videoRecycler.setLayoutManager(videoLayoutManager);
        // The cover shown for paid videos leads to the VIP page with origin 3 and the current
        // movieId.
        findViewById(R.id.iv_cover).setOnClickListener(v -> {
            //跳转到vip购买;
            PrivateRouter.navigateToVipPage(this, 3, movieId);
        });
        // Opens the full comment list with the comments of the loaded movie; before movieInfo
        // arrives the tap does nothing.
        findViewById(R.id.rl_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (movieInfo != null) {
                    AllCommentActivity.start(VideoDetailActivity.this, 1, movieInfo.getComment_lists(), movieId);
                }
            }
        });
        findViewById(R.id.video_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.et_input_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentDialog == null) {
                    commentDialog = new InputTextDialog(VideoDetailActivity.this, R.style.UikitAlertDialogStyle_FromBottom);
                    commentDialog.setOnTextSendListener(new InputTextDialog.OnTextSendListener() {
                        @Override
                        public void onTextSend(String msg) {
                            // The movieId field is read when the text is sent, not when the dialog
                            // was built.
                            sendComment(movieId, msg);
                        }

                        @Override
                        public void dismiss() {

                        }
                    });

                }
                commentDialog.show();


            }
        });
        // The player manager must exist before the listeners below are set on its view and before
        // onStart, onStop and onDestroy call into it.
        playerController = new ControllerPlayerManager(this);
        container = findViewById(R.id.container);
        superContent = findViewById(R.id.rl_super_content);

        LinearLayout.LayoutParams videoParams = (LinearLayout.LayoutParams) superContent.getLayoutParams();

        videoHeight = CommonUtils.getScreenWidth(mContext) * 211 / 375;
        videoParams.height = videoHeight;
        superContent.setLayoutParams(videoParams);
        // When the control view reports a play start, the screen orientation is toggled and the
        // recommendation panel takes its large layout. A play stop goes through onBackPressed, so
        // it gets the same full-screen, popup and rotation handling as the back key.
        playerController.playerView.controlView.setOnVideoControlListener(new PlayerListenerAdapter() {

            @Override
            public void onPlayStart() {

                OrientationUtils.toggleOrientation(VideoDetailActivity.this);
                layoutRecommendLarge();
            }

            @Override
            public void onPlayStop() {
                onBackPressed();
            }

            @Override
            public void onProgress(int progress) {

            }
        });
        // Callback on the player view itself: on start, play_status 2 shows the paid cover, and
        // any other status shows the recommendation panel over the movie's cover image.
        playerController.playerView.setOnSimplePlayerCallback(new PlayerStub() {
            @Override
            public void onPlayStart() {

                if (movieInfo.getPlay_status() == 2) {
                    coverView.setVisibility(View.VISIBLE);
                } else {
                    showRecommend();
                    if (movieInfo != null) {
                        ImageLoader.load(mContext, movieInfo.getCover(), recommendBg);
                    }
                }
            }

            @Override
            public void onPlayStop() {
                //播放上报
                if (!playReported) {
                    playReported = true;
                    EventReporter.reportPageEvent(EventPage.Action, "", TrackPage.sf_spbf_play, ObjectType.Video, String.valueOf(movieId));
                }
            }
        });


        // A missing extra falls back to id 1; the id is read before the loads and the launch
        // report below that use it.
        movieId = getIntent().getIntExtra("movie_id", 1);
        // The spinner stays up until showMovieInfo hides it or showDataEmpty turns it into the
        // empty state.
        showInitLoadingView();
        mPresenter.loadMovieInfo(movieId);
        mPresenter.loadAnchorRecommendations();

        //视频详情页启动
        EventReporter.reportEventWithObject(EventPage.Page, TrackPage.sf_spbf, ObjectType.Video, String.valueOf(movieId));

    }

    /**
     * In full screen, back only closes the recommendation panel when it is open and otherwise does
     * nothing. Outside full screen the checks run in order: the daily popup comes first, then a
     * landscape screen is rotated back to portrait with the small panel shown. Only a portrait
     * screen with no popup due finishes the page. Because shouldShowDailyPopup records the day,
     * the popup appears on the first back press of a day and the next press moves on.
     */
    @Override
    public void onBackPressed() {

        if (playerController.playerView.isFullScreen()) {
            if (recommendLayout.getVisibility() == View.VISIBLE) {
                hideRecommend();
            }
        } else {
            if (shouldShowDailyPopup()) {
                // movieInfo is non-null here because shouldShowDailyPopup returns true only after
                // checking it.
                new RecommendDialog(this, movieInfo.getGoddess_lists()).show();
            } else if (!OrientationUtils.isPortrait(this)) {
                OrientationUtils.toggleOrientation(this);
                showRecommend();
                layoutRecommendSmall();
            } else {
                super.onBackPressed();
            }
        }

    }

    /**
     * Resizes only the player area: portrait restores the stored videoHeight, landscape fills the
     * parent, and any other orientation value keeps the current height; the width is full in every
     * case.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        final ViewGroup.LayoutParams layoutParams = superContent.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.height = videoHeight;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        }
        superContent.setLayoutParams(layoutParams);


    }


    private ControllerPlayerManager playerController;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player after the activity's own teardown.
        playerController.destroy();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A movie with a trial (has_try 1) hides the paid cover when the page becomes visible
        // again; before movieInfo loads, only the player resume happens.
        if (movieInfo != null && movieInfo.getHas_try() == 1) {
            coverView.setVisibility(View.GONE);
        }
        playerController.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses playback while the page is not visible, paired with the resume in onStart.
        playerController.onPause();
    }

    @Override
    public void showDataEmpty() {

        // Reuses the loading view as the empty state: it stays visible, stops the spinner
        // animation and switches to its empty display.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.stopAnimation();
        loadingView.showEmpty();
    }


    /**
     * 显示initLoadingView;
     */
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startAnimation();
    }

    /**
     * 绑定头部
     *
     * @param movieData
     */
    private void bindHeader(final MovieInfoData movieData) {
        // Inflates the header with no parent and fills in the title, fan count, follow state,
        // stars, avatar and optional ad banner. It ends by adding the header to movieAdapter,
        // which showMovieInfo creates just before calling this.
        View view = LayoutInflater.from(this).inflate(R.layout.private_video_detail_header, null);
        TextView videoTitleText = view.findViewById(R.id.video_title),
                videoVideoNameText = view.findViewById(R.id.video_nicakname),
                tvFunNum = view.findViewById(R.id.tv_fun_num);

        followImage = view.findViewById(R.id.iv_follow);
        ImageView rvavatar = view.findViewById(R.id.video_avatar), videoStarImage = view.findViewById(R.id.iv_star);
        RoundedImageView rivubBgvideo = view.findViewById(R.id.video_ad_image);

        videoTitleText.setText(movieData.getTitle());
        tvFunNum.setText(movieData.getFans_number_text() + "");

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rivubBgvideo.getLayoutParams();
        // The banner is the screen width minus 30 dp at a 345:88 ratio; at 1080 px and 3 px per dp
        // that is 990 px wide and 990*88/345 = 252 px high.
        layoutParams.width = CommonUtils.getScreenWidth(mContext) - CommonUtils.dpToPx(mContext, 30);
        layoutParams.height = (CommonUtils.getScreenWidth(mContext) - CommonUtils.dpToPx(mContext, 30)) * 88 / 345;

        rivubBgvideo.setLayoutParams(layoutParams);
        rivubBgvideo.setCornerRadius(CommonUtils.dpToPx(mContext, 8));

        // Follow status 1 shows the followed state; any other value shows unfollowed.
        if (movieData.getFollow_status() == 1) {
            followImage.setSelected(true);
        } else {
            followImage.setSelected(false);
        }

        followImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // canFollowCheck returns true only after it has already shown a reason, so the
                // click ends there; the empty argument fills its %s with nothing.
                if (canFollowCheck("")) {
                    return;
                }
                // Only status 2 sends a follow request, and the selected state is not changed
                // here; the user sees only the server's message.
                if (movieData.getFollow_status() == 2) {
                    followUser(movieData.getUser_id());
                }
            }
        });
        // Ratings outside 1 to 6 leave whatever image the layout sets.
        switch (movieData.getStar_rating()) {
            case 1:
                videoStarImage.setImageResource(R.drawable.base_one_star);
                break;
            case 2:
                videoStarImage.setImageResource(R.drawable.base_two_star);
                break;
            case 3:
                videoStarImage.setImageResource(R.drawable.base_three_star);
                break;
            case 4:
                videoStarImage.setImageResource(R.drawable.base_four_star);
                break;
            case 5:
                videoStarImage.setImageResource(R.drawable.base_five_star);
                break;
            case 6:
                videoStarImage.setImageResource(R.drawable.base_six_star);
                break;
        }


        // The avatar uses the shared crop-and-round transformation.
        RequestOptions options = RequestOptions.bitmapTransform(glideTransformation);

        ImageLoader.load(mContext, movieData.getAvatar(), rvavatar, options);
        videoVideoNameText.setText(movieData.getNickname());
        // With no ad object or an empty image address the banner is hidden and gets no click
        // listener.
        if (movieData.getAd() == null || TextUtils.isEmpty(movieData.getAd().getImages())) {

            rivubBgvideo.setVisibility(View.GONE);

        } else {

            ImageLoader.load(mContext, movieData.getAd().getImages(), rivubBgvideo);
            //点击事件
            rivubBgvideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击横幅
                    EventReporter.reportEvent(EventPage.Action, TrackPage.spbf_clikcbanner);

                    // Every banner click is reported first. Type 2 ads stop there, others route by
                    // jump_type, and values outside 1 to 8 do nothing.
                    if (movieData.getAd().getType() == 2) {
                        //商单，不做处理
                    } else {
                        switch (movieData.getAd().getJump_type()) {
                            case 1:
                                LinkOpener.openLink(VideoDetailActivity.this, movieData.getAd().getUrl());
                                break;
                            case 2:

                                RouteRequest request = Router.getInstance().createRequest("");
                                request.putInt("origin", 3);
                                request.putInt("origin_id", 0); //无id
                                request.go(VideoDetailActivity.this);
                                break;

                            case 3:

                                RouteRequest request1 = Router.getInstance().createRequest("sampleapp://m.sample.example/pay/recharge");
                                request1.putInt("origin", 3);
                                request1.putInt("origin_id", 0);//无id
                                request1.go(VideoDetailActivity.this);

                                break;
                            case 4:

                                RouteRequest request2 = Router.getInstance().createRequest("");
                                // jump_id is already an int on this ad, while the bottom ad
                                // carries it as a string parsed at click time.
                                request2.putInt("movie_id", movieData.getAd().getJump_id());
                                request2.go(VideoDetailActivity.this);
                                break;

                            case 5:

                                RouteRequest request3 = Router.getInstance().createRequest("");
                                request3.putInt("movie_id", movieData.getAd().getJump_id());
                                request3.go(VideoDetailActivity.this);
                                break;
                            case 6:

                                RouteRequest request4 = Router.getInstance().createRequest("");
                                request4.putString("tab_type", "INDEX");
                                request4.go(VideoDetailActivity.this);
                                break;
                            case 7:

                                RouteRequest request5 = Router.getInstance().createRequest("");
                                request5.putString("tab_type", "LIVE");
                                request5.go(VideoDetailActivity.this);
                                break;
                            case 8:
                                //根据user查询record_id
                                openAnchorRoom(String.valueOf(movieData.getAd().getJump_id()));
                                break;
                        }

                    }

                }
            });
        }





        movieAdapter.addHeaderView(view);

    }

    /**
     * Sends a follow request for the given user id; only onNext acts, showing the server's message
     * as a toast.
     */
    private void followUser(int userId) {
        PrivateApiClient.followUser(String.valueOf(userId))
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        toastMessage(baseRespBean.getMessage());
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

    /**
     * 关注主播时的校验;
     *
     * @param chatTipRes
     * @return true为不可关注并已提示；false为可以关注;
     */
    private boolean canFollowCheck(String chatTipRes) {

        // With no movie loaded there is no owner to compare against, so the check lets the follow
        // go ahead.
        if (movieInfo == null) {
            return false;
        }

        // A goddess account is refused with a toast, and chatTipRes fills the %s in that message.
        if (UserSession.getInstance(this).isGoddess2()) {
            toastMessage(String.format("女神不能对女神%s", chatTipRes));
            return true;
        }

        // Following the video's own owner is refused; the owner id is compared as text with the
        // session's user id.
        if (UserSession.getInstance(this).getUserId2().equals("" + movieInfo.getUser_id())) {
            toastMessage(String.format("", chatTipRes));
            return true;
        }
        return false;

    }

    //主播推荐展示
    @Override
    public void showAnchorRecommendations(List<AnchorRecommendationData.ListBean> list) {
        //将最后项移至第一位
        list.add(0, list.get(list.size() - 1));
        // Together with the add above, this moves the last item to the front of the caller's own
        // list: [A, B, C] becomes [C, A, B, C] and then [C, A, B]. A one-item list ends unchanged,
        // and an empty list makes get(-1) throw, so at least one anchor must be passed.
        list.remove(list.size() - 1);

        recommendList = list;
        // The adapter starts in small mode at the screen width minus 74 dp, the same values
        // layoutRecommendSmall uses.
        recommendAdapter = new RecommendAnchorAdapter(mContext, recommendList);
        recommendAdapter.setLayoutMode(0);
        recommendAdapter.setScreenWidth(CommonUtils.getScreenWidth(mContext) - CommonUtils.dpToPx(mContext, 74));
        recommendRecycler.setAdapter(recommendAdapter);
        recommendStep = (CommonUtils.getScreenWidth(mContext) - CommonUtils.dpToPx(mContext, 74)) / 3;
        recommendAdapter.setmOnItemClickListener(new RecommendAnchorAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, AnchorRecommendationData.ListBean item) {
                if (item != null) {
                    // The user id is parsed as an int, so a non-numeric id throws
                    // NumberFormatException here.
                    PrivateRouter.startP2pAvChat(mContext, 1, Integer.parseInt(item.getUser_id()), TrackPage.sf_spbdclick);
                }
            }
        });
        // Both arrow listeners read recommendStep at click time, so a later layout switch changes
        // the scroll distance without rewiring them.
        arrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //向左滑动
                recommendRecycler.smoothScrollBy(-recommendStep, 0);
            }
        });
        arrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //向右滑动
                recommendRecycler.smoothScrollBy(recommendStep, 0);
            }
        });
    }

    //打开主播直播间
    public void openAnchorRoom(String uid) {
        // Asks for the anchor's status. A result reaching handleResult opens the room by its
        // record_id with FLAG_ACTIVITY_CLEAR_TOP, while any error ending in handleException routes
        // with the raw uid instead. Both toast switches return false, so a failure shows no
        // message and the fallback route is the only visible outcome.
        PrivateApiClient.getAnchorStatus(uid)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<GetAnchorStatusRespBean>(VideoDetailActivity.this) {

                    @Override
                    public void handleResult(GetAnchorStatusRespBean getAnchorStatusRespBean) {
                        RouteRequest request = Router.getInstance().createRequest("");
                        request.putString("record_id", String.valueOf(getAnchorStatusRespBean.getRecord_id()));
                        request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        request.go(mContext);
                    }

                    @Override
                    public void handleException(Throwable t, String code, String msg) {
                        RouteRequest request = Router.getInstance().createRequest("");
                        request.putString("uid", uid);
                        request.go(mContext);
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

    @Override
    protected MediaInfoPresenter initPresenter() {
        // The activity is passed for both constructor arguments; it implements MediaInfoView,
        // whose methods receive the presenter's results.
        return new MediaInfoPresenterImpl(this, this);
    }

    /**
     * Renders a loaded movie: it hides the spinner, stores the data, chooses playback or the paid
     * cover, builds the comment list and the movie list with its header, and wires comment clicks.
     * The bottom-ad checks come last and return early, so everything else on the page must be set
     * up before them.
     */
    @Override
    public void showMovieInfo(final MovieInfoData movieData) {
        hideInitLoadingView();
        movieInfo = movieData;
        // Either a trial (has_try 1) or play_status 1 lets the video play; has_try 0 with
        // play_status 2, for example, shows the cover and the VIP text instead.
        if (movieInfo.getHas_try() == 1 || movieInfo.getPlay_status() == 1) {
            VideoDetailInfo videoDetailInfo = new VideoDetailInfo();
            videoDetailInfo.setTitle(movieInfo.getTitle());
            videoDetailInfo.setVideoPath(movieInfo.getPlay_url());
            //半屏播放;
            playerController.playVideo(container, videoDetailInfo);
        } else {
            //付费
            coverView.setVisibility(View.VISIBLE);
            tipsText.setText("观看完整视频，请开通会员");
            ImageLoader.load(this, movieInfo.getCover(), bgImage);
        }

        commentNumText.setText("" + movieData.getComment_num());
        commentAdapter = new CommentAdapter(movieInfo.getComment_lists());
        View view = LayoutInflater.from(this).inflate(R.layout.private_video_comment_header, null);
        // This header takes adapter position 0, which is why praise updates below notify position
        // + 1; the empty view shows when the movie has no comments.
        commentAdapter.addHeaderView(view);
        commentAdapter.setCommentType(1);
        commentAdapter.setEmptyView(R.layout.private_empty_item_fix, commentRecycler);
        commentRecycler.setAdapter(commentAdapter);


        // Created before bindHeader, which adds its header to this adapter.
        movieAdapter = new MovieListAdapter(movieInfo.getLists());
        videoRecycler.setAdapter(movieAdapter);
        bindHeader(movieInfo);


        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter passes the data index here, not counting header views.
                CommentInfo commentInfo = (CommentInfo) adapter.getItem(position);

                if (view.getId() == R.id.iv_delete) {
                    // The position and adapter are handed over with the comment id so the list can
                    // be updated after deletion.
                    PrivateModuleManager.getInstance(mContext).deleteComment(commentInfo.id, position, adapter);
                } else if (view.getId() == R.id.iv_follow) {
                    if (UserSession.getInstance(VideoDetailActivity.this).getUserId2().equals("" + commentInfo.uid)) {
                        toastMessage("自己不可以对自己点赞");
                        return;
                    }

                    // The count stays 0 when praise_num is not a number.
                    int praiseCount = 0;
                    try {
                        praiseCount = Integer.parseInt(commentInfo.praise_num);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // is_praise 1 means already praised, so the tap cancels it: 1 becomes 2 and
                    // the count drops. Any other value becomes 1 and the count rises. The local
                    // state and count change right away, before the request is sent.
                    if (commentInfo.is_praise == 1) {
                        commentInfo.is_praise = 2;
                        if (praiseCount != -1) {
                            praiseCount--;
                        }
                        PrivateModuleManager.getInstance(mContext).cancelPraiseComment(commentInfo.id);
                    } else {
                        commentInfo.is_praise = 1;
                        if (praiseCount != -1) {
                            praiseCount++;
                        }

                        PrivateModuleManager.getInstance(mContext).praiseComment(commentInfo.id);

                    }

                    // A praised "5" becomes "4"; a count that would be -1, such as an unparsable
                    // value being cancelled, is not written back, so the old text stays.
                    if (praiseCount >= 0) {
                        commentInfo.praise_num = String.valueOf(praiseCount);
                    }
                    // + 1 accounts for the header view, which sits at adapter position 0.
                    adapter.notifyItemChanged(position + 1, "payload info");
                }
            }
        });
        // No bottom ad, or a show time of -1, means the ad is never shown.
        if (movieData.getBottom_ad() == null || movieData.getBottom_ad() == null || movieData.getBottom_ad().getShowtime() == -1) {
            return;
        }
        //点击跳过，永不显示
        if (LogoutUtils.getLastBottomAdShowTime(mContext) == 0) {
            return;
        }
        //定时0分，不等待，立即显示
        if (movieData.getBottom_ad().getShowtime() != 0) {
            // Minutes since the stored show time, by integer division: with a show time of 30, a
            // last show 20 minutes ago gives 20 < 30 and no ad, while 45 minutes gives 45 >= 30
            // and the ad shows.
            if (((System.currentTimeMillis() - LogoutUtils.getLastBottomAdShowTime(mContext)) / 1000 / 60) < movieData.getBottom_ad().getShowtime()) {
                return;
            }
        }
        // Visibility, the show report and the image load happen only once every check above has
        // passed.
        floatAdLayout.setVisibility(View.VISIBLE);
        //底部广告展示
        EventReporter.reportEvent(EventPage.Page, TrackPage.st_sp_gg_show);
        ImageLoader.load(mContext, movieData.getBottom_ad().getImages(), bottomAdImage);
        bottomAdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //底部广告点击
                EventReporter.reportEvent(EventPage.Action, TrackPage.st_sp_gg_click);

                MovieInfoData.Bottom_adEntity ad = movieData.getBottom_ad();
                // Clicks are always reported, but type 2 ads go nowhere; values of jump_type
                // outside 1 to 8 also do nothing.
                if (ad.getType() == 2) {
                    //商单不处理;
                } else {
                    switch (ad.getJump_type()) {
                        case 1:
                            LinkOpener.openLink(mContext, ad.getUrl());
                            break;
                        case 2:
                            RouteRequest request = Router.getInstance().createRequest("");
                            request.putInt("origin", 3);
                            // This ad passes the current movieId as origin_id, where the header
                            // banner passes 0.
                            request.putInt("origin_id", movieId);
                            request.go(mContext);
                            break;
                        case 3:
                            //充值
                            RouteRequest request1 = Router.getInstance().createRequest("sampleapp://m.sample.example/pay/recharge");
                            request1.putInt("origin", 3);
                            request1.putInt("origin_id", movieId);
                            request1.go(mContext);
                            break;
                        case 4:
                            RouteRequest request2 = Router.getInstance().createRequest("");
                            // jump_id is a string on this ad, so a non-numeric value throws
                            // NumberFormatException at click time.
                            request2.putInt("movie_id", Integer.parseInt(ad.getJump_id()));
                            request2.go(mContext);
                            break;

                        case 5:
                            RouteRequest request3 = Router.getInstance().createRequest("");
                            request3.putInt("movie_id", Integer.parseInt(ad.getJump_id()));
                            request3.go(mContext);
                            break;
                        case 6:
                            //首页
                            RouteRequest request4 = Router.getInstance().createRequest("");
                            request4.putString("tab_type", "INDEX");
                            request4.go(mContext);
                            break;
                        case 7:
                            //直播
                            RouteRequest request5 = Router.getInstance().createRequest("");
                            request5.putString("tab_type", "LIVE");
                            request5.go(mContext);
                            break;
                        case 8:
                            //跳转到主播直播间
                            openAnchorRoom(ad.getJump_id());
                            break;

                    }


                }

            }
        });


    }


    /**
     * Posts the comment on the io scheduler and handles the answer on the main thread, where the
     * toasts run. Code 200 shows a notice that the comment appears after review, any other code
     * shows the server's message, and a stream error shows a fixed failure text.
     */
    private void sendComment(int contentId, String message) {
        PrivateApiClient.createComment(contentId, message, 1).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseNewRespBean>() {
            @Override
            public void onNext(@NotNull BaseNewRespBean commonResponse) {

                if (commonResponse.getCode() == 200) {
                    toastMessage("评论成功，审核通过后展示！");
                } else {
                    toastMessage(commonResponse.getMessage());
                }


            }

            @Override
            public void onError(@NotNull Throwable e) {
                e.printStackTrace();
                toastMessage("评论发布失败");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }
        });

    }


    /**
     * An inner class, so each row can use the activity's glideTransformation and call finish; rows
     * are bound in convert.
     */
    public class MovieListAdapter extends BaseQuickAdapter<MovieListItemData, BaseViewHolder> {


        public MovieListAdapter(List<MovieListItemData> data) {
            super(R.layout.private_movie_vip_recy_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final MovieListItemData item) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the clicked movie as a new detail page and finishes this one, so
                    // related movies replace each other instead of piling up on the back stack.
                    VideoDetailActivity.actionStart(mContext, item.getMovie_id());
                    finish();
                }
            });

            // Badge priority is trial, then recommended, then hot, so an item that is both trial
            // and hot shows the trial badge; BaseViewHolder.setGone with true shows the view and
            // with false hides it.
            if (item.getHas_try() == 1) {
                helper.setGone(R.id.rim_tip, true);
                helper.setImageResource(R.id.rim_tip, R.mipmap.private_ic_sf_list_item_shikan);
            } else if (item.getIs_recommend() == 1) {
                helper.setGone(R.id.rim_tip, true);
                helper.setImageResource(R.id.rim_tip, R.mipmap.private_ic_sf_list_item_tuijian);
            } else if (item.getIs_hot() == 1) {
                helper.setGone(R.id.rim_tip, true);
                helper.setImageResource(R.id.rim_tip, R.mipmap.private_ic_sf_list_item_hot);
            } else {
                helper.setGone(R.id.rim_tip, false);

            }

            helper.setText(R.id.movie_title, item.getTitle());
            helper.setText(R.id.tv_name, item.getUser_nickname());
            helper.setText(R.id.tv_num_view, item.getView_num() + "");
            RequestOptions options = new RequestOptions();
            // The cover uses the shared crop-and-round transformation, with the same logo image
            // while loading and on failure.
            options = RequestOptions.bitmapTransform(glideTransformation).error(R.drawable.private_loading_logo01).placeholder(R.drawable.private_loading_logo01);
            ImageLoader.load(mContext, item.getCover(), (ImageView) helper.getView(R.id.my_img_a), options);


            // The avatar falls back to the default user header both while loading and when the
            // load fails.
            RequestOptions options2 = new RequestOptions().placeholder(R.mipmap.uikit_ic_default_user_header_01).error(R.mipmap.uikit_ic_default_user_header_01);


            ImageLoader.load(mContext, item.getUser_avatar(), (ImageView) helper.getView(R.id.rim_user_portrait), options2);


        }
    }


}
