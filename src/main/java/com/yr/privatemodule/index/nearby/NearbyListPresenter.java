/*
 * Contract for loading the nearby-user list: the first load, pull-to-refresh and paging.
 */
package com.yr.privatemodule.index.nearby;

import com.yr.base.mvp.IPresenter;

public interface NearbyListPresenter extends IPresenter {

	//初始化数据
	void init();

	//刷新数据
	void refreshData();

	//获取更多数据
	void getMoreData();

}
