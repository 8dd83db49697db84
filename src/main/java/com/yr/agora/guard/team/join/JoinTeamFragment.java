/*
 * Hosts a tab pager for one anchor with a fans-club page and a guard page, each added only when
 * the app init config enables it. The anchor id and jump flag come from the arguments, are
 * replaced by saved state after recreation, and are saved back in onSaveInstanceState. While
 * registered on EventBus, each IntFlagPair event may move the pager to the second tab. The first
 * event after creation moves it when the jump flag is set; later events move it only for a
 * positive value. Registration in initEventAndData is paired with unregistration in onDestroy.
 */
package com.yr.agora.guard.team.join;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.yr.agora.R;
import com.yr.agora.guard.fans.join.JoinFansFragment;
import com.yr.agora.guard.knight.GuardFragment;
import com.yr.base.BaseBizAppLike;
import com.yr.base.adapter.FragmentTabAdapter;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.event2.IntFlagPair;
import com.yr.tool.DensityUtil;
import com.yr.uikit.PagerSlidingTabStripUser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinTeamFragment extends BaseFragment {

    private ViewPager viewPager;
    /**
     * Stays null when the config disables the fans page, and likewise for guardFragment below.
     */
    private JoinFansFragment fansFragment;
    private GuardFragment guardFragment;

    /**
     * Pages in tab order: fans first, then guard. Index 1 exists only when both pages are enabled,
     * which is why every tab switch checks the size first.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    private String anchorId;
    /**
     * One-shot request to open the guard tab. It is cleared after the first event so later events
     * follow the normal rule.
     */
    private boolean jumpToGuard;

    /**
     * The bundle keys here must match the keys read in initEventAndData and written in
     * onSaveInstanceState.
     */
    public static JoinTeamFragment newInstance(String anchorId, boolean jumpToGuard) {
        JoinTeamFragment fragment = new JoinTeamFragment();
        Bundle args = new Bundle();
        args.putString("anchor_id", anchorId);
        args.putBoolean("jump_to_guard", jumpToGuard);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_fragment_join_team;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            anchorId = bundle.getString("anchor_id");
            jumpToGuard = bundle.getBoolean("jump_to_guard", false);
        }

        // Read after the arguments so restored values win. This keeps an already cleared
        // jumpToGuard from firing again after recreation.
        if (savedInstanceState != null) {
            anchorId = savedInstanceState.getString("anchor_id");
            jumpToGuard = savedInstanceState.getBoolean("jump_to_guard", false);
        }

        EventBus.getDefault().register(this);
        PagerSlidingTabStripUser tabView = mContentView.findViewById(R.id.tab_view);
        viewPager = mContentView.findViewById(R.id.view_pager);

        // Only a config value of exactly 1 adds the page; any other value leaves the tab out.
        if (BaseBizAppLike.getInstance().getAppInitData().getFansclub_config().getOpen_fans() == 1) {
            fansFragment = JoinFansFragment.newInstance(anchorId);
            fragments.add(fansFragment);
        }
        if (BaseBizAppLike.getInstance().getAppInitData().getFansclub_config().getOpen_guard() == 1) {
            guardFragment = GuardFragment.newInstance(anchorId);
            fragments.add(guardFragment);
        }

        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        // The limit equals the page count, so every page stays alive while the other is shown.
        // With two pages the limit is 2.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        tabView.setViewPager(viewPager);
        tabView.setIndicatorRound(DensityUtil.dp2px(mActivity, 2.0f));
        viewPager.setCurrentItem(0);
        tabView.setNeedDotTipPosition(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for any IntFlagPair posted to the default bus while this fragment is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventJoinLoveFansTeamEvent(IntFlagPair event) {
        switchToGuardTab(event.getValue());
    }

    /**
     * With jumpToGuard set, the first event selects index 1 whatever its value. Otherwise a value
     * of 1 selects index 1 and 0 does nothing. If only the guard page is enabled, the size is 1
     * and the guard page is already index 0, so nothing moves.
     */
    private void switchToGuardTab(int userCommand) {
        if (jumpToGuard) {
            jumpToGuard = false;
            if (fragments.size() > 1) {
                viewPager.setCurrentItem(1);
            }
        } else {
            if (userCommand > 0) {
                if (fragments.size() > 1) {
                    viewPager.setCurrentItem(1);
                }
            }
        }
    }

    /**
     * Persists the possibly cleared jumpToGuard, so a consumed jump is not repeated on restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("anchor_id", anchorId);
        outState.putBoolean("jump_to_guard", jumpToGuard);
    }
}
