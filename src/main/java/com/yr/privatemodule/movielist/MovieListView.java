/*
 * Callbacks the presenter uses to drive the movie list screen: first-load loading, empty and error
 * states, replacing or appending rows, load-more footer states and ending a refresh.
 */
package com.yr.privatemodule.movielist;

import com.yr.base.mvp.IView;
import com.yr.privatemodule.bean.VideoListResp;

import java.util.List;

public interface MovieListView extends IView {

    void showInitLoadingView();

    void hideInitLoadingView();

    void showDataEmpty();

    void showInitError(String errorMsg);

    void showData(List<VideoListResp.MovieListItemData> dataList);

    void appendData(List<VideoListResp.MovieListItemData> dataList);

    void showLoadMoreComplete();

    void showLoadMoreFailed();

    void showLoadMoreEnd();

    void finishRefresh();
}
