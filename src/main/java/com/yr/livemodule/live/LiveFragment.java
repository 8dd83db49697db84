/*
 * Builds the live section's tab pager: three fixed list tabs, then an optional live-room tab and
 * any server-supplied extra tabs, all held in one fragments list that backs the ViewPager and tab
 * strip. initEventAndData reads the tab config from arguments and saved state, builds the pages,
 * reports a page-view event for the shown page and selects the starting tab through updateSubTab.
 * An EventBus subscription, registered in initEventAndData and released in onDestroy, lets a
 * ReservedC event hide the floating button.
 */
package com.yr.livemodule.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.yr.base.FragmentFactory;
import com.yr.base.adapter.FragmentTabAdapter;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.TrackPage;
import com.yr.event2.ReservedC;
import com.yr.livemodule.LiveFirstOpenPrefs;
import com.yr.livemodule.R;
import com.yr.livemodule.live.list.LiveListFragment;
import com.yr.livemodule.livechild.focus.FocusListFragment;
import com.yr.livemodule.livechild.newuser.NewUserListFragment;
import com.yr.livemodule.recommend.ui.RecommendFragment;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.CommonUtils;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.user.UserSession;
import com.yr.usermanager.model.TabInfoAppendBean;
import com.yr.usermanager.model.TopTabInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends BaseFragment {
    private PagerSlidingTabStripUser tabView;
    private ViewPager viewPager;
    /**
     * Backing list for the pager adapter; it is filled once in initEventAndData and not reordered
     * afterwards, so positions stay stable.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private FragmentTabAdapter pagerAdapter;
    /**
     * Tab config read from the arguments, replaced by saved state when that has the key; null when
     * neither supplies it, and then the pages it would add are skipped.
     */
    private TopTabInfoBean topTab;
    private List<TabInfoAppendBean> appendTabs;
    /**
     * Starting tab; getInstanceByType never returns null, so once set this holds a real enum
     * value, with unknown or missing types mapped to Recommend.
     */
    private LiveTab currentTab;

    /**
     * Kept so updateSubTab can find each fixed page's position by identity with indexOf.
     */
    private FocusListFragment focusFragment;
    private RecommendFragment recommendFragment;
    private NewUserListFragment newFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.livemodule_fragment_live;
    }

    /**
     * Runs on the main thread for every ReservedC post while registered and hides the floating
     * button whatever the user's state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hintWindow(ReservedC reservedC) {
        mContentView.findViewById(R.id.iv_floating_window).setVisibility(View.GONE);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The floating button is made visible only for users who are not on a goddess account and
        // have not recharged; for everyone else this code leaves the layout's own visibility.
        if (!UserSession.getInstance(mActivity).isGoddessAccount() && !UserSession.getInstance(mActivity)
                .getUserInfo().getIsRecharge()) {
            View view = mContentView.findViewById(R.id.iv_floating_window);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteRequest routeRequest = Router.getInstance()
                            .createRequest("miyueapp://m.miyue.com/pay/first_recharge");
                    routeRequest.putInt("origin",0);
                    routeRequest.putInt("origin_id",0);
                    routeRequest.go(mActivity);
                }
            });
        }
        boolean isGoddess = UserSession.getInstance(getActivity()).getUserInfo().isGoddess();
        Bundle bundle = getArguments();
        if (bundle != null) {
            String type = bundle.getString("live_default_select_tab");
            currentTab = LiveTab.getInstanceByType(type);
            topTab = (TopTabInfoBean) bundle.getSerializable("live_top_tab_info");
            appendTabs = (List<TabInfoAppendBean>) bundle.getSerializable("live_append_tab_info_list");
        }
        // Saved state is read after the arguments so that, key by key, any value it holds replaces
        // the argument value.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("live_default_select_tab")) {
                currentTab = LiveTab.getInstanceByType(savedInstanceState.getString("live_default_select_tab"));
            }
            if (savedInstanceState.containsKey("live_top_tab_info")) {
                topTab = (TopTabInfoBean) savedInstanceState.getSerializable("live_top_tab_info");
            }
            if (savedInstanceState.containsKey("live_append_tab_info_list")) {
                appendTabs = (List<TabInfoAppendBean>) savedInstanceState.getSerializable("live_append_tab_info_list");
            }
        }
        // getView() is used here, so this method must run after the fragment's view exists.
        tabView =
                (PagerSlidingTabStripUser) getView().findViewById(R.id.tab_view);
        viewPager = (ViewPager) getView().findViewById(R.id.view_pager);
        mContentView.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteRequest refreshRouter =
                        Router.getInstance().createRequest("miyueapp://m.miyue.com/make_friend/search");
                refreshRouter.putInt("type",3);
                refreshRouter.go(mActivity);
            }
        });
        // The three fixed pages go in first and in this order (0 focus, 1 recommend, 2 new-user);
        // updateSubTab and onPageActionStatics depend on these positions.
        focusFragment = new FocusListFragment();
        fragments.add(focusFragment);
        recommendFragment = new RecommendFragment();
        fragments.add(recommendFragment);
        newFragment = new NewUserListFragment();
        fragments.add(newFragment);
        if (topTab != null) {
            // On the first open the flag is cleared and the tab from arguments or saved state is
            // kept; on later opens the server's default tab wins. Example: default_tab "FOCUS" on
            // a second open makes currentTab Focus, and updateSubTab later selects page 0.
            if (LiveFirstOpenPrefs.isLiveFirstOpen(mActivity)) {
                LiveFirstOpenPrefs.setLiveFirstOpen(mActivity, false);
            } else {
                currentTab = LiveTab.getInstanceByType(topTab.getDefault_tab());
            }
            // The live-room page is added only when the top tab status is 1 and the user is not a
            // goddess; FragmentFactory picks its fragment from the URL.
            if (topTab.getStatus() == 1 && !isGoddess) {
                BaseFragment liveRoomFragment = FragmentFactory.createFromUrl(topTab.getUrl());
                liveRoomFragment.setTitle("直播");
                fragments.add(liveRoomFragment);
            }
        }
        // Each appended tab becomes a LiveListFragment with show_style as its type and its id as
        // the parent id, placed after all other pages in list order.
        if (appendTabs != null) {
            for (int i = 0; i < appendTabs.size(); i++) {
                TabInfoAppendBean bean = appendTabs.get(i);
                LiveListFragment fragment = LiveListFragment.newInstance(bean.getShow_style(), bean.getId());
                fragment.setTitle(bean.getTitle());
                fragments.add(fragment);
            }
        }



        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);
        tabView.setViewPager(viewPager);
        tabView.setIndicatorRound(CommonUtils.dpToPx(getContext(), 2.0F));
        // The limit equals the page count, so every page stays alive once created instead of being
        // destroyed when scrolled away.
        viewPager.setOffscreenPageLimit(fragments.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("HomeFragment", "onPageScrolled i=" + i + "i1" + i1);
            }

            @Override
            public void onPageSelected(int i) {
                onPageActionStatics();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("HomeFragment", "onPageScrollStateChanged");
            }
        });

        // Reports the page shown before updateSubTab runs, which is item 0; when updateSubTab then
        // moves to another index, onPageSelected reports that page as well.
        onPageActionStatics();

        if (currentTab != null) {
            updateSubTab(currentTab.getType());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEventAndData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    /**
     * Maps the current pager index to a page-view event for indexes 0, 1 and 2; any later index
     * (the live-room or appended tabs) reports nothing.
     */
    private void onPageActionStatics() {
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            EventReporter.reportEvent(EventPage.Page,
                    TrackPage.zb_gz);
        } else if (currentItem == 1) {
            EventReporter.reportEvent(EventPage.Page,
                    TrackPage.zb_tj);
        } else if (currentItem == 2) {
            EventReporter.reportEvent(EventPage.Page,
                    TrackPage.zb_xx);
        }
    }

    /**
     * Selects one of the fixed tabs by type string; requires initEventAndData to have run so the
     * pager and the fragment references exist.
     */
    public void updateSubTab(String type) {
        // Null or empty types leave both currentTab and the shown page unchanged.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Unknown types resolve to Recommend, so any unmatched string selects the recommend page
        // at index 1.
        currentTab = LiveTab.getInstanceByType(type);
        int index = 1;
        switch (currentTab) {
            case Focus:
                index = fragments.indexOf(focusFragment);
                break;
            case Recommend:
                index = fragments.indexOf(recommendFragment);
                break;
            case New:
                index = fragments.indexOf(newFragment);
                break;
        }
        // indexOf gives -1 when the fragment is not in the list, and then the pager is not moved.
        if (index >= 0) {
            viewPager.setCurrentItem(index);
        }
    }
}
