/*
 * View side of the nearby-list screen: the presenter calls these methods to render a first or
 * appended page and to switch between the loading, empty, failed, refresh and load-more states.
 */
package com.yr.privatemodule.index.nearby;

import com.yr.base.mvp.IView;
import com.yr.privatemodule.business.nearby.view.NearbyUser;

import java.util.ArrayList;

public interface NearbyListView extends IView {

	//显示普通数据
	void showList(ArrayList<NearbyUser> userBeans);

	//显示加载更多的数据
	void showByAddMoreList(ArrayList<NearbyUser> userBeans);

	//显示初始化 loading...
	void showInitLoadingView();

	//隐藏初始化 loading...
	void hideInitLoadingView();

	//显示初始化失败
	void showInitFailedView(String msg);

	//显示数据为空
	void showDataEmpty();

	//完成刷新，收起刷新动画
	void finishRefresh();

	//显示已加载完成
	void showLoadMoreEnd();

	//加载失败
	void showLoadMoreFailed();

	//加载完成
	void showLoadMoreComplete();

}
