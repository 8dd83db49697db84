/*
 * Actions the list screen asks of its presenter: first load, refresh, next page and delete.
 */
package com.yr.discovermodule.discover.child.userdynamic2;

import com.yr.base.mvp.IPresenter;

public interface DynamicListPresenter extends IPresenter {
    //上拉加载更多数据
    void getMoreData();
    //初始化数据
    void init();
    //刷新数据
    void refreshData();

    void deleteDynamic(int dynamicId,int pos);
}
