/*
 * Callbacks the recommend presenter uses to drive the fragment: the first-load states (loading,
 * empty, failed), list replacement or appending, the load-more footer states, the refresh
 * indicator and marking an item paid.
 */
package com.yr.discovermodule.discover.child.recommend;

import com.yr.base.mvp.IView;
import com.yr.usermanager.model.RecommendVideo;

import java.util.ArrayList;

public interface RecommendView extends IView {

      void finishRefresh();

      void hideInitLoadingView();

      void showByAddMoreList(ArrayList<RecommendVideo> list);

      void showDataEmpty();

      void showInitFailedView(String msg);

      void showInitLoadingView();

      void showList(ArrayList<RecommendVideo> list);

      void showLoadMoreComplete();

      void showLoadMoreEnd();

      void showLoadMoreFailed();

      void markPaid(int position);

      void setRefreshing(boolean disposed);
}
