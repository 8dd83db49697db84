/*
 * Contract for the new-user list presenter: first load, pull-to-refresh and paged load-more.
 */
package com.yr.makefriend.home.newuser;

import com.yr.base.mvp.IPresenter;

public interface UserListPresenter extends IPresenter {

    /**
     * 初始化请求
     */
    void init();

    /**
     * 刷新
     */
    void refreshData();

    /**
     * 加载更多
     */
    void getMoreData();
}
