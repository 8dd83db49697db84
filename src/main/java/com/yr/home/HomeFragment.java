/*
 * Builds a three-page home pager. initEventAndData reads the tab settings from the arguments and
 * creates the make-friend, discover and private-room fragments in that order. It binds them to the
 * tab strip, then selects a start page. updateSubTab maps a key from SUB_TABS to a page index;
 * keys given before the pager exists wait in pendingSubTab and are applied at the end of setup,
 * where they win over the server default.
 */
package com.yr.home;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.yr.base.adapter.FragmentTabAdapter;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.IPresenter;
import com.yr.privatemodule.index.IndexFragment;
import com.yr.tool.CommonUtils;
import com.yr.uikit.PagerSlidingTabStripUser;
import com.yr.usermanager.model.TabInfoAppendBean;
import com.yr.usermanager.model.TopTabInfoBean;
import com.yxxinglin.xzid191650.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: a pager over 交友 (make friend), 广场 (discover) and the private rooms. Each page
 * gets its own top-tab settings from the arguments.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Sub-tab keys that updateSubTab and home_default_select_tab take, in page order.
     */
    private static final String[] SUB_TABS = {"MAKE_FRIEND", "DISCOVER", "PRIVATE_ROOM"};

    private PagerSlidingTabStripUser tabView;
    private ViewPager viewPager;
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * A sub tab asked for before the pager exists; selected once it does.
     */
    private String pendingSubTab;

    @Override
    protected int getLayoutId() {
        return R.layout.main_fragment_home;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Every value stays null when no arguments were set, and the child fragments then get null
        // settings.
        String defaultSelectTab = null;
        TopTabInfoBean makeFriendTopTab = null;
        String makeFriendDefaultSubTab = null;
        ArrayList<TabInfoAppendBean> makeFriendAppendTabs = null;
        TopTabInfoBean discoverTopTab = null;
        TopTabInfoBean privateRoomTopTab = null;
        if (bundle != null) {
            defaultSelectTab = bundle.getString("home_default_select_tab");
            makeFriendDefaultSubTab = bundle.getString("make_friend_first_open_default_sub_tab");
            makeFriendTopTab = (TopTabInfoBean) bundle.getSerializable("make_friend_top_tab_info");
            // Unchecked cast: whatever Serializable was stored under this key is read back as the
            // list.
            makeFriendAppendTabs = (ArrayList<TabInfoAppendBean>) bundle.getSerializable("make_friend_append_tab_info_list");
            discoverTopTab = (TopTabInfoBean) bundle.getSerializable("discover_top_tab_info");
            privateRoomTopTab = (TopTabInfoBean) bundle.getSerializable("private_room_top_tab_info");
        }

        tabView = mContentView.findViewById(R.id.tab_view);
        viewPager = mContentView.findViewById(R.id.view_pager);

        // Cleared first so that a repeated setup does not append a second set of pages; the order
        // of this list must match SUB_TABS.
        fragments.clear();
        fragments.add(com.yr.makefriend.home.HomeFragment.newInstance(makeFriendTopTab, makeFriendDefaultSubTab, makeFriendAppendTabs));
        com.yr.discovermodule.home.HomeFragment discoverFragment = new com.yr.discovermodule.home.HomeFragment();
        Bundle discoverArgs = new Bundle();
        // A null discover setting is still stored under top_tab_info.
        discoverArgs.putSerializable("top_tab_info", discoverTopTab);
        discoverFragment.setArguments(discoverArgs);
        fragments.add(discoverFragment);
        fragments.add(IndexFragment.newInstance(privateRoomTopTab));

        viewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments));
        // Every page stays alive while another one shows.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabView.setViewPager(viewPager);
        // The tab indicator gets rounded corners of 2 dp, converted to pixels.
        tabView.setIndicatorRound(CommonUtils.dpToPx(getContext(), 2.0F));

        // A sub tab asked for by the intent wins over the server's default.
        String subTab = pendingSubTab != null ? pendingSubTab : defaultSelectTab;
        // Cleared so that an old request is not applied again if setup runs once more.
        pendingSubTab = null;
        updateSubTab(subTab);
    }

    /**
     * Shows the page of the given sub-tab key. Null or empty keeps the current page, an unknown
     * key too.
     */
    public void updateSubTab(String subTab) {
        if (TextUtils.isEmpty(subTab)) {
            return;
        }
        // Example: a call with DISCOVER before setup is stored here, and setup then selects page
        // 1.
        if (viewPager == null) {
            pendingSubTab = subTab;
            return;
        }
        // The loop also stops at fragments.size, so a key never selects a page that was not added.
        // Example: PRIVATE_ROOM matches at i = 2 and shows the third page.
        for (int i = 0; i < SUB_TABS.length && i < fragments.size(); i++) {
            if (SUB_TABS[i].equals(subTab)) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }
}
