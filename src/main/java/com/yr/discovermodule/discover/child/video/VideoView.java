/*
 * Callbacks the video presenter drives: replacing, appending or removing grid items, switching the
 * first-load overlay between loading, empty, failed and hidden, and updating the load-more footer
 * and refresh header.
 */
package com.yr.discovermodule.discover.child.video;

import com.yr.base.mvp.IView;
import com.yr.usermanager.model.RecommendVideo;

import java.util.List;

public interface VideoView extends IView {
    void finishRefresh();

    void showVideoList(List<RecommendVideo> items);

    void appendVideos(List<RecommendVideo> items);

    void removeVideo(int position);

    void hideInitLoadingView();

    void showInitLoadingView();

    void showInitFailedView(String msg);

    void showLoadMoreEnd();

    void showLoadMoreComplete();

    void showLoadMoreFailed();

    void showDataEmpty();

}
