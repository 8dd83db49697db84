/*
 * Declares both sides of the gentry list screen, mirroring GameListContract without the
 * call-invite method. The view forwards refresh, load-more and auto-call toggles to the presenter,
 * and the presenter reports back through the loading, empty, failure, list, load-more and
 * button-text callbacks.
 */
package com.yr.messagecenter.business.gentry;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.IView;
import com.yr.messagecenter.bean.GetGentryListRespBean;

import java.util.ArrayList;

public interface GentryListContract {
    interface Presenter extends IPresenter {
        void init();
        void refreshData();

        void getMoreData();

        void changeAutoCallStatus(boolean mIsOpen);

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
