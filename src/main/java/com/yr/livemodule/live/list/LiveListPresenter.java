/*
 * Page-loading contract the list fragment drives, each call keyed by its parent id.
 */
package com.yr.livemodule.live.list;

import com.yr.base.mvp.IPresenter;

public interface LiveListPresenter extends IPresenter {
    void loadFirstPage(String parentId);
    void refreshList(String parentId);
    void loadMore(String parentId);
}
