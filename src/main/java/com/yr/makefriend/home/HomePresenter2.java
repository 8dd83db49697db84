/*
 * Builds the home screen's tab list, picks which tab opens first, and then shows or hides a
 * promotional tip image based on flags of the session user. The tabs are always three fixed
 * fragments, then an optional web tab, then any appended user-list fragments; the whole list and a
 * start index go to the view in one showTabs call. The tip can be removed in three ways: by a weak
 * handler eight seconds after construction, by setHidden when the non-VIP tip is up, or by the
 * result of the daily sign claim in onMiZuVipClick.
 */
package com.yr.makefriend.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.yr.base.WebFragment;
import com.yr.base.mvp.BaseFragment;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.makefriend.R;
import com.yr.makefriend.api.FriendRequests;
import com.yr.makefriend.prefs.FriendPagePrefs;
import com.yr.makefriend.tab.FriendTab;
import com.yr.makefriend.home.recommend.list.appenduser.AppendUserFragment;
import com.yr.makefriend.home.focus.FocusFragment;
import com.yr.makefriend.home.newuser.UserListFragment;
import com.yr.makefriend.home.recommend.user.RecommendFragment;
import com.yr.uikit.handler.WeakHandler;
import com.yr.user.UserSession;
import com.yr.usermanager.model.TabInfoAppendBean;
import com.yr.usermanager.model.TopTabInfoBean;

import java.util.ArrayList;

public class HomePresenter2 extends BasePresenter<HomeView> implements HomePresenter {
    /**
     * Set only when the non-VIP tip is shown in loadTabInfo; setHidden reads it and clears it so
     * the tip is hidden once.
     */
    private Boolean mizuTipShown = false;
    /**
     * Reused across calls; loadTabInfo clears it first so reloading the tabs does not stack
     * duplicates.
     */
    private ArrayList<BaseFragment> tabs = new ArrayList<>();

    /**
     * Holds the presenter weakly, so a delayed message cannot keep a finished presenter alive; any
     * message it receives hides the tip without checking its code.
     */
    private WeakHandler refreshHandler = new WeakHandler<HomePresenter2>(this) {
        @Override
        public void handleMessage(Message msg) {
            HomePresenter2 parent = mWeakReferenceObject.get();
            if (parent != null) {
                parent.getView().hideTip();
            }
        }
    };

    @SuppressLint("HandlerLeak")
    HomePresenter2(Context context, HomeView view) {
        super(context, view);

        // 8 * 1000 = 8000 ms, so the tip is hidden eight seconds after creation, whether or not
        // one was shown.
        refreshHandler.sendEmptyMessageDelayed(100, 8 * 1000);
    }

    @Override
    public void setHidden(boolean hidden) {
        if (mizuTipShown) {
            mizuTipShown = false;
            mView.hideTip();
        }
    }

    @Override
    public void onMiZuVipClick() {
        // The response passes through RespTransformers.dataCheck before reaching the observer,
        // which decides whether handleResult or handleException runs.
        FriendRequests.claimDailySign()
                .map(RespTransformers.<Void>dataCheck())
                .subscribeWith(new ResultObserver<Void>(mView) {
                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMessage) {
                        // The tip is removed only when the failure carries an error code; failures
                        // without one leave it on screen.
                        if (!TextUtils.isEmpty(errorCode)) {
                            HomePresenter2.this.mView.hideTip();
                        }
                    }

                    @Override
                    public void handleResult(Void aVoid) {
                        HomePresenter2.this.mView.hideTip();
                        HomePresenter2.this.mView.toastMessage("签到成功");
                    }
                });
    }

    @Override
    public void loadTabInfo(TopTabInfoBean topTabInfoBean, String currentTab, ArrayList<TabInfoAppendBean> tabAppendBeans) {
        // The first three entries fix positions 0, 1 and 2, which the default index of 1 relies
        // on.
        tabs.clear();
        tabs.add(new FocusFragment());
        tabs.add(new RecommendFragment());
        tabs.add(new UserListFragment());

        // This flag suppresses the live web tab below and returns before any tip logic runs.
        boolean isGoddess = UserSession.getInstance(mContext).getUserInfo().isGoddess();

        // Stays 1, the RecommendFragment slot, when topTabInfoBean is null or no tab title matches
        // the default type.
        int index = 1;
        if (topTabInfoBean != null) {
            // Only status 1 turns on the live web tab, and only for users who are not goddesses.
            boolean showLiveTab = 1 == topTabInfoBean.getStatus();

            if (showLiveTab && !isGoddess) {
                BaseFragment webFragment = WebFragment.newInstance(topTabInfoBean.getUrl());
                webFragment.setTitle(FriendTab.LIVE.getName());
                tabs.add(webFragment);
            }

            String defaultTab;

            // the first time the page is opened the given tab is kept, afterwards the server's default is used
            if (FriendPagePrefs.isFriendPageOpened(mContext)) {
                defaultTab = topTabInfoBean.getDefault_tab();
            } else {
                defaultTab = currentTab;
                FriendPagePrefs.markFriendPageOpened(mContext);
            }

            // Maps each tab title to a FriendTab by name and compares its type with defaultTab; a
            // later match overwrites an earlier one. Appended tabs are added after this loop, so
            // they can never be the start tab. Every title must be non-null here because toString
            // is called on it.
            for (int i = 0; i < tabs.size(); i++) {
                CharSequence title = tabs.get(i).getTitle();
                FriendTab friendTab = FriendTab.getInstanceByName(title.toString());
                if (friendTab != null && friendTab.getType().equals(defaultTab)) {
                    index = i;
                }
            }
        }

        // Each appended bean becomes one AppendUserFragment, built from its show style and id and
        // titled with its title, in list order after the fixed tabs.
        if (tabAppendBeans != null) {
            for (int i = 0; i < tabAppendBeans.size(); i++) {
                TabInfoAppendBean tabInfoAppendBean = tabAppendBeans.get(i);
                int show_style = tabInfoAppendBean.getShow_style();
                String module_id = tabInfoAppendBean.getId();
                String name = tabInfoAppendBean.getTitle();
                BaseFragment fragment = AppendUserFragment.newInstance(show_style, module_id);
                fragment.setTitle(name);
                tabs.add(fragment);
            }
        }

        // The tabs are shown before the tip decision, so goddess users still get their tabs when
        // the method returns early.
        mView.showTabs(tabs, index);

        if (isGoddess) {
            return;
        }

        // A VIP who has not taken the rice day gift sees the "get" tip, a VIP who has sees none,
        // and a non-VIP sees the "open" tip with mizuTipShown set so setHidden can remove it
        // later.
        if (UserSession.getInstance(mContext).getUserInfo().isMiZuVip()) {
            if (!UserSession.getInstance(mContext).getUserInfo().isRice_day_gift()) {
                mView.showTipImage(R.drawable.makefriend_icon_mizutip_get);
            } else {
                mView.hideTip();
            }
        } else {
            mizuTipShown = true;
            mView.showTipImage(R.drawable.makefriend_icon_mizutip_open);
        }
    }
}
