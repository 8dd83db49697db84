/*
 * Hosts a pager of child pages under a tab strip, plus an optional floating image that opens the
 * membership page when tapped. initEventAndData reads the tab info, binds the views, then asks the
 * presenter to load tabs. The presenter calls back showTabs and, for non-VIP users with a cover,
 * showFloatingCover. The page in front is tracked in currentFragment so a page-view event can be
 * reported on each page change and each time this fragment is shown again. A ValueBox event with
 * value 1 is posted once, when the view exists and the fragment is visible.
 */
package com.yr.privatemodule.index;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.yr.base.adapter.FragmentTabAdapter;
import com.yr.base.mvp.BaseFragment;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.TrackPage;
import com.yr.event2.ValueBox;
import com.yr.privatemodule.R;
import com.yr.privatemodule.movielist.MovieListFragment;
import com.yr.privatemodule.recommend.RecommendFragment;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.CommonUtils;
import com.yr.tool.ImageLoader;
import com.yr.tool.LogUtil;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.user.type.LinkOrigin;
import com.yr.usermanager.model.TopTabInfoBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IndexFragment extends BaseFragment<IndexPresenter> implements IndexView {

    /**
     * Passed in through the arguments or restored from saved state; it may be null, and the
     * presenter handles that.
     */
    private TopTabInfoBean tabInfo;//私房tab

    private ImageView floatingWindow;
    private PagerSlidingTabStripUser tabStrip;
    private ViewPager viewPager;
    private FragmentTabAdapter pagerAdapter;
    /**
     * The page now in front. It is set in showTabs and on every page selection, and read by
     * onPageActionStatics.
     */
    private BaseFragment currentFragment;

    /**
     * The visibility and view-created callbacks can arrive in either order, so each one sets its
     * own flag and postFirstVisible fires only when both are set.
     */
    private boolean isUserVisible = false;
    private boolean isViewCreated = false;
    /**
     * Never cleared, so the first-visible event is posted at most once for each fragment instance.
     */
    private boolean isEventPosted = false;

    /**
     * Runs after either flag changes. Clearing the two input flags has no further effect, because
     * isEventPosted already blocks any repeat.
     */
    private void postFirstVisible() {
        if (isUserVisible && isViewCreated && !isEventPosted) {
            isUserVisible = false;
            isViewCreated = false;
            isEventPosted = true;

            ValueBox event = new ValueBox();
            event.setValue(1);
            EventBus.getDefault().post(event);
        }
    }


    @Override
    public void showFloatingCover(String cover) {
        floatingWindow.setVisibility(View.VISIBLE);
        ImageLoader.load(mActivity, cover, floatingWindow);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.private_private_index_fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Arguments are read first and saved state second, so when the fragment is recreated the
        // saved value wins. Both use the key written by newInstance and onSaveInstanceState.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabInfo = (TopTabInfoBean) bundle.getSerializable("top_tab_info");
        }
        if (savedInstanceState != null) {
            tabInfo = (TopTabInfoBean) savedInstanceState.getSerializable("top_tab_info");
        }
        // Must run before loadTabs: the presenter calls showTabs straight away, and showTabs uses
        // the pager and tab strip that initView binds.
        initView();
        mPresenter.loadTabs(tabInfo);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports a page view only when the fragment becomes shown, not when it is hidden.
        if (!hidden) {
            onPageActionStatics();
        }
    }

    /**
     * Reports only for the recommend page and the video list page; the optional web page, or a
     * null currentFragment, reports nothing.
     */
    private void onPageActionStatics() {
        if (currentFragment instanceof RecommendFragment) {//推荐
            EventReporter.reportEvent(EventPage.Page, TrackPage.sf_tuijian);
        } else if (currentFragment instanceof MovieListFragment) {//视频
            EventReporter.reportEvent(EventPage.Page, TrackPage.sf_shipin);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that initEventAndData reads back.
        outState.putSerializable("top_tab_info", tabInfo);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        postFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d(IndexFragment.class.getSimpleName() + " setUserVisibleHint:" + isVisibleToUser);
        isUserVisible = isVisibleToUser;
        postFirstVisible();
    }

    private void initView() {
        tabStrip = mContentView.findViewById(R.id.tab_view);
        viewPager = mContentView.findViewById(R.id.view_pager);
        floatingWindow = mContentView.findViewById(R.id.iv_floating_window);//私房悬浮站立图
        // The request carries this module's link origin and an origin id of 0, so the membership
        // page can tell where the user came from.
        floatingWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到会员页面
                RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/be_vip");
                request.putString("origin", LinkOrigin.ORIGIN_BY_PRIVATE_VIDEO.getType());
                request.putInt("origin_id", 0);
                request.go(mActivity);
            }
        });
    }


    @Override
    protected IndexPresenter initPresenter() {
        return new IndexPresenterImpl(mActivity, this);
    }

    @Override
    public CharSequence getTitle() {
        return "私房";
    }

    /**
     * The argument key must match the one read in initEventAndData.
     */
    public static IndexFragment newInstance(TopTabInfoBean tabInfo) {
        IndexFragment indexFragment = new IndexFragment();
        Bundle b = new Bundle();
        b.putSerializable("top_tab_info", tabInfo);
        indexFragment.setArguments(b);
        return indexFragment;
    }

    @Override
    public void showTabs(final List<BaseFragment> mFragments, int index) {
        // The limit equals the page count, so every page stays alive. For example, with three
        // pages the limit is 3 and no page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(mFragments.size());//预加载全部页面
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
                LogUtil.d("PrivateIndexFragment", "onPageScrollStateChanged");
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
                LogUtil.d("PrivateIndexFragment", ("onPageScrolled i=" + i) + ("i1" + i1));
            }

            @Override
            public void onPageSelected(int i) {
                // The loop ends up assigning mFragments.get(i), the page at the selected position,
                // before reporting it.
                for (int int1 = 0; int1 < mFragments.size(); int1++) {
                    BaseFragment fragment = mFragments.get(int1);
                    if (i == int1) {
                        currentFragment = fragment;
                    }
                }
                onPageActionStatics();
            }
        });
        // The child fragment manager keeps the pages owned by this fragment, so they follow its
        // lifecycle.
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), mFragments);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setIndicatorRound(CommonUtils.dpToPx(getContext(), 2.0f));
        // index must lie within mFragments; the presenter passes 1 by default, or a matched
        // position.
        viewPager.setCurrentItem(index);
        // Set directly so the tracked page does not depend on a selection callback for the first
        // item.
        currentFragment = mFragments.get(index);
    }
}
