/*
 * Callbacks a settlement presenter uses to drive its tab: refresh header start and stop, loading,
 * empty and failure states, and list replacement.
 */
package com.yr.userinfo.business.mypacket.milijsdetail;

import com.yr.base.mvp.IView;
import com.yr.userinfo.bean.MiLiJSDetailBean;

import java.util.ArrayList;

public interface JsDetailView extends IView {
    void showRefreshing();

    void finishRefresh();

    void hideInitLoadingView();

    void showDataEmpty();

    void showInitFailedView(String errMsg);

    void showInitLoadingView();

    void showList(ArrayList<MiLiJSDetailBean.ListBean> list);
}
