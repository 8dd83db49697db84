/*
 * Defines the MVP contract for the nearby-user list: the presenter loads pages on init, refresh
 * and load-more, and the View shows loading, failure, empty, replaced or appended lists, and
 * load-more outcomes.
 */
package com.yr.messagecenter.business.nearby;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.IView;
import com.yr.messagecenter.business.nearby.view.NearbyUserItem;

import java.util.ArrayList;

public interface NearbyContract {

    interface View extends IView {

        void showDataEmpty();

        void showInitFailedView(String msg);

        void showInitLoadingView();

        void hideInitLoadingView();

        /**
         * Replaces the whole list, unlike showByAddMoreList, which appends.
         */
        void showList(ArrayList<NearbyUserItem> nearbyUserListRespBeans);

        void showLoadMoreComplete();

        void showLoadMoreEnd();

        void showLoadMoreFailed();

        void finishRefresh();

        void showByAddMoreList(ArrayList<NearbyUserItem> moreList);
    }

    interface Presenter extends IPresenter {

        void getMoreData();

        void init();

        void refreshData();
    }
}
