/*
 * Panel inside PKArenaActivity for choosing an anchor to challenge in a designated PK. It pages
 * between two anchor lists built with PkAppointFragment.newInstance(1) and newInstance(2) in a
 * ViewPager with a tab strip. Choosing an anchor in either page clears the activity's content and
 * opens its matching view with the anchor's name, uid and the label "指定PK". The back button clears
 * the content and returns to the send view.
 */
package com.yr.agora.business.live.liveroom.pk.view.pkdialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yr.agora.R;
import com.yr.agora.business.live.liveroom.pk.view.PKArenaActivity;
import com.yr.agora.business.live.liveroom.pk.view.dialog.PkAppointFragment;
import com.yr.base.mvp.BaseAttachableView;
import com.yr.base.mvp.BaseFragment;
import com.yr.tool.CommonUtils;
import com.yr.uikit.PagerSlidingTabStripUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 指定PK面板
 */
public class AppointPanel extends BaseAttachableView<PKArenaActivity> {


    private ViewPager viewPager;
    private PagerSlidingTabStripUser tabStrip;

    /**
     * Kept between initView calls and cleared there, so a rebuild yields exactly the two pages
     * rather than appending to old ones.
     */
    private ArrayList<BaseFragment> fragments;
    private PkAppointFragment teamAnchorsPanel;
    private PkAppointFragment allAnchorsPanel;

    public AppointPanel(PKArenaActivity mActivity, ViewGroup rootView) {
        super(mActivity, rootView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_pk_appoint;
    }

    @Override
    protected void initView() {

        tabStrip = mView.findViewById(R.id.tab_view);
        viewPager = mView.findViewById(R.id.view_pager);

        if (fragments==null)fragments = new ArrayList<>();
        fragments.clear();

        // The title set on each page is what the tab strip shows, via getPageTitle.
        teamAnchorsPanel = PkAppointFragment.newInstance(1);
        teamAnchorsPanel.setTitle("所有主播");
        // clearContent runs before showMatchingView so the matching view replaces this panel
        // rather than stacking on it.
        teamAnchorsPanel.setInviteListener(new PkAppointFragment.InviteListener() {
            @Override
            public void onInvited(String name, String uid) {
                mActivity.clearContent();
                mActivity.showMatchingView(name, uid, "指定PK");
            }
        });
        mView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.clearContent();
                mActivity.showSendView();
            }
        });

        allAnchorsPanel = PkAppointFragment.newInstance(2);
        allAnchorsPanel.setTitle("战队主播");
        allAnchorsPanel.setInviteListener(new PkAppointFragment.InviteListener() {
            @Override
            public void onInvited(String name, String uid) {
                mActivity.clearContent();
                mActivity.showMatchingView(name, uid, "指定PK");
            }
        });
        mView.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.clearContent();
                mActivity.showSendView();
            }
        });

        fragments.add(teamAnchorsPanel);
        fragments.add(allAnchorsPanel);

        // The adapter keeps this same list reference, and pages come from the activity's support
        // FragmentManager.
        pagerAdapter = new AppointPagerAdapter(mActivity.getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);

        // A 2 dp radius is converted to pixels for the tab indicator's rounded corners.
        tabStrip.setIndicatorRound(CommonUtils.dpToPx(mActivity,2.0f));

        // With two pages, a limit of 2 keeps both pages alive when swiping, so neither list is
        // rebuilt on each switch.
        viewPager.setOffscreenPageLimit(fragments.size());

    }


    private AppointPagerAdapter pagerAdapter;

    /**
     * Serves pages straight from the given list by position; getCount treats a null list as zero
     * pages.
     */
    public static class AppointPagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        public AppointPagerAdapter(@NonNull FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getTitle();
        }
    }

}
