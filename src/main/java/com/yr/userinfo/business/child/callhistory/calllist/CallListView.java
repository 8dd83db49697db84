package com.yr.userinfo.business.child.callhistory.calllist;

import com.yr.base.mvp.IView;
import com.yr.userinfo.bean.GetCallListsItemResp;

import java.util.List;

public interface CallListView extends IView {
    /**
     * showData replaces the whole list. appendData adds rows to the end for later pages.
     */
    void showData(List<GetCallListsItemResp.CallListsItem> respData);

    void appendData(List<GetCallListsItemResp.CallListsItem> respData);

    void showInitLoadingView();

    void hideInitLoadingView();

    void showDataEmpty();

    void finishRefresh();

    /**
     * Complete keeps load-more active for further pages, while End stops it. Failed offers a
     * retry on tap.
     */
    void showLoadMoreComplete();

    void showLoadMoreEnd();

    void showLoadMoreFailed();
}
