/*
 * Drives the main screen's bottom tab bar: it builds the tab list from server settings, keeps the
 * adapter's highlight in step, and swaps one content fragment per tab into the content container.
 * Each tab's fragment is created lazily on its first show, or recovered from the fragment manager
 * using the tab's type code as tag, and is then kept in a field. Settings stored by applySettings
 * reach only newly created Home and Live fragments, as arguments, so applySettings should run
 * before those tabs are first shown. currentTab and currentFragment record what showFragment last
 * committed.
 */
package com.yr.main.tab.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.MainActivity;
import com.yr.home.HomeFragment;
import com.yr.home.view.IndexView;
import com.yr.main.tab.model.TabType;
import com.yr.livemodule.live.LiveFragment;
import com.yr.main.bean.MainIndexBottomTabSettingBean;
import com.yr.messagecenter.business.SessionListFragment;
import com.yr.userinfo.index.PersonalFragment;
import com.yr.usermanager.model.TabInfoAppendBean;
import com.yr.usermanager.model.TopTabInfoBean;
import com.yxxinglin.xzid191650.R;

import java.util.ArrayList;
import java.util.List;

public class MainTabController {

    private MainActivity activity;
    private RecyclerView tabRecycler;
    private BottomTabAdapter tabAdapter;

    private Fragment currentFragment;
    private TabType currentTab;
    private HomeFragment homeFragment;
    private LiveFragment liveFragment;
    private SessionListFragment messageFragment;
    private PersonalFragment personalFragment;

    /**
     * Top-tab settings copied from the last applySettings bean. They stay null if the bean was
     * null and are read only when a Home or Live fragment is first created.
     */
    private TopTabInfoBean indexTopTab;
    private ArrayList<TabInfoAppendBean> indexTopTabAppend;
    private TopTabInfoBean privateTopTab;
    private TopTabInfoBean groupTopTab;
    private TopTabInfoBean liveTopTab;
    private ArrayList<TabInfoAppendBean> liveTopTabAppend;
    private String defaultSubTab;
    private String indexDefaultTab;

    private IndexView mainPageHost;

    public MainTabController(MainActivity activity, IndexView pageHost) {
        this.activity = activity;
        this.mainPageHost = pageHost;
        initTabBar();
    }

