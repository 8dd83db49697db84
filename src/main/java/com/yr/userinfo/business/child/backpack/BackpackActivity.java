/*
 * Hosts seven backpack pages in a swipeable pager with a tab strip on top. There is no presenter,
 * and all setup happens in initEventAndData. It builds the fragment list, wraps it in a
 * FragmentTabAdapter on the support fragment manager and attaches that adapter to the ViewPager.
 * It then binds the tab strip to the pager. The order of the add calls fixes the page order, and
 * page 0, the gift page, is shown first.
 */
package com.yr.userinfo.business.child.backpack;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.yr.base.adapter.FragmentTabAdapter;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.DensityUtil;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.userinfo.R;
import com.yr.userinfo.business.child.backpack.fragment.AvatarFrameFragment;
import com.yr.userinfo.business.child.backpack.fragment.BackpackGiftListFragment;
import com.yr.userinfo.business.child.backpack.fragment.ChatDecorFragment;
import com.yr.userinfo.business.child.backpack.fragment.GiftFragment;
import com.yr.userinfo.business.child.backpack.fragment.MedalFragment;
import com.yr.userinfo.business.child.backpack.fragment.MountFragment;
import com.yr.userinfo.business.child.backpack.fragment.PropFragment;

import java.util.ArrayList;
import java.util.List;

public class BackpackActivity extends YRBaseActivity {

    private FragmentTabAdapter pagerAdapter;
    /**
     * Filled once in initEventAndData, so a list index equals a pager page index, and reordering
     * the adds reorders the pages.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private PagerSlidingTabStripUser tabBar;

    /**
     * Returns null because this screen has no presenter; each page loads its own data.
     */
    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_backpack;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        tabBar = findViewById(R.id.tab_bar);

        viewPager = findViewById(R.id.view_pager);
        GiftFragment giftFragment = new GiftFragment();
        MountFragment mountFragment = new MountFragment();
        ChatDecorFragment chatDecorFragment = new ChatDecorFragment();

        BackpackGiftListFragment backpackGiftListFragment = new BackpackGiftListFragment();
        AvatarFrameFragment avatarFrameFragment = new AvatarFrameFragment();
        MedalFragment medalFragment = new MedalFragment();
        PropFragment propFragment = new PropFragment();

        fragments.add(giftFragment);
        fragments.add(mountFragment);
        fragments.add(chatDecorFragment);//聊天装饰
        fragments.add(backpackGiftListFragment);
        fragments.add(avatarFrameFragment);
        fragments.add(medalFragment);
        fragments.add(propFragment);//道具
        // The pager gets its adapter before the tab strip is bound to the pager below.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments);
        // A limit of 1 keeps one page on each side of the visible page alive; with seven pages,
        // moving from page 0 to page 3 leaves page 0 outside that range.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        tabBar.setViewPager(viewPager);
        // dp2px converts 2 dp to pixels for the screen density, for example 6 px at 3x density,
        // and passes that value as the indicator's rounding.
        tabBar.setIndicatorRound(DensityUtil.dp2px(this, 2.0F));
        // Index 0 is the first fragment added, the GiftFragment.
        viewPager.setCurrentItem(0);
        tabBar.setNeedDotTipPosition(0);
    }
}
