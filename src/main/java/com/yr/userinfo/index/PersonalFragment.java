/*
 * Drives the signed-in user's own profile page. initEventAndData reports a page event, reads the
 * goddess flag from the session, looks up and wires the views, and then asks the presenter to load
 * data. The presenter answers through the view callbacks: it shows loading or failure, fills in
 * the profile and its counters, sets the level badge and supplies the grid of function entries.
 * showUserInfo keeps the loaded data in userInfoData and copies many of its fields into the
 * session's UserInfo before saving it. Taps lead to other screens through UserInfoNavigator or
 * router URIs, and isVisibleToUser decides when the presenter's refresh runs.
 */
package com.yr.userinfo.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.base.mvp.BaseFragment;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.TrackPage;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ClickUtils;
import com.yr.tool.ImageLoader;
import com.yr.tool.ToastUtil;
import com.yr.uikit.bitmap.BitmapUtils;
import com.yr.uikit.loading.LoadingView;
import com.yr.uikit.popup.DimPopupWindow;
import com.yr.user.UserSession;
import com.yr.user.type.LinkOrigin;
import com.yr.userinfo.R;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.business.child.checkfriend.AttentionListActivity;
import com.yr.userinfo.profile.menu.model.MenuItemEntry;
import com.yr.usermanager.model.UserInfo;
import com.yr.usermanager.model.UserInfoIndexData;

import java.util.List;

