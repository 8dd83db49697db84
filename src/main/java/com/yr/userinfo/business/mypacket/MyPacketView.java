/*
 * Callbacks the wallet presenter uses to show the balances as strings and to switch between the
 * loading, loaded and failed states.
 */
package com.yr.userinfo.business.mypacket;

import com.yr.base.mvp.IView;

public interface MyPacketView extends IView {
    void setMakeFriendMili(String number);

    void setLiveMili(String number);

    void setMibiNumber(String number);

    void hideInitLoadingView();

    void showInitFailedView(String message);

    void showInitLoadingView();
}
