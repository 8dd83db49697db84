/*
 * Hosts the square home screen as a ViewPager of child fragments linked to a tab strip. The tab
 * list depends on the user: goddess users get extra video and dynamic tabs and a publish button,
 * while other users may get a web live tab from the TopTabInfoBean. That bean is read from the
 * arguments or from saved state, and its default tab string picks the starting page. The fragment
 * registers with EventBus during setup and unregisters in onDestroy, so it can hide the floating
 * window on request. A page event is reported for the starting page and again on every page
 * change.
 */
package com.yr.discovermodule.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.yr.base.FragmentFactory;
import com.yr.base.adapter.FragmentTabAdapter;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.discovermodule.DiscoverNavigator;
import com.yr.discovermodule.R;
import com.yr.discovermodule.discover.child.recommend.RecommendFragment;
import com.yr.discovermodule.discover.child.userdynamic.DynamicListFragment;
import com.yr.discovermodule.discover.child.video.VideoFragment;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.TrackPage;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.CommonUtils;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.uikit.dialog.CustomDialog;
import com.yr.user.UserSession;
import com.yr.user.event.HideFloatingWindowEvent;
import com.yr.usermanager.model.TopTabInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment {

    private ImageView publishButton;
    private PagerSlidingTabStripUser tabStrip;
    private ViewPager viewPager;
    private FragmentTabAdapter pagerAdapter;
    /**
     * Comes from newInstance's arguments, is replaced by saved state when present, and is written
     * back in onSaveInstanceState.
     */
    private TopTabInfoBean tabInfo;

    /**
     * Stays 1 unless tabInfo names a known default. It is applied only when the index exists in
     * fragments.
     */
    private int defaultTab =1;

    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    public CharSequence getTitle() {
        return "广场";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.discover_fragment_home;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hintWindow(HideFloatingWindowEvent Event){
           // Runs on the main thread. It relies on mContentView, which is already in place because
           // registration happens during setup.
           mContentView.findViewById(R.id.iv_floating_window).setVisibility(View.GONE);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabInfo = (TopTabInfoBean) bundle.getSerializable("top_tab_info");
        }
        // Saved state is read second, so it takes precedence over the arguments.
        if (savedInstanceState != null) {
            tabInfo = (TopTabInfoBean) savedInstanceState.getSerializable("top_tab_info");
        }

       // The check avoids registering twice, which EventBus rejects with an exception.
       if(!EventBus.getDefault().isRegistered(this)) {
           EventBus.getDefault().register(this);
       }

        // initView must run first, because onPageActionStatics reads viewPager, which initView
        // looks up.
        initView();
        onPageActionStatics();
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("top_tab_info", tabInfo);
    }

    private  void showIssueDialog() {
        CustomDialog dialog;
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        // The content view is passed as parent only for layout params; attachToRoot is false
        // because the dialog hosts the view.
        View view = inflater.inflate(R.layout.discover_dialog_issus_select,(ViewGroup) mContentView,false);
        CustomDialog.Builder customizeDialog = new CustomDialog.Builder(mActivity);
        // The dialog is created and then configured through its builder before show(). The click
        // handlers are attached after it is shown.
        dialog = customizeDialog.create();
        CustomDialog.Builder params = dialog.builder;
        params.setTitle("");
        params.setCancelable(true);
        params.setContentView(view);
        dialog.show();
        View imageIssue = view.findViewById(R.id.ll_img_issue);
        imageIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option opens its screen and then closes the dialog.
                DiscoverNavigator.openMyDynamic(getContext());
                dialog.dismiss();
            }
        });
        View videoIssue = view.findViewById(R.id.ll_video_issue);
        videoIssue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscoverNavigator.openMySmallVideo(getContext());
                dialog.dismiss();
            }
        });
    }

    private void initView() {
        // The floating first-recharge entry appears only for users who fail isGoddess2 and have
        // not recharged. A tap routes to the first-recharge page with origin and origin_id set to
        // 0.
        if(!UserSession.getInstance(mActivity).isGoddess2() && !UserSession.getInstance(mActivity).getUserInfo().getIsRecharge()) {
            View view = mContentView.findViewById(R.id.iv_floating_window);
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/first_recharge");
                    request.putInt("origin", 0);
                    request.putInt("origin_id", 0);
                    request.go(mActivity);
                }
            });
        }
        boolean isGoddess = UserSession.getInstance(getActivity()).getUserInfo().isGoddess();
        publishButton = mContentView.findViewById(R.id.iv_publish);
        tabStrip = mContentView.findViewById(R.id.tab_view);
        viewPager = mContentView.findViewById(R.id.view_pager);

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIssueDialog();
            }
        });

        // Cleared first so that a repeated call does not duplicate tabs. Order: recommend is 0 and
        // dynamic is 1; goddess users add video at 2 and a second dynamic list at 3.
        fragments.clear();
        fragments.add(new RecommendFragment());
        fragments.add(new DynamicListFragment());
        if(isGoddess) {
            fragments.add(new VideoFragment());
            fragments.add(new com.yr.discovermodule.discover.child.userdynamic2.DynamicListFragment());
        }

        if (tabInfo != null) {
            // The live web tab is added only when the status is 1 and the user is not a goddess,
            // so for other users it lands at index 2.
            if(tabInfo.getStatus() == 1 && !isGoddess) {        //女神无直播
                BaseFragment liveFragment = FragmentFactory.createWebFragment(tabInfo.getUrl());
                liveFragment.setTitle("直播");
                fragments.add(liveFragment);
            }

            // Maps the string to an index. For a goddess user "LIVE" points at index 2, which is
            // the video tab. An unknown string leaves the default at 1.
            if ("RECOMMEND".equals(tabInfo.getDefault_tab())) {
                defaultTab = 0;
            } else if ("DYNAMIC".equals(tabInfo.getDefault_tab())) {
                defaultTab  = 1;
            } else if ("LIVE".equals(tabInfo.getDefault_tab())) {
                defaultTab  = 2;
            }
        }
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        // Setting the limit to the page count keeps every child fragment alive instead of
        // recreating pages on swipe.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                onPageActionStatics();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabStrip.setViewPager(viewPager);
        // Example: a non-goddess user without the live tab has 2 pages, so "LIVE" (2) is not
        // applied and the pager stays on its first page.
        if (defaultTab < fragments.size()) {
            viewPager.setCurrentItem(defaultTab);
        }
        // Rounds the indicator corners with 2dp converted to pixels.
        tabStrip.setIndicatorRound(CommonUtils.dpToPx(getContext(), 2.0F));
        if(isGoddess){      //女神
            publishButton.setVisibility(View.VISIBLE);
        }

    }

    private void onPageActionStatics() {
        // Only pages 0 and 1 report an event; other pages report nothing.
        int index= viewPager.getCurrentItem();
            if(index==0)
                EventReporter.reportEvent(EventPage.Page, TrackPage.gc_tuijian);
            else if(index==1 )
                EventReporter.reportEvent(EventPage.Page, TrackPage.gc_dongtai);
        }



    /**
     * Stores the tab info under the same key that initEventAndData reads back.
     */
    public static HomeFragment newInstance(TopTabInfoBean tab) {
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("top_tab_info", tab);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }
}
