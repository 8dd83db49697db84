/*
 * Shows the income details in two tabs, Live and MakeFriend, each a MiLiIncomeDetailFragment in a
 * ViewPager with a tab strip above it. The tab to open comes from the launching intent or from
 * saved state. The tab titles come from each fragment's setTitle. The chosen type is written back
 * to the saved state so the same tab reopens after the activity is recreated.
 */
package com.yr.userinfo.business.mypacket.child.mili;

import android.graphics.Color;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.CommonUtils;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.userinfo.R;
import com.yr.userinfo.constant.EntranceType;

import java.util.ArrayList;
import java.util.List;

public class MiLiIncomeDetailActivity extends YRBaseActivity {
    private EntranceType type;

    private PagerSlidingTabStripUser tabStrip;
    private ViewPager viewPager;
    private MiLiIncomePagerAdapter pagerAdapter;
    private List<BaseFragment> pages;

    private MiLiIncomeDetailFragment liveFragment;
    private MiLiIncomeDetailFragment makeFriendFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_mili_income_activity;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The entry tab starts from the intent extra "type". A value saved by onSaveInstanceState
        // overrides it after recreation, and anything other than Live or MakeFriend, including
        // null, falls back to Live.
        type = (EntranceType) getIntent().getSerializableExtra("type");
        if (savedInstanceState != null) {
            type = (EntranceType) savedInstanceState.getSerializable("type");
        }
        if (EntranceType.Live != type && EntranceType.MakeFriend != type) {
            type = EntranceType.Live;
        }
        initView();
    }

    private void initView() {
        tabStrip = findViewById(R.id.tab_view);
        viewPager = findViewById(R.id.view_pager);
        liveFragment = MiLiIncomeDetailFragment.newInstance(EntranceType.Live);
        liveFragment.setTitle(EntranceType.Live.getName());
        makeFriendFragment = MiLiIncomeDetailFragment.newInstance(EntranceType.MakeFriend);
        makeFriendFragment.setTitle(EntranceType.MakeFriend.getName());
        pages = new ArrayList<>();
        pages.add(liveFragment);
        pages.add(makeFriendFragment);
        pagerAdapter = new MiLiIncomePagerAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps both tab fragments retained while the user
        // switches between them, instead of only the adjacent page.
        viewPager.setOffscreenPageLimit(pages.size());
        tabStrip.setIndicatorRound(CommonUtils.dpToPx(mContext, 2.0F));
        tabStrip.setTabSelectTextColor(Color.parseColor("#333333"));
        tabStrip.setViewPager(viewPager);
        // getType() is used directly as the pager index, so it must match the tab's position in
        // pages, where Live was added at 0 and MakeFriend at 1.
        viewPager.setCurrentItem(this.type.getType());
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "type" key that initEventAndData reads back, which is what lets it
        // override the intent extra.
        outState.putSerializable("type", type);
    }
}
