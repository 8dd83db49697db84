/*
 * Pairs a view and a presenter for the interaction message list. The presenter loads, refreshes,
 * pages, marks items read, opens posts and clears the list. The view answers with loading, list,
 * paging and empty-state callbacks.
 */
package com.yr.messagecenter.business.interaction.view;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.IView;
import com.yr.messagecenter.bean.resp.GetInteractionMessageItemResp;

import java.util.ArrayList;

public interface InteractionMesagesContract {

    interface View extends IView {

        void showInitLoadingView();

        void showByAddMoreList(ArrayList<GetInteractionMessageItemResp.InteractionMessageItem> resp);

        void hideInitLoadingView();

        void showInitFailedView(String msg);

        void showList(ArrayList<GetInteractionMessageItemResp.InteractionMessageItem> list);

        void showLoadMoreFailed();

        void showLoadMoreEnd();

        void showLoadMoreComplete();

        void finishRefresh();

        /**
         * Marks the row at this adapter position as read and redraws the list.
         */
        void updateReadStatusByPostion(int position);
        void showDataEmpty();
    }

    interface Presenter extends IPresenter {

        void init();

        void refreshData();

        void getMoreData();

        void toDynamic(int postid);

        void toVoide(int postid);

        void readInteractionById(int id,int postions);

        void clenInteractionList();
    }

}
