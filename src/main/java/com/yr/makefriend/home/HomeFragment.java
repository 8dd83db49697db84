/*
 * Hosts a tab strip and view pager of child fragments supplied by the presenter, plus a bottom
 * button that swaps between two SVGA animations every two seconds. initEventAndData reads the tab
 * setup from the arguments, or from saved state when that exists. It then registers with EventBus,
 * wires the views in initView and asks the presenter to load the tabs; the presenter answers
 * through showTabs, showTipImage and hideTip. currentFragment holds the selected page and is
 * shared by call-state forwarding and page-view reporting. A single ValueBox event is posted once
 * the view exists and the fragment is user-visible.
 */
package com.yr.makefriend.home;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.yr.base.adapter.FragmentTabAdapter;
import com.yr.base.callback.ChatCallListener;
import com.yr.base.mvp.BaseFragment;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.TrackPage;
import com.yr.makefriend.MakeFriendRouter;
import com.yr.makefriend.R;
import com.yr.makefriend.home.item.ItemPresenter;
import com.yr.makefriend.home.focus.FocusFragment;
import com.yr.makefriend.home.newuser.UserListFragment;
import com.yr.makefriend.home.recommend.user.RecommendFragment;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.CommonUtils;
import com.yr.tool.LogUtil;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.user.UserSession;
import com.yr.event2.ReservedC;
import com.yr.event2.ValueBox;
import com.yr.usermanager.model.TabInfoAppendBean;
import com.yr.usermanager.model.TopTabInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeView, ChatCallListener {

    private ImageView iv_tip;
    private FragmentTabAdapter pagerAdapter;
    private PagerSlidingTabStripUser tab_view;
    private ViewPager view_pager;
    private boolean userVisible = false;  // fragment用户可见
    private boolean viewCreated = false;  // fragment视图已经创建
    private boolean loadTriggered = false;  // 避免重复发送事件
    /**
     * Tab setup read in initEventAndData, written back in onSaveInstanceState under the same keys,
     * and passed unchanged to the presenter's loadTabInfo.
     */
    private TopTabInfoBean topTabInfo;
    private String firstOpenDefaultSubTab;
    private ArrayList<TabInfoAppendBean> appendTabInfo;

    private Handler handler;
    private SVGAParser svgaParser;
    private SVGAImageView bottom_switch;
    /**
     * False at start, matching the asset initView decodes first; each playSvgaAnimation call
     * requests the other asset and then flips it, so the button's click route follows the
     * animation that was last requested.
     */
    boolean heartMode;
    /**
     * Page currently selected in the pager; until showTabs sets it, it is null and call forwarding
     * and page-view reporting do nothing.
     */
    private Fragment currentFragment;

    /**
     * Decodes the asset that is not currently shown into bottom_switch. heartMode flips as soon as
     * the decode is requested, not when onComplete fires. A decode error is ignored, so the
     * previous animation stays on the button.
     */
    private void playSvgaAnimation() {
        if (heartMode) {
            svgaParser.decodeFromAssets("make_friend_supei.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {

                }

                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    if (bottom_switch != null) {
                        bottom_switch.setVideoItem(videoItem);
                        bottom_switch.stepToFrame(0, true);
                    }
                }
            });
        } else {
            svgaParser.decodeFromAssets("make_friend_xinxuan.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {

                }

                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    if (bottom_switch != null) {
                        bottom_switch.setVideoItem(videoItem);
                        bottom_switch.stepToFrame(0, true);
                    }

                }
            });
        }
        heartMode = !heartMode;
    }


    /**
     * Both onViewCreated and setUserVisibleHint call this because either may happen last. The
     * event is posted only when both flags are true. Setting loadTriggered, which nothing resets,
     * means a fragment instance posts at most once, even if its view is recreated or its
     * visibility changes again.
     */
    private void postLoadIfReady() {
        if (userVisible && viewCreated && !loadTriggered) {
            userVisible = false;
            viewCreated = false;
            loadTriggered = true;

            ValueBox valueBox = new ValueBox();
            valueBox.setValue(2);
            EventBus.getDefault().post(valueBox);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.makefriend_fragment_home;
    }


    /**
     * Runs on the main thread because it changes a view; registration happens only in
     * initEventAndData, so mContentView is already set when an event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hintWindow(ReservedC event) {
        mContentView.findViewById(R.id.iv_floating_window).setVisibility(View.GONE);
    }


    @Override
    protected HomePresenter initPresenter() {
        return new HomePresenter2(mActivity, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (null != arguments) {
            topTabInfo = (TopTabInfoBean) arguments.getSerializable("top_tab_info");
            firstOpenDefaultSubTab = arguments.getString("first_open_default_sub_tab");
            appendTabInfo = (ArrayList<TabInfoAppendBean>) arguments.getSerializable("append_tab_info_list");
        }
        // Saved state overrides the arguments, so after recreation the values written by
        // onSaveInstanceState are the ones used.
        if (savedInstanceState != null) {
            topTabInfo = (TopTabInfoBean) savedInstanceState.getSerializable("top_tab_info");
            firstOpenDefaultSubTab = savedInstanceState.getString("first_open_default_sub_tab");
            appendTabInfo = (ArrayList<TabInfoAppendBean>) savedInstanceState.getSerializable("append_tab_info_list");
        }

        // The check avoids registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must come before loadTabInfo, because the presenter's callbacks use view_pager, tab_view
        // and iv_tip, which are bound here.
        initView();

        LogUtil.d("mFirstOpenDefaultSubTab==" + firstOpenDefaultSubTab);

        mPresenter.loadTabInfo(topTabInfo, firstOpenDefaultSubTab, appendTabInfo);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.d("交友  hidden" + hidden);
        if (hidden) {
            onCallStart();
        } else {
            onCallEnd();
            onPageActionStatics();
        }
        mPresenter.setHidden(hidden);
    }


    @Override
    public void onPause() {
        // Every pause forwards onCallStart, while onResume forwards onCallEnd only when the
        // fragment isn't hidden, so a hidden fragment stays in the started state.
        super.onPause();
        onCallStart();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onCallEnd();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keys must match the ones read in initEventAndData and written in newInstance.
        super.onSaveInstanceState(outState);
        outState.putSerializable("top_tab_info", topTabInfo);
        outState.putString("first_open_default_sub_tab", firstOpenDefaultSubTab);
        outState.putSerializable("append_tab_info_list", appendTabInfo);
    }


    @Override
    public void showTipImage(int resId) {
        iv_tip.setVisibility(View.VISIBLE);
        iv_tip.setImageResource(resId);
    }


    @Override
    public void showTabs(List<BaseFragment> fragments, int defaultPosition) {
        view_pager.setOffscreenPageLimit(fragments.size());
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("MakeFriendIndexFragment", "onPageScrolled i=" + i + "i1" + i1);
            }

            @Override
            public void onPageSelected(int i) {
                for (int t = 0; t < fragments.size(); t++) {
                    Fragment fragment = fragments.get(t);
                    if (fragment instanceof ItemPresenter) {
                        ChatCallListener callListener = (ItemPresenter) fragment;
                        if (i == t) {
                            currentFragment = fragment;
                            callListener.onCallEnd();
                        } else {
                            callListener.onCallStart();
                        }
                    }
                }
                onPageActionStatics();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("MakeFriendIndexFragment", "onPageScrollStateChanged");
            }
        });
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        view_pager.setAdapter(pagerAdapter);
        tab_view.setViewPager(view_pager);
        tab_view.setIndicatorRound(CommonUtils.dpToPx(getContext(), 2.0f));
        // defaultPosition must be a valid index into fragments, or fragments.get throws.
        // currentFragment is assigned directly instead of waiting for onPageSelected, whatever the
        // page's type.
        view_pager.setCurrentItem(defaultPosition);
        currentFragment = fragments.get(defaultPosition);

    }

    /**
     * Packs the three tab settings under the keys initEventAndData reads; a null value is passed
     * to loadTabInfo as null.
     */
    public static HomeFragment newInstance(TopTabInfoBean topTabInfoBean, String firstOpenDefaultSubTab, ArrayList<TabInfoAppendBean> tabInfoAppendBeans) {

        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putSerializable("top_tab_info", topTabInfoBean);
        args.putString("first_open_default_sub_tab", firstOpenDefaultSubTab);
        args.putSerializable("append_tab_info_list", tabInfoAppendBeans);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The floating first-recharge entry is shown only to users for whom neither isGoddess2 nor
     * getIsRecharge is true. The method then binds the views, starts the two-second animation
     * loop, sets the bottom button's click route by heartMode, decodes the first asset and reports
     * a page view. That report does nothing while currentFragment is still null.
     */
    private void initView() {
        if (UserSession.getInstance(mActivity).isGoddess2()
                || UserSession.getInstance(mActivity).getUserInfo().getIsRecharge()) {

        } else {
            View iv_floating_window = mContentView.findViewById(R.id.iv_floating_window);
            iv_floating_window.setVisibility(View.VISIBLE);
            iv_floating_window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/first_recharge");
                    request.putInt("origin", 0);
                    request.putInt("origin_id", 0);
                    request.go(mActivity);
                }
            });
        }
        tab_view = mContentView.findViewById(R.id.tab_view);
        view_pager = mContentView.findViewById(R.id.view_pager);
        iv_tip = mContentView.findViewById(R.id.iv_mizu_tip);
        bottom_switch = mContentView.findViewById(R.id.iv_bottom_switch);
        // When the handler already exists, its pending callbacks are cleared first, so a repeated
        // initView doesn't run two loops at once.
        if (handler == null) {
            handler = new Handler();
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        // 每2秒切换一次底部按钮动画
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playSvgaAnimation();
                // Reschedules itself, so the loop keeps running until onDestroy removes the
                // handler's callbacks.
                HomeFragment.this.handler.postDelayed(this, 2000);
            }
        }, 2000);
        bottom_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (heartMode) {
                    Router.getInstance().createRequest("miyueapp://m.miyue.com/make_friend/heart_select").go(mActivity);
                } else {
                    Router.getInstance().createRequest("miyueapp://m.miyue.com/make_friend/quick_match").go(mActivity);
                }
            }
        });
        // Created after the loop is scheduled but before its first run two seconds later, which
        // needs svgaParser in playSvgaAnimation.
        svgaParser = new SVGAParser(mActivity);
        svgaParser.decodeFromAssets("make_friend_supei.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {

            }

            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (bottom_switch != null) {
                    bottom_switch.setVideoItem(videoItem);
                    bottom_switch.stepToFrame(0, true);
                }
            }
        });
        iv_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VIP users are handled by the presenter. Other users are sent to the VIP page and
                // the tip is hidden at once.
                if (UserSession.getInstance(getActivity()).getUserInfo().isMiZuVip()) {
                    mPresenter.onMiZuVipClick();
                } else {
                    MakeFriendRouter.openBeMizuVip(getContext());
                    hideTip();
                }
            }
        });
        onPageActionStatics();
    }

    /**
     * Picks the page-view event by currentFragment's type: recommended, new users or focus. Any
     * other type, and null, reports nothing.
     */
    private void onPageActionStatics() {
        if (currentFragment instanceof RecommendFragment) {
            EventReporter.reportEvent(EventPage.Page, TrackPage.jy_tuijian);
        } else if (currentFragment instanceof UserListFragment) {
            EventReporter.reportEvent(EventPage.Page, TrackPage.jy_xinren);

        } else if (currentFragment instanceof FocusFragment) {
            EventReporter.reportEvent(EventPage.Page, TrackPage.jy_guanzhu);
        }
    }

    @Override
    public CharSequence getTitle() {
        return "交友";
    }

    @Override
    public void hideTip() {
        iv_tip.setVisibility(View.GONE);
    }

    @Override
    public void onCallStart() {
        // Forwards only when the current page implements ChatCallListener; otherwise the call
        // state is dropped.
        if (currentFragment instanceof ChatCallListener) {
            ((ChatCallListener) currentFragment).onCallStart();
        }
    }

    @Override
    public void onCallEnd() {
        if (currentFragment instanceof ChatCallListener) {
            ((ChatCallListener) currentFragment).onCallEnd();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as ready, then tries the one-shot post in case visibility was already
        // reported.
        viewCreated = true;
        postLoadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d(HomeFragment.class.getSimpleName() + " setUserVisibleHint:" + isVisibleToUser);
        // Stores visibility and tries the post; a later false doesn't undo a post that has already
        // happened.
        userVisible = isVisibleToUser;
        postLoadIfReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the animation loop and drops the handler, so a later initView would create a new
        // one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // Checked to match the guarded registration in initEventAndData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