public class PersonalFragment extends BaseFragment<UserInfoIndexPresenter> implements UserInfoIndexView,
        View.OnClickListener {
    /**
     * Holds the last data passed to showUserInfo and stays null until the first load succeeds. For
     * this reason the ANCHOR entry and the personal-centre click check it before use.
     */
    private UserInfoIndexData userInfoData;//用户数据
    private RelativeLayout levelLayout;//等级布局
    private ImageView avatarImage;
    private ImageView vipIcon;
    private ImageView mizuVipFlag;//米族
    private ImageView openMzVipImage;//开通米族图标

    private TextView nicknameText;
    private TextView userIdText;
    private TextView balanceText;
    private TextView fansNumberText;
    private TextView followNumberText;
    private TextView visitNumberText;
    private TextView footNumberText;
    private TextView balance2Text;
    private TextView messageText;
    private TextView levelText;

    private ImageView headFrameImage;
    private LoadingView loadingView;
    private RecyclerView functionList;
    private FunctionAdapter functionAdapter;

    /**
     * Set by showRequesting and handed unchanged to the level screen; it is null until grade data
     * arrives.
     */
    private UserGradeInfo gradeInfo;

    /**
     * A new popup is built on each NODISTURB tap, and the button handlers dismiss whichever one
     * was built last.
     */
    private DimPopupWindow selectPopup;
    /**
     * Read once in initEventAndData. It picks the call screen opened by MYCALL and whether the
     * badge shows the anchor or the user grade. It is not refreshed when showUserInfo later
     * recomputes the session's goddess flag.
     */
    Boolean isGoddess = false;
    /**
     * Starts true, so onResume refreshes even before any onHiddenChanged call has happened.
     */
    private boolean isVisibleToUser = true;

    private void initView() {
        // The floating window is shown only when the session user is neither isGoddess2 nor has
        // recharged; hintWindow can hide it again later.
        if (!UserSession.getInstance(mActivity).isGoddess2() && !UserSession.getInstance(mActivity).getUserInfo().getIsRecharge()) {
            View floatingWindow = mContentView.findViewById(R.id.iv_floating_window);
            floatingWindow.setVisibility(View.VISIBLE);
            floatingWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first-recharge route is opened with origin and origin_id both set to 0.
                    RouteRequest request = Router.getInstance().createRequest("exampleapp://m.app.example/pay/first_recharge");
                    request.putInt("origin", 0);
                    request.putInt("origin_id", 0);
                    request.go(mActivity);
                }
            });
        }
        openMzVipImage = mContentView.findViewById(R.id.iv_open_mz_vip_to_pay);
        messageText = mContentView.findViewById(R.id.tv_msg);
        vipIcon = mContentView.findViewById(R.id.vip_icon);

        avatarImage = mContentView.findViewById(R.id.iv_avatar);
        mizuVipFlag = mContentView.findViewById(R.id.im_mizuvip_flg);

        nicknameText = mContentView.findViewById(R.id.user_nickname);
        userIdText = mContentView.findViewById(R.id.user_id);
        followNumberText = mContentView.findViewById(R.id.tv_follow_number);
        fansNumberText = mContentView.findViewById(R.id.tv_fans_number);
        visitNumberText = mContentView.findViewById(R.id.tv_visit_number);
        footNumberText = mContentView.findViewById(R.id.tv_foot_number);
        balanceText = mContentView.findViewById(R.id.balance);
        balance2Text = mContentView.findViewById(R.id.balance2);

        loadingView = mContentView.findViewById(R.id.loading_init);
        functionList = mContentView.findViewById(R.id.rv_function);

        levelLayout = mContentView.findViewById(R.id.rl_level);
        levelText = mContentView.findViewById(R.id.tv_level);
        headFrameImage = mContentView.findViewById(R.id.iv_head_frame);

        // Each of these views routes to this fragment's onClick, which tells them apart by view
        // id.
        mContentView.findViewById(R.id.iv_goto_user_personal).setOnClickListener(this);
        mContentView.findViewById(R.id.ll_ucenter_head).setOnClickListener(this);
        mContentView.findViewById(R.id.iv_avatar).setOnClickListener(this);
        mContentView.findViewById(R.id.u_wallet).setOnClickListener(this);
        mContentView.findViewById(R.id.u_mylike_container).setOnClickListener(this);
        mContentView.findViewById(R.id.u_my_fans_container).setOnClickListener(this);
        mContentView.findViewById(R.id.u_eye_container).setOnClickListener(this);
        mContentView.findViewById(R.id.u_tracks_container).setOnClickListener(this);
        mContentView.findViewById(R.id.iv_open_mz_vip_to_pay).setOnClickListener(this);
        mContentView.findViewById(R.id.rl_to_recharge).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_recharge).setOnClickListener(this);
        mContentView.findViewById(R.id.tv_consume).setOnClickListener(this);

        functionAdapter = new FunctionAdapter();
        // The function grid lays out four entries per row.
        functionList.setLayoutManager(new GridLayoutManager(mActivity, 4));
        functionList.setAdapter(functionAdapter);
        functionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, final View view, int position) {
                // Only taps on an entry's ll_function child are handled; taps on any other child
                // view return at once.
                if (view.getId() != R.id.ll_function) {
                    return;
                }
                MenuItemEntry item = (MenuItemEntry) functionAdapter.getItem(position);
                switch (item.getItem()) {
                    case VIP:
                        UserInfoNavigator.openBeVipPay(mActivity, LinkOrigin.ORIGIN_BY_USERINFO, 0);
                        break;
                    case MYCALL:
                        // Uses the flag read at start-up: goddess users get the my-call screen,
                        // and others get their call record list.
                        if (isGoddess) {
                            UserInfoNavigator.openMyCall(mActivity);
                        } else {
                            UserInfoNavigator.openCallListsRecord(mActivity);//通话记录
                        }
                        break;
                    case WELFARE:
                        Router.getInstance().createRequest("exampleapp://m.app.example/pay/welfare").go(mActivity);
                        break;
                    case BAG:
                        UserInfoNavigator.openBackpack(mActivity);
                        break;
                    case ANCHOR:
                        // If the profile has not loaded yet, the auth screen receives an empty
                        // mobile string.
                        String mobile = userInfoData != null ? userInfoData.getMobile() : "";
                        UserInfoNavigator.openAuthSelectType(mActivity, mobile);
                        break;
                    case OPENLIVE:
                        RouteRequest request = Router.getInstance().createRequest("exampleapp://m.app.example/av_chat/open_my_live");
                        // The live route is opened with FLAG_ACTIVITY_CLEAR_TOP set on its
                        // request.
                        request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        request.go(mActivity);
                        break;
                    case PRIVILEGE:
                        UserInfoNavigator.openHideSetting(mActivity);//隐藏设置
                        break;
                    case LEVEL:
                        UserInfoNavigator.openMyLevel(mActivity, gradeInfo);
                        break;
                    case NODISTURB:
                        // Inflates the shared uikit select layout with no parent; DimPopupWindow
                        // then shows it anchored at the bottom of the tapped entry.
                        View contentView = ((LayoutInflater) mActivity.getSystemService
                                (Context.LAYOUT_INFLATER_SERVICE)).inflate(com.yr.uikit.R.layout.uikit_selet_popwin, null);
                        selectPopup = new DimPopupWindow(contentView, mActivity);
                        contentView.findViewById(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An is_disturb of 3 refuses the change with a toast and keeps the
                                // popup open. Any other value sends the request and closes the
                                // popup, and setNoDisturbState later stores 2 for on or 1 for off.
                                if (userInfoData.getIs_disturb() == 3) {
                                    ToastUtil.showToast(getActivity(), "暂不可更改关闭勿扰，可联系客服处理");
                                    return;
                                } else {
                                    mPresenter.switchNoDisturb(true);
                                    selectPopup.dismiss();
                                }
                            }
                        });
                        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (userInfoData.getIs_disturb() == 3) {
                                    ToastUtil.showToast(getActivity(), "暂不可更改关闭勿扰，可联系客服处理");
                                    return;
                                } else {
                                    mPresenter.switchNoDisturb(false);
                                    selectPopup.dismiss();
                                }
                            }
                        });
                        selectPopup.showAtBottom(view);
                        break;
                    case BEAUTY:
                        // isFastClick on the entry view drops a repeated tap, so a quick double
                        // tap opens the camera setting screen once.
                        if (ClickUtils.isFastClick(view.findViewById(R.id.ll_function))) {
                            return;
                        }
                        Router.getInstance().createRequest("exampleapp://m.app.example/av_chat/beauty_camera_setting").go(getContext());
                        break;
                    case SERVICE:
                        UserInfoNavigator.openChatWithCustomer(mActivity);
                        break;
                    case FEEDBACK:
                        UserInfoNavigator.openFeedback(mActivity);
                        break;
                    case SYSTEM:
                        UserInfoNavigator.openSettings(mActivity);
                        break;
                    case WEBVIEWTEST:
                        RouteRequest request1 = Router.getInstance().createRequest("exampleapp://m.app.example/web_view/index");
                        // The web view route is given a page bundled in the app's assets.
                        request1.putString("url", "file:////android_asset/js_demo.html");
                        request1.go(mActivity);
                        break;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_fragment_personal;
    }

    @Override
    public void hideInitLoadingView() {
        // Hides the loading view and also stops its animation, mirroring showInitLoadingView.
        loadingView.setVisibility(View.GONE);
        loadingView.stopAnimation();
    }

    @Override
    public void hintWindow() {
        mContentView.findViewById(R.id.iv_floating_window).setVisibility(View.GONE);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The goddess flag is read before initView because the grid handlers read it.
        // mPresenter.init runs last because its callbacks use views that initView looks up.
        EventReporter.reportEvent(EventPage.Page, TrackPage.wd_ym);
        isGoddess = UserSession.getInstance(getActivity()).getUserInfo().isGoddess();
        initView();
        mPresenter.init();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Views are matched by id in turn, and an id that matches none of them is ignored.
        if (id == R.id.rl_to_recharge) {//充值
            UserInfoNavigator.openRechargePage(mActivity, LinkOrigin.ORIGIN_BY_USERINFO, 0);
        } else if (id == R.id.iv_open_mz_vip_to_pay) {//米族
            UserInfoNavigator.openBeMizuVipPay(mActivity, LinkOrigin.ORIGIN_BY_USERINFO, 0);
        } else if (id == R.id.tv_recharge) {
            // Both coupon entries open the same screen: tv_recharge passes 1 and tv_consume passes
            // 2.
            UserInfoNavigator.openCoupon(mActivity, 1);
        } else if (id == R.id.tv_consume) {
            UserInfoNavigator.openCoupon(mActivity, 2);
        } else if (id == R.id.iv_goto_user_personal) {
            if (userInfoData != null) {
                // The numeric user id is turned into a string by concatenation, e.g. 1024 becomes
                // "1024".
                UserInfoNavigator.openPersonalCenterByUid(mActivity, "" + userInfoData.getUser_id());
            }
        } else if (id == R.id.ll_ucenter_head || id == R.id.iv_avatar) {//编辑资料
            UserInfoNavigator.openEditMyData(mActivity);
        } else if (id == R.id.u_mylike_container) {//关注
            // The follow list opens its activity directly, while fans, visitors and footprints
            // share openCheckFriend with codes 2, 3 and 4.
            startActivity(new Intent(mActivity, AttentionListActivity.class));
        } else if (id == R.id.u_my_fans_container) {//粉丝
            UserInfoNavigator.openCheckFriend(mActivity, 2);
        } else if (id == R.id.u_eye_container) {//访客
            UserInfoNavigator.openCheckFriend(mActivity, 3);
        } else if (id == R.id.u_tracks_container) {//足迹
            UserInfoNavigator.openCheckFriend(mActivity, 4);
        } else if (id == R.id.u_wallet) {//钱包
            UserInfoNavigator.openMyPacket(mActivity);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible triggers a refresh. Becoming hidden only records the state, so onResume
        // then skips its refresh.
        isVisibleToUser = !hidden;
        if (isVisibleToUser) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, if onHiddenChanged(true) ran earlier, isVisibleToUser is false and resuming
        // does not reload data.
        if (isVisibleToUser) {
            mPresenter.onResume();
        }
    }

    @Override
    public void showInitFailedView(String message) {
        // The failure view's retry restarts the whole load through mPresenter.init.
        loadingView.showFail(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loadingView.startAnimation();
    }

    @Override
    public void showFunctionList(List<MenuItemEntry> list) {
        // Replaces the grid's entries with the given list rather than appending to them.
        functionAdapter.setNewData(list);
    }

    @Override
    public void setNoDisturbState(boolean open) {
        // Stores the new state locally (true gives 2, false gives 1) so the popup's check sees it,
        // then asks the presenter to reload.
        userInfoData.setIs_disturb(open ? 2 : 1);
        mPresenter.refreshData();
    }

    @Override
    protected UserInfoIndexPresenter initPresenter() {
        return new UserInfoIndexPresenterImpl(mActivity, this);
    }

    @Override
    public void showUserInfo(UserInfoIndexData userInfoData) {
        // Stored first, so click handlers see the latest data even while the views are still being
        // filled in.
        this.userInfoData = userInfoData;
        nicknameText.setText(this.userInfoData.getNickname());
        // For example, a user id of 1024 is shown as "ID: 1024".
        userIdText.setText(String.format("ID: %d", userInfoData.getUser_id()));
        balanceText.setText(String.valueOf(this.userInfoData.getBalance()));
        balance2Text.setText(String.valueOf(this.userInfoData.getIncome()));
//        补充会话信息
        UserInfo info = UserSession.getInstance(getActivity()).getUserInfo();
        // Session mappings: user_roles 3 means goddess, live_status 1 means live goddess, and
        // speaker_status "1" turns the speaker on. A nonzero rice_level means mizu VIP, and
        // vip_level 2 means VIP.
        info.setBalance(this.userInfoData.getBalance());
        info.setGoddess(this.userInfoData.getUser_roles() == 3);
        info.setLiveGoddess(this.userInfoData.getLive_status() == 1);
        info.setIsshowspeaker("1".equals(this.userInfoData.getSpeaker_status()));
        info.setMiZuVip(this.userInfoData.getRice_level() != 0);
        info.setMz_level(this.userInfoData.getMz_level());
        info.setIsVip(this.userInfoData.getVip_level() == 2);
        info.setIsFistCalls(this.userInfoData.getIsFistCalls());
        info.setUser_grade(this.userInfoData.getUser_grade());
        info.setNickname(this.userInfoData.getNickname());
        info.setAnchor_grade(this.userInfoData.getAnchor_grade());
        info.setVideo_status(this.userInfoData.getVideo_status());
        info.setAudio_status(this.userInfoData.getAudio_status());

        // Saves the updated session copy so that other readers of UserSession get these values.
        UserSession.getInstance(getActivity()).saveUserInfo(info);
        // A nonzero rice_level shows the mizu flag, the expiry text and the renew image. Zero
        // hides the flag and shows the open prompt with the open image.
        if (this.userInfoData.getRice_level() != 0) {//米族
            mizuVipFlag.setVisibility(View.VISIBLE);
            String  endTip = "您的米族有效期为：" + this.userInfoData.getRice_end_time_text();
            messageText.setText(endTip);
            ImageLoader.loadResource(mActivity, R.mipmap.userinfo_ic_mz_vip_xufei_to_pay, openMzVipImage);
        } else {
            mizuVipFlag.setVisibility(View.GONE);
            messageText.setText("开通米族，畅享尊贵特权");
            ImageLoader.loadResource(mActivity, R.mipmap.userinfo_ic_mz_vip_open_to_pay, openMzVipImage);
        }

        String avtarUrl = this.userInfoData.getAvatar();
        Context context = getContext();
        ImageView imageView = avatarImage;
        int rid = R.mipmap.uikit_ic_default_user_header_01;
        // The same default header resource is passed for both drawable arguments of the avatar
        // load.
        ImageLoader.loadWithPlaceholder(context, avtarUrl, imageView, rid, rid);//设置头像，
        // The avatar frame is loaded into its own image view with default request options.
        ImageLoader.loadWithOptions(getContext(), userInfoData.getAvatar_frame(), headFrameImage, new RequestOptions());//头像框

        // Null or empty counter text leaves the view's previous text in place instead of clearing
        // it.
        if (!TextUtils.isEmpty(userInfoData.getFans_number_text())) {//粉丝
            fansNumberText.setText(userInfoData.getFans_number_text());
        }
        if (!TextUtils.isEmpty(userInfoData.getFollow_number_text())) {//关注
            followNumberText.setText(userInfoData.getFollow_number_text());
        }
        if (!TextUtils.isEmpty(userInfoData.getVisit_number_text())) {//访客
            visitNumberText.setText(userInfoData.getVisit_number_text());

        }
        if (!TextUtils.isEmpty(userInfoData.getFoot_number_text())) {//足迹
            footNumberText.setText(userInfoData.getFoot_number_text());
        }
        // Only vip_level 1 hides the icon; any other value, 0 and 2 included, shows it.
        if (userInfoData.getVip_level() == 1) {
            vipIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRequesting(UserGradeInfo response) {//头部等级
        gradeInfo = response;
        int tempGrade = 0;
        // For example, if isGoddess is true and anchor_grade is 5, the badge shows "5" with the
        // background from getLevelIcon(5, true).
        if (isGoddess) {
            tempGrade = response.getAnchor_grade();
        } else {
            tempGrade = response.getUser_grade();
        }
        levelLayout.setBackgroundResource(BitmapUtils.getLevelIcon(tempGrade, isGoddess));
        levelText.setText("" + tempGrade);
    }

}
