/*
 * Actions the video fragment triggers: first load, refresh, next page, deletion.
 */
package com.yr.discovermodule.discover.child.video;

import com.yr.base.mvp.IPresenter;

public interface VideoPresenter extends IPresenter {
    void init();

    void refreshData();

    void getMoreData();

    void deleteVideo(int videoId, int position);
}
