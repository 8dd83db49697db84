/*
 * Shows a user's profile page and lets the viewer act on that user. initEventAndData reads the
 * target uid from the intent, works out whether the viewer is that user and whether the viewer is
 * a goddess, then builds the views, the tab pager and the collapsing-header listener before asking
 * the presenter for the profile. The presenter calls back through the PersonalCenterDataView
 * methods. showUserInfo stores the UserInfo in a field and redraws the header, prices, status and
 * buttons from it, and showContributionList fills the top-three avatars. Click handlers gate chat,
 * call, gift and follow actions through checkActionAllowed, which reads that same stored UserInfo
 * and toasts a reason when an action is refused.
 */
package com.yr.userinfo.business.personalcenter.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.yr.user.UserSession;
import com.yr.event2.ReservedC;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.TrackPage;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.helper.PrefsHelper;
import com.yr.tool.CommonUtils;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.DensityUtil;
import com.yr.tool.ImageLoader;
import com.yr.tool.StatusBarUtils;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.uikit.dialog.CommonDialog.CommonDialogBuilder;
import com.yr.uikit.dialog.CommonDialog.DialogClickListener;
import com.yr.uikit.handler.WeakHandler;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.shapeview.YRCircleImageView;
import com.yr.uikit.bitmap.BitmapUtils;
import com.yr.userinfo.R;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.bean.ContributionListRespBean;
import com.yr.userinfo.business.personalcenter.bean.UserInfo;
import com.yr.userinfo.business.personalcenter.util.PersonalPagerAdapter;
import com.yr.userinfo.business.personalcenter.util.SmartHuoHuaRefreshHeader;
import com.yr.userinfo.ui.userimage.UserImageFragment;
import com.yr.userinfo.personal.adapter.PersonalInfoFragment;
import com.yr.userinfo.ui.uservideo.UserVideoFragment;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName PersonalCenterActivity
 * @Description 个人详情
 */
public class PersonalCenterActivity extends YRBaseActivity<PersonalCenterView> implements PersonalCenterDataView, View.OnClickListener {

    /**
     * Message code the handler uses to reveal the say-hello bubble after a delay.
     */
    private final static int HELLOW_VISIBLE = 1000;
    private SmartRefreshLayout refreshLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    private AppBarLayout appBarLayout;
    private RelativeLayout headBar;
    private Toolbar toolbar;
    private PagerSlidingTabStripUser tabBar;
    private ViewPager viewPager;
    private PersonalPagerAdapter pagerAdapter;
    private View subHeadBar;
    private ImageView followButton;
    private TextView headName;
    private YRCircleImageView headImage;
    private TextView followNum;
    private TextView fansNum;
    private TextView userIdText;
    private TextView descText;
    private View voiceLayout;
    private View videoLayout;
    private RelativeLayout voiceChatLayout;
    private RelativeLayout videoChatLayout;
    private TextView voicePrice;
    private TextView videoPrice;
    private TextView userName;
    private View statusIcon;
    private TextView userState;
    private LinearLayout groupStatus;
    private Banner banner;
    private ImageView menuButton;
    private ImageView editButton;
    private YRCircleImageView firstRankImage;
    private YRCircleImageView secondRankImage;
    private YRCircleImageView thirdRankImage;
    private RelativeLayout mainLayout;
    /**
     * Status bar height in pixels, read in initEventAndData before initData so the
     * collapsing-header alpha calculation can subtract it.
     */
    private int statusBarHeight;
    /**
     * True when the logged-in user id equals the uid from the intent; set before initView, which
     * uses it to choose between the edit and menu buttons.
     */
    private boolean isSelf;
    /**
     * Goddess flag of the logged-in viewer, not of the profile being shown; it decides whether
     * call buttons submit a report or open a call.
     */
    private boolean isGoddess;
    private ImageView starIcon;
    private LoadingView loadingView;
    /**
     * Kept from createFragments so updateUserView can push new data into the profile tab; it stays
     * null when the pager was never built because the network was unavailable.
     */
    private PersonalInfoFragment profileFragment;
    private String uid;
    /**
     * Created in initHandler before updateUserView can post the delayed say-hello message to it.
     */
    public WeakHandler handler;
    private LinearLayout sayHelloLayout;
    private LinearLayout sayHelloBgLayout;
    private YRCircleImageView sayHelloHeader;
    private TextView sayHelloContent;
    private ImageView mizuVipFlag;
    private TextView levelText;
    private ImageView levelIcon;
    private LinearLayout permissionLayout;
    private TextView voicePriceName;
    private TextView videoPriceName;
    private ImageView edit2Button;
    private ImageView menu2Button;
    /**
     * Null until the presenter delivers data through showUserInfo, which is why click paths and
     * checkActionAllowed check it first.
     */
    private UserInfo userInfo;

