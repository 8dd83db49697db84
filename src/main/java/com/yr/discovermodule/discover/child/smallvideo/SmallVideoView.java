/*
 * Callbacks the presenter drives: showVideos receives each non-empty page, showLoadMoreComplete
 * ends every page load, and the other methods take a list position.
 */
package com.yr.discovermodule.discover.child.smallvideo;

import com.yr.base.mvp.IView;
import com.yr.usermanager.model.RecommendVideo;

import java.util.ArrayList;

public interface SmallVideoView extends IView {

    void showVideos(ArrayList<RecommendVideo> recommendVideoArrayList);

    void updateLikeState(int position,boolean isLike);

    void updateFollowState(int position, boolean isFollow);

    void onPaySuccess(int position);

    void showLoadMoreComplete();
}
