/*
 * Contract the presenter calls to update the main screen; an implementation turns each call into
 * view changes. The show methods take the parsed reply data, and the loading and failure states
 * come through the init and error calls. Only isStateSaved returns anything; every other method is
 * a one-way callback.
 */
package com.yr.home.view;

import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.base.mvp.IView;
import com.yr.main.bean.HelloGoddessRespBean;
import com.yr.main.bean.MainIndexBottomTabSettingBean;
import com.yr.main.bean.WonderfulRecommendBean;

import java.util.List;

/**
 * The main screen as MainIndexPresenter drives it: the init loading view, the bottom tabs and
 * their badges, the startup popups and the floating live window.
 */
public interface HomeView extends IView {

    void showInitLoadingView();

    void hideInitLoadingView();

    void showInitFailedView(String message);

    void showBottomTabSetting(MainIndexBottomTabSettingBean data);

    void showUnreadCount(int count);

    void selectTab(int position);

    void showUpdateAppInfo(UpdateAppInfoRespBean data);

    void showGoddessList(List<HelloGoddessRespBean.DataBean> data);

    void showWonderfulRecommend(List<WonderfulRecommendBean> data);

    void showDialog(String goddessId, String liveId);

    void onLoadFinished();

    void onRetry();

    void onInitComplete();

    void showHome();

    void loadData();

    void showRecommendEmpty();

    void showNetworkError();

    boolean isStateSaved();

    void refreshData();
}
