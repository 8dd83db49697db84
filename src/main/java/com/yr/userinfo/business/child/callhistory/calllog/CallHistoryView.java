/*
 * Callbacks the call log presenter uses to update its screen: replace or append rows, end a
 * refresh, set the load-more footer state, toggle the first-load loader, and show the empty state.
 */
package com.yr.userinfo.business.child.callhistory.calllog;

import com.yr.base.mvp.IView;
import com.yr.userinfo.bean.GetCallListsItemResp;

import java.util.List;

public interface CallHistoryView extends IView {
    void showData(List<GetCallListsItemResp.CallListsItem> list);
    void appendData(List<GetCallListsItemResp.CallListsItem> list);
    void finishRefresh();
    void showLoadMoreEnd();
    void showLoadMoreComplete();
    void showLoadMoreFailed();
    void showInitLoadingView();
    void hideInitLoadingView();
    void showDataEmpty();
}