    /**
     * Redraws every user-dependent view from userInfo and returns at once if nothing has loaded
     * yet. It can run again on refresh. The blocks that only hide the voice and video views never
     * set them back to visible, so once one of those views is hidden it stays hidden on later
     * calls.
     */
    private void updateUserView() {
        if (userInfo == null) {
            return;
        }
        // Passes in whether the viewer is not a goddess and whether the page is the viewer's own.
        if (profileFragment != null) {
            profileFragment.updateUserInfo(userInfo, !isGoddess, isSelf);
        }

        // The follow button and main layout appear only for someone else's page, and only when the
        // viewer or the shown user has role 3.
        if (!isSelf) {
            //任一方是女神时显示关注按钮
            if (userInfo.getMy_roles() == 3
                    || userInfo.getUser_roles() == 3) {
                followButton.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.VISIBLE);
            } else {
                followButton.setVisibility(View.GONE);
                mainLayout.setVisibility(View.GONE);
            }
        } else {
            followButton.setVisibility(View.GONE);
            mainLayout.setVisibility(View.GONE);
        }

        // Star rating values 1 through 6 pick a badge. Any other value leaves the icon visible
        // with whatever image it already held.
        if (userInfo.getUser_roles() == 3) {
            starIcon.setVisibility(View.VISIBLE);
            switch (userInfo.getStar_rating()) {
                case 1:
                    starIcon.setImageResource(R.drawable.base_one_star);
                    break;
                case 2:
                    starIcon.setImageResource(R.drawable.base_two_star);
                    break;
                case 3:
                    starIcon.setImageResource(R.drawable.base_three_star);
                    break;
                case 4:
                    starIcon.setImageResource(R.drawable.base_four_star);
                    break;
                case 5:
                    starIcon.setImageResource(R.drawable.base_five_star);
                    break;
                case 6:
                    starIcon.setImageResource(R.drawable.base_six_star);
                    break;
                default:
                    break;
            }
        }

