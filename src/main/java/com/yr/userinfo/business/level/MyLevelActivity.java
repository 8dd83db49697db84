/*
 * Hosts two level pages in a ViewPager with a tab strip: UserLevelFragment at index 0 and
 * GoddessLevelFragment at index 1. Both are built from the same UserGradeInfo, taken from the
 * intent extra "user_level_info" or from saved state. LevelPagerAdapter serves the fragments from
 * the list and asks each one for its tab title. After setup the pager opens on the goddess page
 * when the session user is a goddess and on the user page otherwise, and the back button finishes
 * the activity.
 */
package com.yr.userinfo.business.level;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.CommonUtils;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.user.UserSession;
import com.yr.userinfo.index.UserGradeInfo;
import com.yr.userinfo.R;

import java.util.ArrayList;
import java.util.List;

public class MyLevelActivity extends YRBaseActivity implements View.OnClickListener {

    private PagerSlidingTabStripUser tabBar;
    private ViewPager viewPager;
    private ImageView backButton;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Serves pages straight from the list it was given, holding that same list object, so page
     * order equals list order.
     */
    public static class LevelPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public LevelPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragments = list;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return fragments == null ? 0 : fragments.size();
        }

        /**
         * Only the two known fragment types supply a title; any other fragment gets an empty tab
         * label.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            Fragment fragment = fragments.get(position);
            if (fragment instanceof UserLevelFragment) {
                return ((UserLevelFragment) fragment).getTitle();
            }

            if (fragment instanceof GoddessLevelFragment) {
                return ((GoddessLevelFragment) fragment).getTitle();
            }

            return "";
        }
    }

    private LevelPagerAdapter pagerAdapter;


    UserGradeInfo levelInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_my_level;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        levelInfo = (UserGradeInfo) getIntent().getSerializableExtra("user_level_info");
        // When saved state holds it, its value replaces the intent extra.
        if (savedInstanceState != null && savedInstanceState.containsKey("user_level_info")) {
            levelInfo = (UserGradeInfo) savedInstanceState.getSerializable("user_level_info");
        }

        tabBar = (PagerSlidingTabStripUser) findViewById(R.id.tab_bar);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);

        // The order of these adds fixes the indices, 0 for the user page and 1 for the goddess
        // page, and the setCurrentItem choice below depends on it.
        fragments.add(UserLevelFragment.newInstance(levelInfo));
        fragments.add(GoddessLevelFragment.newInstance(levelInfo));
        pagerAdapter = new LevelPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        tabBar.setViewPager(viewPager);
        tabBar.setIndicatorRound(CommonUtils.dpToPx(mContext, 2.0F));
        // Keeping as many offscreen pages as there are fragments (2) keeps both pages alive while
        // either one is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        // This listener only logs scroll events; a change of selected page does nothing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                Log.d("HomeFragment", "onPageScrolled i=" + i+"i1"+i1);
            }
            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("HomeFragment", "onPageScrollStateChanged");
            }
        });

        // The start page follows the session user's goddess flag.
        if (UserSession.getInstance(mContext).getUserInfo().isGoddess()) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View view) {
        // The id check limits finishing to the back button.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }
}
