/*
 * The presenter contract for the wallet screen; init starts or retries loading the balances.
 */
package com.yr.userinfo.business.mypacket;

import com.yr.base.mvp.IPresenter;

public interface MyPacketPresenter extends IPresenter {
    void init();
}
