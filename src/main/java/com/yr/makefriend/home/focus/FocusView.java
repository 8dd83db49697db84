/*
 * Calls the focus-page presenter makes on its screen: first-load loading, empty and failed states,
 * the end of pull-refresh, paged load-more outcomes, and showing a whole follow page.
 */
package com.yr.makefriend.home.focus;

import com.yr.base.mvp.IView;
import com.yr.makefriend.bean.FollowPageInfo;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.ArrayList;

//首页关注View
public interface FocusView extends IView {

    //展示空数据
    void showDataEmpty();

    //展示初始化失败布局
    void showInitFailedView(String des);

    //展示初始化的加载布局
    void showInitLoadingView();

    //隐藏加载布局
    void hideInitLoadingView();

    //结束刷新
    void finishRefresh();

    //加载更多
    void showByAddMoreList(ArrayList<GetUserDynamicDataRespBean.UserDynamicData> list);

    //数据加载完毕，没有更多数据
    void showLoadMoreEnd();

    //加载更多数据发生错误
    void showLoadMoreFailed();

    //展示更多加载成功
    void showLoadMoreComplete();

    void showFollowPage(FollowPageInfo followPageInfo);

}
