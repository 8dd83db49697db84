/*
 * Hosts the live room's user lists as tabbed pages in a bottom dialog. newInstance packs the
 * record, anchor and room ids and the anchor and manager flags into arguments. initEventAndData
 * reads them, letting saved state override, then initView builds the page fragments, picks which
 * to show by role and gives them to a ViewPager tied to the tab strip. Every page gets a callback
 * that dismisses this dialog, and onSaveInstanceState writes the same keys back so a recreated
 * dialog rebuilds the same tabs.
 */
package com.yr.agora.liveroom.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yr.agora.R;
import com.yr.agora.liveroom.userlist.LiveManagerListFragment;
import com.yr.agora.ui.liveroom.userlist.LiveRoomRankFragment;
import com.yr.agora.liveroom.userlist.LiveRoomUserListFragment;
import com.yr.agora.liveroom.userlist.LiveRoomUserListFragment2;
import com.yr.agora.ui.liveroom.userlist.LiveRoomOnlineUserListFragment;
import com.yr.base.mvp.BaseDialogFragment;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.tool.CommonUtils;
import com.yr.uikit.PagerSlidingTabStripUser;

import java.util.ArrayList;
import java.util.List;

public class UserListDialog extends BaseDialogFragment implements View.OnClickListener {
    private String recordId;
    private String anchorId;
    private String roomId;
    private boolean isAnchor;
    private boolean isManager;

    /**
     * Tab容器
     */
    private PagerSlidingTabStripUser tabStrip;

    /**
     * Tab对应的View Pager
     */
    private ViewPager viewPager;

    /**
     * Pages in tab order; the pager adapter holds this same list, so its order sets each tab's
     * position and title.
     */
    private ArrayList<BaseFragment> fragments;

    /**
     * Adapter
     */
    private UserListPagerAdapter pagerAdapter;

    // The online, muted and rank lists are LiveRoomOnlineUserListFragment, LiveRoomUserListFragment2
    // and ui's LiveRoomRankFragment in the tree.
    private LiveRoomUserListFragment2 muteFragment;
    private LiveManagerListFragment managerFragment;
    private LiveRoomOnlineUserListFragment onlineFragment;
    private LiveRoomRankFragment rankFragment;
    private LiveRoomUserListFragment blacklistFragment;

    /**
     * The five argument keys here must stay identical to those read in initEventAndData and
     * written in onSaveInstanceState.
     */
    public static UserListDialog newInstance(String recordId, String anchorId, boolean isAnchor, String roomId, boolean isManager) {
        Bundle bundle = new Bundle();
        bundle.putString("live_room_record_id", recordId);
        bundle.putString("live_room_anchor_id", anchorId);
        bundle.putBoolean("live_room_is_anchor", isAnchor);
        bundle.putString("live_room_id", roomId);
        bundle.putBoolean("live_room_is_manager", isManager);
        UserListDialog dialog = new UserListDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    /**
     * Builds all five page fragments whatever the role, though only the ones added to fragments
     * below are shown.
     */
    private void initView() {
        tabStrip = mRootView.findViewById(R.id.tab_view);
        viewPager = mRootView.findViewById(R.id.view_pager);
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        rankFragment = LiveRoomRankFragment.newInstance(anchorId, recordId, isAnchor, roomId, isManager);
        onlineFragment = LiveRoomOnlineUserListFragment.newInstance(recordId, 1, isAnchor, roomId, isManager, anchorId);
        managerFragment = LiveManagerListFragment.newInstance(recordId, roomId);
        muteFragment = LiveRoomUserListFragment2.newInstance(recordId, 2, isAnchor, roomId, isManager);
        blacklistFragment = LiveRoomUserListFragment.newInstance(recordId, 3, isAnchor, roomId, isManager);
        // Titles are stored on each fragment and read back by getPageTitle for the tab strip.
        rankFragment.setTitle("日榜");
        onlineFragment.setTitle("在线观众");
        managerFragment.setTitle("管理员");
        muteFragment.setTitle("禁言列表");
        blacklistFragment.setTitle("黑名单");
        //设置结束回调
        rankFragment.setDialogShownListener(new LiveRoomRankFragment.OnDialogShownListener() {
            @Override
            public void onDialogShown() {
                dismiss();
            }
        });
        onlineFragment.setDialogShownListener(new LiveRoomUserListFragment2.DialogShownListener() {
            @Override
            public void onDialogShown() {
                dismiss();
            }
        });

        managerFragment.setDismissListener(new LiveManagerListFragment.ManagerListDismissListener() {
            @Override
            public void onDismissed() {
                dismiss();
            }
        });

        muteFragment.setCallback(new LiveRoomUserListFragment2.DialogShownListener() {
            @Override
            public void onDialogShown() {
                dismiss();
            }
        });

        blacklistFragment.setDismissListener(new LiveRoomUserListFragment.UserListDismissListener() {
            @Override
            public void onDismissed() {
                dismiss();
            }
        });

        // Rank and online are always present. An anchor gets rank, online, manager, mute and
        // blacklist, 5 tabs. A manager who is not the anchor gets rank, online and mute, 3 tabs.
        // Any other viewer gets 2. The !isAnchor test keeps muteFragment from being added twice
        // when both flags are true.
        fragments.add(rankFragment);
        fragments.add(onlineFragment);

        if (isManager && !isAnchor) {
            fragments.add(muteFragment);
        }

        if (isAnchor) {
            fragments.add(managerFragment);
            fragments.add(muteFragment);
            fragments.add(blacklistFragment);
        }

        // Pages live inside this dialog fragment, so they are attached through the child fragment
        // manager.
        pagerAdapter = new UserListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setIndicatorRound(CommonUtils.dpToPx(getContext(), 2.0F));
        // Setting the limit to the page count keeps every page alive while swiping; with 5 tabs,
        // none is torn down.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.agora_dialog_liveroom_userlist;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (null != bundle) {
            recordId = bundle.getString("live_room_record_id");
            anchorId = bundle.getString("live_room_anchor_id");
            isAnchor = bundle.getBoolean("live_room_is_anchor");
            roomId = bundle.getString("live_room_id");
            isManager = bundle.getBoolean("live_room_is_manager");
        }

        // Saved state is read after the arguments, so on recreation it wins for every key both
        // hold.
        if (null != savedInstanceState) {
            recordId = savedInstanceState.getString("live_room_record_id");
            anchorId = savedInstanceState.getString("live_room_anchor_id");
            isAnchor = savedInstanceState.getBoolean("live_room_is_anchor");
            roomId = savedInstanceState.getString("live_room_id");
            isManager = savedInstanceState.getBoolean("live_room_is_manager");
        }
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("live_room_record_id", recordId);
        outState.putString("live_room_anchor_id", anchorId);
        outState.putBoolean("live_room_is_anchor", isAnchor);
        outState.putString("live_room_id", roomId);
        outState.putBoolean("live_room_is_manager", isManager);
    }

    /**
     * Serves the prebuilt page fragments by position rather than creating them on demand.
     */
    public class UserListPagerAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> pageFragments;

        public UserListPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            pageFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of a crash.
            return pageFragments == null ? 0 : pageFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageFragments.get(position).getTitle();
        }
    }

    /**
     * Anchors the dialog at the bottom of the screen.
     */
    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getLayoutWidth() {
        return 1.0f;
    }
}
