/*
 * Hosts a two-tab pager of balance-detail fragments, for gain details and consumption details,
 * under a sliding tab strip. initEventAndData builds the views, fragments and adapter in one pass
 * and then picks the starting tab from the user_roles intent extra. The nested CouponPagerAdapter
 * serves the fragment list and the titles array by the same position, so both must keep the same
 * order and length.
 */
package com.yr.userinfo.business.child.coupon;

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
import com.yr.userinfo.R;
import com.yr.userinfo.balancedetails.BalanceDetailsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取明细与消费明细页面
 */
public class CouponActivity extends YRBaseActivity {

    private ViewPager viewPager;
    private List<BaseFragment> fragments;
    private BalanceDetailsFragment gainFragment;
    private BalanceDetailsFragment consumeFragment;
    private FragmentPagerAdapter pagerAdapter;
    private PagerSlidingTabStripUser tabBar;
    /**
     * Index 0 is the gain tab and index 1 the consumption tab, matching the fragment order built
     * in initView.
     */
    String[] titles = {"获取明细","消费明细"};
    /**
     * Read from the user_roles intent extra, which defaults to 1 when absent; it only picks the
     * starting tab.
     */
    private int userRoles;

    @Override
    protected IPresenter initPresenter() {
        // No presenter is created for this page.
        return null;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_packet_coupon_frgment;
    }
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void initView(){
        userRoles = getIntent().getIntExtra("user_roles", 1);

        tabBar = (PagerSlidingTabStripUser) findViewById(R.id.tab_bar);
        viewPager = (ViewPager) findViewById(R.id.vp_coupon_fragment_pager);
        // Arguments 0 and 1 create the gain and consumption variants in the same order as the
        // titles.
        gainFragment = BalanceDetailsFragment.newInstance(0);
        consumeFragment = BalanceDetailsFragment.newInstance(1);

        fragments = new ArrayList<>();
        fragments.add(gainFragment);
        fragments.add(consumeFragment);

        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager(), fragments,titles);
        viewPager.setAdapter(pagerAdapter);
        tabBar.setIndicatorRound(CommonUtils.dpToPx(this,2.0F));
        tabBar.setTabSelectTextColor(Color.parseColor("#333333"));
        tabBar.setViewPager(viewPager);
        // 角色为1时默认显示获取明细，否则显示消费明细
        if (userRoles == 1){
            // For example, a missing extra gives userRoles 1 and opens tab 0, while a value such
            // as 2 opens tab 1.
            viewPager.setCurrentItem(0);
        }else {
            viewPager.setCurrentItem(1);
        }
    }



    public static class CouponPagerAdapter extends FragmentPagerAdapter{

        private List<BaseFragment> fragments;
        private String[] titles;
        public CouponPagerAdapter(FragmentManager fm, List<BaseFragment> fragments,String[] titles) {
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
            // A null list reports zero pages instead of throwing.
            return fragments == null ? 0 : fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // The titles array must have at least as many entries as the fragment list, because
            // position runs up to getCount.
            return titles[position];
        }
    }

}
