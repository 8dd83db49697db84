/*
 * Hosts a two-page call history screen. It sets the title bar, builds one CallHistoryFragment and
 * one CallListFragment, and hands them with the tab titles to CallPagerAdapter on a ViewPager. The
 * tab strip is then bound to that pager, so tapping a tab and swiping select the same page. The
 * activity has no presenter of its own, and the CallListFragment page creates its own.
 */
package com.yr.userinfo.business.child.callhistory;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.CommonUtils;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.uikit.TopBarView;
import com.yr.userinfo.R;
import com.yr.userinfo.business.child.callhistory.calllist.CallListFragment;
import com.yr.userinfo.business.child.callhistory.calllog.CallHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCallActivity extends YRBaseActivity {

    String[] tabTitles = new String[]{"未接通", "已接通"};

    private ViewPager viewPager;

    private PagerSlidingTabStripUser tabBar;

    private CallPagerAdapter pagerAdapter;

    private List<BaseFragment> fragments;

    private CallListFragment answeredFragment;

    private CallHistoryFragment missedFragment;

    private TopBarView topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_mycall;
    }

    @Override
    protected IPresenter initPresenter() {
        // Returns null because the screen itself fetches nothing.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
    }

    public void initView() {
        getIntent();

        tabBar = (PagerSlidingTabStripUser) findViewById(R.id.tab_bar);
        topBar = findViewById(R.id.title_layout);
        topBar.setTitle("我的通话");

        viewPager = (ViewPager) this.findViewById(R.id.vp_coupon_fragment_pager);

        answeredFragment = new CallListFragment();
        missedFragment = new CallHistoryFragment();

        // Tab order follows tabTitles: missed calls first, answered calls second
        fragments = new ArrayList<>();
        fragments.add(missedFragment);
        fragments.add(answeredFragment);

        // Fragments and titles are matched by index, so both must have the same length; here each
        // has two entries.
        pagerAdapter = new CallPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // The 2 dp indicator corner radius is converted to pixels for the current screen density.
        tabBar.setIndicatorRound(CommonUtils.dpToPx(this, 2.0F));
        tabBar.setTabSelectTextColor(Color.parseColor("#222222"));
        // Bound after setAdapter so the strip finds a pager that already has its pages and titles.
        tabBar.setViewPager(viewPager);

    }

    /**
     * Serves the fragment instances built by the activity by position instead of creating new ones
     * in getItem. The list and title array are kept by reference, not copied.
     */
    public static class CallPagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        private String[] titles;

        public CallPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of an exception.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles array must cover every page position, or this index throws
            // ArrayIndexOutOfBoundsException.
            return titles[position];
        }
    }

}