    /**
     * Runs from the constructor; applySettings relies on tabRecycler and tabAdapter being set
     * here.
     */
    private void initTabBar() {
        tabRecycler = activity.findViewById(R.id.rv_bottom_tab);
        tabAdapter = new BottomTabAdapter();
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlights the tapped tab at once, then switchTab shows its page with no
                // sub-tab.
                TabEntry tabEntry = (TabEntry) tabAdapter.getItem(position);
                TabType tabType = tabEntry.getTabType();
                tabAdapter.setSelectedTab(tabType);

                switchTab(tabType, null);
            }
        });
        tabRecycler.setAdapter(tabAdapter);
    }

    /**
     * Rebuilds the bar from the bean and then shows its default tab. With a null bean, or no
     * recognised codes in bottom_tab, all four tabs are used in enum order. Unknown codes are
     * dropped silently, and a duplicated code becomes a duplicated cell.
     */
    public void applySettings(MainIndexBottomTabSettingBean bean) {
        List<TabEntry> tabTypes = new ArrayList<>();
        TabType defaultTab = TabType.Home;
        if (bean != null) {
            // An unknown or missing default_tab yields null here. setSelectedTab then ignores it
            // and switchTab maps it to Home, so for example "FOO" ends on Home.
            defaultTab = TabType.getInstanceByType(bean.getDefault_tab());
            List<String> tabList = bean.getBottom_tab();
            if (tabList != null && !tabList.isEmpty()) {
                for (String s : tabList) {
                    TabType tab = TabType.getInstanceByType(s);
                    if (tab != null) {
                        tabTypes.add(new TabEntry(tab));
                    }
                }
            }

            // Index
            indexTopTab = bean.getIndex_top_tab();
            indexTopTabAppend = bean.getIndex_top_tab_append();

            // 包房
            privateTopTab = bean.getPrivate_top_tab();
            groupTopTab = bean.getGroup_top_tab();
            // 直播
            liveTopTab = bean.getLive_top_tab();
            liveTopTabAppend = bean.getLive_top_tab_append();
            defaultSubTab = bean.getDefault_sub_tab();
            indexDefaultTab = bean.getIndex_default_tab();
        }

        // Only a completely empty result restores the four defaults; for example, bottom_tab
        // ["LIVE","X"] gives a single Live cell.
        if (tabTypes.size() == 0) {
            tabTypes.add(new TabEntry(TabType.Home));
            tabTypes.add(new TabEntry(TabType.Live));
            tabTypes.add(new TabEntry(TabType.Message));
            tabTypes.add(new TabEntry(TabType.Personal));
        }

        // One grid column per tab, so the cells split the bar's width; three tabs give three
        // columns.
        tabRecycler.setLayoutManager(new GridLayoutManager(activity, tabTypes.size()));
        tabAdapter.setNewData(tabTypes);

        tabAdapter.setSelectedTab(defaultTab);
        switchTab(defaultTab, null);
    }

    /**
     * Shows the page for type and passes subTab to the pages that accept one; a null type means
     * Home.
     */
    public void switchTab(TabType type, String subTab) {
        if (type == null) {
            type = TabType.Home;
        }

        switch (type) {
            case Home:
                showHomeTab(subTab);
                break;
            case Live:
                showLiveTab(subTab);
                break;
            case Message:
                showMessageTab(subTab);
                break;
            case Personal:
                // Personal is the only case that also asks the page host to refresh its data, and
                // it does so on every switch to this tab.
                mainPageHost.refreshData();
                showPersonalTab();
                break;
        }

        // 点完后，设置选中变色
        tabAdapter.setSelectedTab(type);
    }

    public TabType getCurrentTab() {
        return currentTab;
    }

    /**
     * Updates only the first entry of that type; if the tab is not in the bar, nothing changes.
     * Any count above zero shows the dot, and the number itself is never drawn.
     */
    public void setTabBadge(TabType tab, int count) {
        List<TabEntry> tabList = tabAdapter.getData();
        for (TabEntry tabEntry : tabList) {
            if (tabEntry.getTabType() == tab) {
                tabEntry.setBadgeCount(count);
                tabAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void showHomeTab(String subTab) {
        TabType tabType = TabType.Home;

        // A fragment found by tag is one the fragment manager already holds, for example after the
        // activity is recreated. It keeps its existing arguments, not the current settings.
        if (homeFragment == null) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tabType.getType());
            if (fragment != null) {
                homeFragment = (HomeFragment) fragment;
            } else {
                homeFragment = new HomeFragment();
                Bundle args = new Bundle();
                args.putString("home_default_select_tab", indexDefaultTab);
                args.putString("make_friend_first_open_default_sub_tab", defaultSubTab);
                args.putSerializable("make_friend_top_tab_info", indexTopTab);
                args.putSerializable("make_friend_append_tab_info_list", indexTopTabAppend);
                args.putSerializable("discover_top_tab_info", groupTopTab);
                args.putSerializable("private_room_top_tab_info", privateTopTab);

                homeFragment.setArguments(args);
            }
        }
        showFragment(homeFragment, tabType);
        // Called on every show, with null when the tab was tapped.
        homeFragment.updateSubTab(subTab);
    }

    private void showLiveTab(String subTab) {
        TabType tabType = TabType.Live;

        if (liveFragment == null) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tabType.getType());
            if (fragment != null) {
                liveFragment = (LiveFragment) fragment;
            } else {
                liveFragment = new LiveFragment();
                // Without a live top-tab config the fragment gets no arguments at all, so
                // defaultSubTab and the append list are not passed either.
                if (liveTopTab != null) {
                    Bundle args = new Bundle();
                    args.putSerializable("live_top_tab_info", liveTopTab);
                    args.putString("live_default_select_tab", defaultSubTab);
                    args.putSerializable("live_append_tab_info_list", liveTopTabAppend);

                    liveFragment.setArguments(args);
                }
            }
        }
        showFragment(liveFragment, tabType);
        liveFragment.updateSubTab(subTab);
    }

    private void showMessageTab(String subTab) {
        TabType tabType = TabType.Message;

        if (messageFragment == null) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tabType.getType());
            if (fragment != null) {
                messageFragment = (SessionListFragment) fragment;
            } else {
                messageFragment = new SessionListFragment();
            }
        }
        showFragment(messageFragment, tabType);
        messageFragment.updateSubTab(subTab);
    }

    private void showPersonalTab() {
        TabType tabType = TabType.Personal;

        if (personalFragment == null) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tabType.getType());
            if (fragment != null) {
                personalFragment = (PersonalFragment) fragment;
            } else {
                personalFragment = new PersonalFragment();
            }
        }
        showFragment(personalFragment, tabType);
    }

    /**
     * Hides the previous page instead of removing it, so each tab keeps its state; a fragment is
     * added under its type tag only on its first show.
     */
    private void showFragment(Fragment fragment, TabType tabType) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Hide current fragment
        if (currentFragment != null && currentFragment != fragment) {
            ft.hide(currentFragment);
        }

        // Show new fragment
        if (!fragment.isAdded()) {
            ft.add(R.id.fl_content, fragment, tabType.getType());
        } else {
            ft.show(fragment);
        }
        // If the activity is finishing, nothing is committed and currentTab and currentFragment
        // keep their old values. commitAllowingStateLoss lets the switch go ahead after state has
        // been saved, though the change may then be missing when state is restored.
        if (!activity.isFinishing()) {
            ft.commitAllowingStateLoss();
            currentTab = tabType;
            currentFragment = fragment;
        }
    }
}