        // The bubble is hidden first on every redraw. It is shown again only for a non-goddess
        // viewer on another user's role-3 page whose video status is 1 and whose greeting text is
        // not empty. In that case it is revealed 3000 ms later through the handler.
        sayHelloBgLayout.setVisibility(View.GONE);
        //非女神用户访问开启视频通话的女神主页时，延时显示打招呼内容
        if (!isSelf &&//是否本人
                userInfo.getVideo_status() == 1 && //视频通话是否开启
                !isGoddess &&//当前用户不是女神
                userInfo.getUser_roles() == 3 && //是否用户是女神
                !userInfo.getSay_hello_text().isEmpty()//是否有打招呼的内容
        ) {
            sayHelloContent.setText(userInfo.getSay_hello_text());
            if (!TextUtils.isEmpty(userInfo.getAvatar())) {
                ImageLoader.load(mContext, userInfo.getAvatar(), sayHelloHeader);
            }

            // Tapping the bubble goes through the same gate as the video button;
            // checkActionAllowed returning false means the call may go ahead.
            sayHelloLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkActionAllowed("视频通话")) {
                        if (isGoddess) {
                            mPresenter.submitReport(1, String.valueOf(userInfo.getUser_id()));
                        } else {
                            EventReporter.reportEvent(EventPage.Action, TrackPage.grzy_spbdclick);
                            UserInfoNavigator.openP2pAvChat(mContext, 1, userInfo.getUser_id(), TrackPage.grzy_spbdclick);
                        }
                    }
                }
            });
            handler.sendEmptyMessageDelayed(HELLOW_VISIBLE, 3000);
        }

        // Role-3 users show their anchor grade and everyone else shows their user grade. Both are
        // stored as strings, so a non-numeric value makes Integer.parseInt throw.
        if (userInfo.getUser_roles() == 3){
            int grade = Integer.parseInt(userInfo.getAnchor_grade());
            levelIcon.setBackgroundResource(BitmapUtils.getLevelIcon(grade,true));
            levelText.setText(grade+"");
        }else{
            int grade = Integer.parseInt(userInfo.getUser_grade());
            levelIcon.setBackgroundResource(BitmapUtils.getLevelIcon(grade,false));
            levelText.setText(grade+"");
        }

        userIdText.setText("ID:" + userInfo.getUser_id());

        userName.setText(userInfo.getNickname());
        headName.setText(userInfo.getNickname());
        // The VIP flag shows for any non-zero rice level.
        mizuVipFlag.setVisibility(userInfo.getRice_level()==0?View.GONE:View.VISIBLE);
        descText.setText(userInfo.getPer_sign());
        // Counts go through formatCount; for example, 12345 followers show as 1.2万+.
        followNum.setText(formatCount(userInfo.getFollow_num()));


        fansNum.setText(formatCount(userInfo.getFans_num()));
        // The live-room entry is visible only for online status 4, which the status block below
        // labels as live.
        findViewById(R.id.rl_room).setVisibility(userInfo.getOnline_status() == 4 ?
                View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            ImageLoader.load(mContext, userInfo.getAvatar(), headImage);
        }

        // Status 1, 3 and 4 show the status group with idle, busy and live texts and icons. Status
        // 2 hides the group after setting the offline text. Any other value just hides the group.
        if (userInfo.getOnline_status() == 1) {
            groupStatus.setVisibility(View.VISIBLE);
            userState.setText("空闲");
            statusIcon.setBackgroundResource(R.mipmap.userinfo_ic_state_free);
        } else if (userInfo.getOnline_status() == 2) {
            groupStatus.setVisibility(View.GONE);
            userState.setText("离线");
        } else if (userInfo.getOnline_status() == 3) {
            groupStatus.setVisibility(View.VISIBLE);
            userState.setText("繁忙");
            statusIcon.setBackgroundResource(R.mipmap.userinfo_ic_state_busy);
        } else if (userInfo.getOnline_status() == 4) {
            groupStatus.setVisibility(View.VISIBLE);
            userState.setText("直播中");
            statusIcon.setBackgroundResource(R.mipmap.userinfo_ic_state_live);
        } else {
            groupStatus.setVisibility(View.GONE);
        }

        followButton.setSelected(userInfo.getFollow_status() == 1);

        // The banner restarts only when the album list has entries; a null or empty list leaves
        // the banner as it was.
        List<String> url = userInfo.getAlbum_lists();
        if (url != null && !url.isEmpty()) {
            banner.setImages(url);
            banner.start();
        }

        // The price columns switch on the logged-in viewer's VIP state, not the shown user's,
        // choosing the rice prices over the normal ones.
        if (UserSession.getInstance(mContext).getUserInfo().isMiZuVip()){
            videoPrice.setText(userInfo.getRice_video_price());
            voicePrice.setText(userInfo.getRice_audio_price());
        }else{
            videoPrice.setText(userInfo.getVideo_price());
            voicePrice.setText(userInfo.getAudio_price());
        }

        videoPriceName.setText(userInfo.getPrice_gold_name());
        voicePriceName.setText(userInfo.getPrice_gold_name());

        // Price rows are hidden on one's own page and on any page whose user is not role 3.
        if (isSelf || userInfo.getUser_roles() != 3) {
            videoLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
        }
        // While the user is live, the voice and video call buttons are hidden.
        if (userInfo.getOnline_status() == 4) {
            voiceChatLayout.setVisibility(View.GONE);
            videoChatLayout.setVisibility(View.GONE);
        }

        //判断语音是否被关闭
        if (userInfo.getAudio_status() == 2 && userInfo.getGender() != 1) {
            voiceChatLayout.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);
        }
        //判断视频是否被关闭
        if (userInfo.getVideo_status() == 2 && userInfo.getGender() != 1) {
            videoChatLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }

        // The permission block disappears only when both price rows ended up hidden by the steps
        // above.
        if (videoLayout.getVisibility() == View.GONE && voiceLayout.getVisibility() == View.GONE) {
            permissionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a bottom-sheet menu for another user's page with block/unblock, report and cancel.
     * Callers make sure userInfo is loaded before calling.
     */
    private void showMenuDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.UikitAlertDialogStyle);
        LinearLayout content = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.userinfo_homepage_menu_dialog, null);
        TextView addToBlackList = content.findViewById(R.id.into_blacklist);
        // The label follows black_status, where 1 means the user is already blocked.
        if (userInfo.getBlack_status() == 1) {
            addToBlackList.setText("移出黑名单");
        } else {
            addToBlackList.setText("加入黑名单");
        }
        addToBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                CommonDialogBuilder builder = new CommonDialogBuilder(mContext);
                builder.setMessage("加入黑名单，是否提交?");
                builder.setGravity(Gravity.CENTER);
                builder.setPositiveText("确定");
                builder.setNegativeText("取消");
                builder.setClickListener(new DialogClickListener() {
                    @Override
                    public void onPosClick() {
                        // black_status is read again when the confirm button is pressed, so the
                        // choice between unblock and block reflects the state at that moment.
                        if (userInfo.getBlack_status() == 1) {
                            mPresenter.unblockUser(uid);
                        } else {
                            mPresenter.blockUser(uid);
                        }
                    }

                    @Override
                    public void onNegClick() {

                    }
                });
                builder.build().show();
            }
        });
        View report = content.findViewById(R.id.report);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                UserInfoNavigator.openReport(mContext, uid);
            }
        });
        TextView cancel = content.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(content);

        // The window is pinned to the bottom at full screen width with wrap-content height, and it
        // slides in using the bottom animation style.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.UikitDialogFromBottomAnimation);
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        wl.width = dm.widthPixels;
        content.measure(0, 0);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.alpha = 9.0f;
        window.setAttributes(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Sets up the banner first, then stops early without a uid or network. Only when both exist
     * does it build the tab pager and attach the header-collapse listener.
     */
    private void initData() {
        initBanner(banner);
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        //无网络
        if (!CommonUtils.isNetworkAvailable(mContext)) {
            // With no network the pager and header listener are never set up, so profileFragment
            // stays null.
            hideLoadingView();
            return;
        }
        initViewPager();
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Header alpha rises from 0 once the scroll passes the sub-header's height, across
                // the remaining collapsible distance. Example: offset -300 with a sub-header of
                // 100 gives 200. With a collapsing height of 800, toolbar 150, status bar 50 and
                // sub-header 100, the divisor is 500, giving alpha 0.4.
                float percent = Math.abs(verticalOffset) - subHeadBar.getHeight();
                if (percent > 0) {
                    toolbar.setVisibility(View.VISIBLE);
                    percent = percent / (collapsingToolbar.getHeight() - toolbar.getHeight() - statusBarHeight - subHeadBar.getHeight());
                    headBar.setAlpha(percent);
                } else {
                    toolbar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Looks up and wires every view. It runs after isSelf is known, because that flag picks the
     * follow, edit and menu button visibility.
     */
    private void initView() {
        // The first-recharge floating button shows only when the session user is neither a goddess
        // (by isGoddess2) nor has recharged. It routes to the first-recharge page with origin and
        // origin_id both 0, and hintWindow hides it again.
        if (!UserSession.getInstance(mContext).isGoddess2() && !UserSession.getInstance(mContext).getUserInfo().getIsRecharge()) {
            View pop = findViewById(R.id.iv_floating_window);
            pop.setVisibility(View.VISIBLE);
            pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteRequest request = Router.getInstance().createRequest("exampleapp://m.app.example/pay/first_recharge");
                    request.putInt("origin", 0);
                    request.putInt("origin_id", 0);
                    request.go(mContext);
                }
            });
        }

        mainLayout = findViewById(R.id.ll_main);
        starIcon = findViewById(R.id.iv_star);
        permissionLayout = findViewById(R.id.ll_permission);
        voiceLayout = findViewById(R.id.ll_voice);
        videoLayout = findViewById(R.id.ll_video);
        voicePrice = findViewById(R.id.tv_voice_price);
        videoPrice = findViewById(R.id.tv_video_price);
        voicePriceName = findViewById(R.id.tv_voice_price_name);
        videoPriceName = findViewById(R.id.tv_video_price_name);
        refreshLayout = findViewById(R.id.refreshLayout);

        collapsingToolbar = findViewById(R.id.collapsingToolbar);
        appBarLayout = findViewById(R.id.app_bar);
        headBar = findViewById(R.id.head_bar);
        toolbar = findViewById(R.id.toolbar);
        tabBar = findViewById(R.id.tab_bar);
        viewPager = findViewById(R.id.pager);
        followButton = findViewById(R.id.btn_follow);
        headName = findViewById(R.id.head_name);
        headImage = findViewById(R.id.head_img);
        followNum = findViewById(R.id.followNum);
        fansNum = findViewById(R.id.fansNum);
        userIdText = findViewById(R.id.user_id);
        descText = findViewById(R.id.desc);
        voiceChatLayout = findViewById(R.id.voiceChat);
        videoChatLayout = findViewById(R.id.videoChat);

        firstRankImage = findViewById(R.id.iv_first);
        secondRankImage = findViewById(R.id.iv_second);
        thirdRankImage = findViewById(R.id.iv_third);

        View leftIcon = findViewById(R.id.head_left_icon);
        leftIcon.setOnClickListener(this);
        loadingView = findViewById(R.id.loading_init);
        menu2Button = findViewById(R.id.menu2);
        edit2Button = findViewById(R.id.edit2);

        ImageView ivGift = findViewById(R.id.ivGift);
        ivGift.setOnClickListener(this);
        ImageLoader.load(mContext, R.mipmap.userinfo_personal_ic_bottom_btn_gift, ivGift);

        findViewById(R.id.ivChat).setOnClickListener(this);
        findViewById(R.id.voiceChat).setOnClickListener(this);
        findViewById(R.id.videoChat).setOnClickListener(this);
        findViewById(R.id.rl_room).setOnClickListener(this);
        findViewById(R.id.iv_copy).setOnClickListener(this);
        findViewById(R.id.head_view_layout);

        subHeadBar = findViewById(R.id.sub_head_bar);
        banner = findViewById(R.id.banner);

        userName = findViewById(R.id.user_name);

        groupStatus = findViewById(R.id.group_status);
        statusIcon = findViewById(R.id.ic_status_chat);
        userState = findViewById(R.id.user_state);
        editButton = findViewById(R.id.edit);
        menuButton = findViewById(R.id.menu);
        editButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);

        menu2Button.setOnClickListener(this);
        edit2Button.setOnClickListener(this);

        followButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);

        findViewById(R.id.ll_contribution).setOnClickListener(this);

        followButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);

        sayHelloLayout = findViewById(R.id.ll_say_hellow);
        sayHelloBgLayout = findViewById(R.id.ll_say_hellow_bg);
        sayHelloHeader = findViewById(R.id.ig_hellow_header);
        sayHelloContent = findViewById(R.id.tv_hellow_content);

        mizuVipFlag = findViewById(R.id.im_mizuvip_flg);
        levelText = findViewById(R.id.tv_level);
        levelIcon = findViewById(R.id.iv_level);

        // Pull-to-refresh asks the presenter to reload; the presenter ends the spinner through
        // finishRefresh.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.refreshData();
            }
        });
        SmartHuoHuaRefreshHeader smartHuoHuaRefreshHeader = new SmartHuoHuaRefreshHeader(mContext);
        refreshLayout.setRefreshHeader(smartHuoHuaRefreshHeader);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableNestedScroll(true);
        refreshLayout.setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int height, int extendHeight) {
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int height, int extendHeight) {
            }
        });

        // This local shadows the field. When the reported height is 0, the header is padded with
        // 20dp instead.
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);
        if (statusBarHeight == 0) {
            headBar.setPadding(0, DensityUtil.dp2px(mContext, 20), 0, 0);
        } else {
            headBar.setPadding(0, statusBarHeight, 0, 0);
        }


        if (isSelf) {
            menuButton.setVisibility(View.GONE);
            menu2Button.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
            edit2Button.setVisibility(View.VISIBLE);
        } else {
            menuButton.setVisibility(View.VISIBLE);
            menu2Button.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            edit2Button.setVisibility(View.GONE);
        }

    }


    /**
     * Tab order must match the fragment order built in createFragments.
     */
    public String[] getTabTitles() {
        return new String[]{"资料", "动态", "视频", "相册"};
    }

    /**
     * Builds the four tab fragments in title order, and each one receives the same uid argument
     * bundle.
     */
    public List<Fragment> createFragments() {
        final List<Fragment> fragments = new ArrayList<>();

        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);

        profileFragment = new PersonalInfoFragment();
        profileFragment.setArguments(bundle);
        fragments.add(profileFragment);

        // The dynamics tab is the trends list that stands as profile.trend's UserImageFragment.
        com.yr.userinfo.profile.trend.adapter.item.UserImageFragment userTrendsFragment = new com.yr.userinfo.profile.trend.adapter.item.UserImageFragment();
        userTrendsFragment.setArguments(bundle);
        fragments.add(userTrendsFragment);

        UserVideoFragment userVideoFragment = new UserVideoFragment();
        userVideoFragment.setArguments(bundle);
        fragments.add(userVideoFragment);

        UserImageFragment userImageFragment = new UserImageFragment();
        userImageFragment.setArguments(bundle);
        fragments.add(userImageFragment);

        return fragments;
    }

    /**
     * The handler holds the activity weakly and only shows the bubble if the activity still exists
     * and the user is not live (status 4) when the delay expires.
     */
    @SuppressLint("HandlerLeak")
    public void initHandler() {
        handler = new WeakHandler<PersonalCenterActivity>(this) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == HELLOW_VISIBLE) {
                    PersonalCenterActivity personalCenterActivity = mWeakReferenceObject.get();
                    if (personalCenterActivity != null && userInfo.getOnline_status() != 4) {
                        personalCenterActivity.showSayHello();
                    }
                }
            }
        };
    }

    public void showSayHello() {
        if (sayHelloBgLayout != null) {
            sayHelloBgLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishRefresh() {
        // Closes the refresh header after a 500 ms delay.
        refreshLayout.finishRefresh(500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_user_info;
    }

    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    /**
     * Fires on the main thread when a ReservedC event is posted, hiding the first-recharge
     * floating button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hintWindow(ReservedC evens) {
        findViewById(R.id.iv_floating_window).setVisibility(View.GONE);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // A missing uid ends the activity before EventBus registration and before any view or
        // presenter setup.
        uid = getIntent().getStringExtra("uid");
        if (TextUtils.isEmpty(uid)) {
            toastMessage("数据异常");
            finish();
            return;
        }
        EventBus.getDefault().register(this);
        statusBarHeight = StatusBarUtils.getStatusBarHeight(mContext);

        isGoddess = UserSession.getInstance(mContext).getUserInfo().isGoddess();
        // isSelf compares the session's user id string with the intent uid.
        isSelf = UserSession.getInstance(mContext).getUserId2().equals(uid);
        // Order matters: the handler must exist before updateUserView can post to it, and views
        // must be found before initData uses the banner and app bar.
        initHandler();
        initView();
        initData();
        mPresenter.loadUserInfo(uid);
    }

    /**
     * Builds the four-tab pager and links it to the tab strip.
     */
    public void initViewPager() {
        String[] tabTitles = getTabTitles();
        pagerAdapter = new PersonalPagerAdapter(getSupportFragmentManager(), createFragments(), tabTitles);
        // The limit equals the tab count, so all four fragments stay alive off screen.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        viewPager.setAdapter(pagerAdapter);
        tabBar.setIndicatorRound(DensityUtil.dp2px(mContext, 2));
        tabBar.setTabSelectTextColor(Color.parseColor("#222222"));
        tabBar.setViewPager(viewPager);
        // Opens on index 2, the video tab.
        viewPager.setCurrentItem(2);
    }

    /**
     * Sends each clickable view to its action. Actions on the other user first go through
     * checkActionAllowed, which returns true when the action is refused.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (R.id.head_left_icon == id || R.id.back == id) {// 返回
            mContext.finish();
        } else if (R.id.ivGift == id) {// 送礼
            if (userInfo == null){
                toastMessage("数据加载失败");
                return;
            }
            // The gift action's label depends on the viewer's role: role 1 gets one wording and
            // every other role gets the other. Allowed gifts set a preference flag and open the
            // chat session.
            if (checkActionAllowed(userInfo.getMy_roles() == 1 ? "打赏" : "求赏")) {
                return;
            }
            PrefsHelper.setHomePageGift(mContext, true);
            UserInfoNavigator.openP2pSessionChat(mContext, userInfo.getYunxin_accid());
        } else if (R.id.ivChat == id) {// 聊天
            if (checkActionAllowed("发消息")) {
                return;
            }
            UserInfoNavigator.openP2pSessionChat(mContext, userInfo.getYunxin_accid());
        } else if (R.id.voiceChat == id) {//语音
            if (checkActionAllowed("语音通话")) {
                return;
            }
            // Goddess viewers submit a report with type 2 for voice, and 1 for video below,
            // instead of starting a call. Other viewers log the tracking event and open a call of
            // the same type.
            if (isGoddess) {
                mPresenter.submitReport(2, String.valueOf(userInfo.getUser_id()));
            } else {
                EventReporter.reportEvent(EventPage.Action, TrackPage.grzy_yybdclick);
                UserInfoNavigator.openP2pAvChat(mContext, 2, userInfo.getUser_id(), TrackPage.grzy_yybdclick);
            }
        } else if (R.id.videoChat == id) {// 视频
            if (checkActionAllowed("视频通话")) {
                return;
            }
            if (isGoddess) {
                mPresenter.submitReport(1, String.valueOf(userInfo.getUser_id()));
            } else {
                EventReporter.reportEvent(EventPage.Action, TrackPage.grzy_spbdclick);
                UserInfoNavigator.openP2pAvChat(mContext, 1, userInfo.getUser_id(), TrackPage.grzy_spbdclick);
            }
        } else if (R.id.rl_room == id) {
            // Opens the live room for the recorded live session and clears activities above it in
            // the task.
            RouteRequest request = Router.getInstance().createRequest("exampleapp://m.app.example/av_chat/live_room");
            request.putString("record_id", userInfo.getLive_record_id());
            request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            request.go(mContext);
        } else if (R.id.menu == id || R.id.menu2 == id) {// menu
            // The menu is refused on one's own page and before data has loaded.
            if (isSelf) {
                toastMessage("你不能对自己进行相关操作");
                return;
            }
            if (userInfo == null){
                toastMessage("数据加载失败");
                return;
            }
            showMenuDialog();
        } else if (R.id.edit == id || R.id.edit2 == id) {
            UserInfoNavigator.openEditMyDataRoute(mContext);
        } else if (R.id.btn_follow == id) {// 关注
            if (checkActionAllowed("关注")) {
                return;
            }
            // The follow button's selected state decides whether this is a follow or an unfollow.
            // setFollowState updates that state once the presenter replies.
            if (followButton.isSelected()) {
                mPresenter.unfollowUser(uid);
            } else {
                mPresenter.followUser(uid);
            }

        } else if (id == R.id.ll_contribution) {
            if (userInfo == null){
                toastMessage("数据加载失败");
                return;
            }
            UserInfoNavigator.openContributionList(mContext, String.valueOf(userInfo.getUser_id()));
        } else if (id == R.id.iv_copy) {
            if (userInfo == null){
                toastMessage("数据加载失败");
                return;
            }
            // Copies the numeric user id as plain text with no label.
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, String.valueOf(userInfo.getUser_id())));
            toastMessage("复制成功");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEventAndData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
        // The contribution ranking is requested again on every resume, so the top-three avatars
        // refresh after returning to the page.
        mPresenter.loadContributionList(uid);


    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }


    /**
     * Formats counts for display. Negative counts give "0", and counts below 10000 print as is.
     * Below 100000 the value is divided by 10000 and truncated to one decimal, with 万+ appended.
     * Below 1000000 it uses whole ten-thousands: 150000 gives 15万+. Counts of 1000000 and above
     * reach the final return and give "0".
     */
    public static String formatCount(int count) {
        if (count < 0) {
            return "0";
        } else if (count < 10000) {
            return "" + count;
        } else if (count < 10 * 10000) {
            // 10.0 * 10 * 100 is 10000.0; for example, 99999 gives 9.9999, which rounds down to
            // 9.9.
            return new BigDecimal(count / (10.0 * 10 * 100)).setScale(1, BigDecimal.ROUND_DOWN).doubleValue() + "万+";
        } else if (count < 10 * 10 * 10000) {
            return (count / 10000) + "万+";
        }
        return "0";
    }

    /**
     * Returns true to refuse the action, checking in this order: data not loaded, own page, both
     * sides role 3, a non-role-3 viewer facing a role-2 user, then a role-2 viewer facing a
     * non-role-3 user. The last case refuses without a toast. For example, viewer 2 and target 2
     * meets the fourth test first and gets the unverified message.
     */
    private boolean checkActionAllowed(String action) {
        if (userInfo == null){
            toastMessage("数据加载失败");
            return true;
        }
        if (isSelf) {
            toastMessage(String.format("不能对自己%s", action));
            return true;
        } else if (userInfo.getMy_roles() == 3
                && userInfo.getUser_roles() == 3) {
            toastMessage(String.format("女神之间不能%s", action));
            return true;

        } else if (userInfo.getMy_roles() != 3
                && userInfo.getUser_roles() == 2) {
            toastMessage(String.format("不能对未认证女神%s", action));
            return true;
        } else if (userInfo.getMy_roles() == 2
                && userInfo.getUser_roles() != 3) {
            UserSession.getInstance(mContext).getPhoneNumber2();
            return true;
        }
        return false;
    }

    @Override
    public void setFollowState(boolean isFollow) {
        // Called by the presenter after a follow or unfollow so the button shows the new state.
        followButton.setSelected(isFollow);
    }

    @Override
    protected PersonalCenterView initPresenter() {
        return new PersonalCenterPresenter(this, this);
    }

    /**
     * 初始化Banner，调整指示器边距
     */
    private void initBanner(Banner banner) {
        // Moves the banner's indicator 10dp from the right and bottom by reading its private
        // indicator field through reflection. If that fails, the stack trace is printed and the
        // rest of the setup still runs.
        try {
            Class clazz = banner.getClass();
            Field field = clazz.getDeclaredField("indicator");
            field.setAccessible(true);
            LinearLayout indicator = (LinearLayout) field.get(banner);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
            params.rightMargin = DensityUtil.dp2px(mContext, 10);
            params.bottomMargin = DensityUtil.dp2px(mContext, 10);
            indicator.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        banner.setBannerStyle(1);
        banner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
            @Override
            public ImageView createImageView(Context context) {
                return new ImageView(context);
            }

            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                RequestOptions options = new RequestOptions().placeholder(R.color.gray7).error(R.color.gray7);
                // Banner images are URL strings from getAlbum_lists, loaded with a gray
                // placeholder that also serves as the error image.
                String url = (String) path;
                ImageLoader.load(context, url, imageView, options);
            }
        });
        banner.setBannerAnimation(com.youth.banner.Transformer.Default);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(7);
    }

    @Override
    public void showError(String msg) {
        loadingView.setVisibility(View.VISIBLE);
        // The failure view's retry reloads the profile for the same uid.
        loadingView.showFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadUserInfo(uid);
            }
        });
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Stores the data before redrawing, because updateUserView and every click handler read
        // the field.
        this.userInfo = userInfo;
        this.updateUserView();
    }

    @Override
    public void showContributionList(ContributionListRespBean contributionListRespBean) {
        // A null rank list leaves the avatars unchanged. Otherwise up to three entries fill the
        // first, second and third slots in order, skipping any with an empty avatar URL.
        if (contributionListRespBean.getRank_list() == null) {
            return;
        }
        if (contributionListRespBean.getRank_list().size() > 0 &&
                !TextUtils.isEmpty(contributionListRespBean.getRank_list().get(0).getIAvatarUrl())) {
            ImageLoader.load(mContext, contributionListRespBean.getRank_list().get(0).getIAvatarUrl(), firstRankImage);
        }

        if (contributionListRespBean.getRank_list().size() > 1 &&
                !TextUtils.isEmpty(contributionListRespBean.getRank_list().get(1).getIAvatarUrl())) {
            ImageLoader.load(mContext, contributionListRespBean.getRank_list().get(1).getIAvatarUrl(), secondRankImage);
        }
        if (contributionListRespBean.getRank_list().size() > 2 &&
                !TextUtils.isEmpty(contributionListRespBean.getRank_list().get(2).getIAvatarUrl())) {
            ImageLoader.load(mContext, contributionListRespBean.getRank_list().get(2).getIAvatarUrl(), thirdRankImage);
        }
    }

}
