/*
 * Callbacks the presenter uses to switch the dialog between loading, failure and list states and
 * to update the count.
 */
package com.yr.agora.propexchange;

import com.yr.agora.bean.PropExchangeBean;
import com.yr.base.mvp.IView;

public interface PropExchangeView extends IView {
    void showTextPrice(String str);
    void showInitLoadingView();

    void hideInitLoadingView();

    void showInitFailedView(String errMsg);

    void showProps(PropExchangeBean propExchangeBean);
}
