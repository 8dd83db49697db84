/*
 * Callbacks the presenter uses to update the screen: full-screen loading, failure and empty
 * states, replacing or appending rows, ending a refresh, and reporting load-more completion, end
 * or failure.
 */
package com.yr.makefriend.home.recommend.list.appenduser;

import java.util.ArrayList;

import com.yr.base.mvp.IView;
import com.yr.makefriend.home.recommend.user.RecommendUser;

public interface AppendUserView extends IView {
    public void showInitLoadingView();
    public void showInitFailedView(String error);
    public void showList(ArrayList<RecommendUser> list);
    public void hideInitLoadingView();
    public void showDataEmpty();
    public void finishRefresh();
    public void showLoadMoreComplete();
    public void showLoadMoreFailed();
    public void showLoadMoreEnd();
    public void showByAddMoreList(ArrayList<RecommendUser> list);
}
