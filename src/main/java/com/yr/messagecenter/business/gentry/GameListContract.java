/*
 * Declares both sides of the paginated game list screen. The view forwards refresh, load-more,
 * auto-call toggles and call invites to the presenter, and the presenter answers through the
 * view's loading, empty, failure, list, load-more and button-text callbacks.
 */
package com.yr.messagecenter.business.gentry;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.IView;
import com.yr.messagecenter.bean.GetGentryListRespBean;

import java.util.ArrayList;

public interface GameListContract {
    interface Presenter extends IPresenter {
        void init();
        void refreshData();

        void getMoreData();

        void changeAutoCallStatus(boolean mIsOpen);

        /**
         * Takes the target user's id as a string; GameListFragment converts the item's int id
         * before calling.
         */
        void sendInviteAVChatMsg(String targetUserId);
    }

    interface View extends IView {

        void showInitLoadingView();

        void hideInitLoadingView();

        void showDataEmpty();

        void showInitFailedView(String msg);

        void showList(ArrayList<GetGentryListRespBean.GentryData> gentryDataList);

        void finishRefresh();

        void showByAddMoreList(ArrayList<GetGentryListRespBean.GentryData> gentryDataList);

        void showLoadMoreFailed();

        void showLoadMoreEnd();

        void showLoadMoreComplete();

        void updateBtnAutoCallText(String text);
    }
}
