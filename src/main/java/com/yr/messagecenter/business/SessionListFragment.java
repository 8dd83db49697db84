/*
 * Hosts the message-center tabs in a ViewPager. The message list and the nearby page are always
 * present, and a game list and a gentry list are added only for goddess users whose statuses allow
 * them. The tab list built in initEventAndData fixes each page's index, and both updateSubTab and
 * the page-view reporting rely on those indices. Page events are reported when the view is set up,
 * when a tab is selected and when the fragment is shown again; showing it again also refreshes the
 * optional lists.
 */
package com.yr.messagecenter.business;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.yr.base.adapter.FragmentTabAdapter;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.TrackPage;
import com.yr.messagecenter.R;
import com.yr.messagecenter.business.gentry.GameListFragment;
import com.yr.messagecenter.business.gentry.GentryListFragment;
import com.yr.messagecenter.business.message.view.MsgCenterFragment;
import com.yr.messagecenter.business.nearby.NearByFragment;
import com.yr.tool.DensityUtil;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.user.UserSession;
import com.yr.usermanager.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class SessionListFragment extends BaseFragment {

    private MsgCenterFragment mMsgCenterFragment;

    /**
     * The order of this list is the tab order. With both optional tabs the indices are 0 messages,
     * 1 nearby, 2 game list and 3 gentry list; with only the gentry tab, it sits at 2.
     */
    private List<BaseFragment> mListFragment = new ArrayList<>();
    /**
     * Stays null when the user does not qualify for this tab, so every use checks for null first.
     */
    private GameListFragment mGameListFragment;
    private NearByFragment mNearByFragment;
    private GentryListFragment mGentryListFragment;
    private ViewPager mViewPager;

    /**
     * Reports a page event only when tab 0 or tab 2 is current; any other index reports nothing.
     */
    private void onPageActionStatics() {

        int currentItem = mViewPager.getCurrentItem();
        if (currentItem == 0) {
            EventReporter.reportEvent(EventPage.Page, TrackPage.xx_xx);
        } else if (2 == currentItem) {
            EventReporter.reportEvent(EventPage.Page, TrackPage.xx_ssq);
        }
    }

    @Override
    protected IPresenter initPresenter() {
        // The container has no presenter of its own; each child tab creates its own.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.msgcenter_session_list_fragment;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        PagerSlidingTabStripUser tabLayout = mContentView.findViewById(R.id.tab_view);
        mViewPager = mContentView.findViewById(R.id.view_pager);

        mMsgCenterFragment = new MsgCenterFragment();
        mListFragment.add(mMsgCenterFragment);


        UserInfo userInfo = UserSession.getInstance(mActivity).getUserInfo();

        boolean isGoddess = userInfo.isGoddess();

        // 发现
        mNearByFragment = new NearByFragment();
        mListFragment.add(mNearByFragment);

        // 玩家
        if (isGoddess && userInfo.getPlayer_status() == 1 && userInfo.getVideo_status() == 1) {
            mGameListFragment = new GameListFragment();
            mListFragment.add(mGameListFragment);
        }

        // 绅士
        if (isGoddess && userInfo.getGentry_status() == 1 && userInfo.getVideo_status() == 1) {
            mGentryListFragment = new GentryListFragment();
            mListFragment.add(mGentryListFragment);
        }


        // The adapter is built after every conditional add, so it receives the final tab list.
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getChildFragmentManager(), mListFragment);

        //第一次加载Tab页面
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(fragmentTabAdapter);

        tabLayout.setViewPager(mViewPager);
        tabLayout.setIndicatorRound(DensityUtil.dp2px(mActivity, 2f));

        mViewPager.setCurrentItem(0);

        // 消息页有新消息小红点
        tabLayout.setNeedDotTipPosition(0);

        // The listener below is attached after setCurrentItem(0), so it never fires for the first
        // tab; this call reports that tab once.
        onPageActionStatics();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            onPageActionStatics();
            // The null checks skip tabs that were never created for this user.
            if (null != mGentryListFragment) {
                mGentryListFragment.init();
            }
            if (null != mGameListFragment) {
                mGameListFragment.init();
            }
        }
    }

    /**
     * Switches to the gentry tab for "GentryList" and to tab 0 for any other non-empty target; a
     * null or empty target is ignored.
     */
    public void updateSubTab(String updateTarget) {

        if (TextUtils.isEmpty(updateTarget)) {
            return;
        }

        if ("GentryList".equals(updateTarget)) {
            // When the gentry tab was not created, the field is null and indexOf returns -1, so
            // the current tab stays as it is.
            int index = mListFragment.indexOf(mGentryListFragment);
            if (index >= 0) {
                mViewPager.setCurrentItem(index);
            }

        } else {
            mViewPager.setCurrentItem(0);
        }

    }
}
