/*
 * Three paging entry points for one pid: first load, refresh, next page.
 */
package com.yr.makefriend.home.recommend.list.appenduser;

import com.yr.base.mvp.IPresenter;

public interface AppendUserPresenter extends IPresenter {
    void loadUsers(String pid);
    void refreshUsers(String pid);
    void loadMoreUsers(String pid);
}
