/*
 * List operations, each taking the type that selects the endpoint.
 */
package com.yr.userinfo.balancedetails;

import com.yr.base.mvp.IPresenter;

public interface BalanceDetailsPresenter extends IPresenter {


    void loadData(int type);

    void loadMore(int type);

    void refreshData(int type);

}
