/*
 * Callbacks the blacklist presenter drives: first-load loading, failed and empty states, load-more
 * end, complete and failed, replacing or appending rows, and closing pull-to-refresh.
 */
package com.yr.userinfo.blacklist;

import com.yr.base.mvp.IView;
import com.yr.userinfo.bean.BlackListResBean;

import java.util.List;

public interface BlackListView extends IView {


    /**
     * 初始化加载中
     */
    void showInitLoadingView();

    /**
     * 隐藏第一次加载中的View
     */
    void hideInitLoadingView();

    /**
     * 显示第一次加载失败的View
     */
    void showInitFailedView(String msg);


    void showLoadMoreEnd();

    void showLoadMoreComplete();

    void showLoadMoreFailed();

    void showDataEmpty();

    /**
     * Replaces all shown rows.
     */
    void showList(List<BlackListResBean.BlackListItemBean> list);

    /**
     * Appends a page after the shown rows.
     */
    void showMoreList(List<BlackListResBean.BlackListItemBean> list);

    void finishRefresh();

}
