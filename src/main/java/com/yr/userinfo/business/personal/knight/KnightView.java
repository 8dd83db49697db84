/*
 * Callbacks the presenter uses to show the list load's loading, failed and loaded states.
 */
package com.yr.userinfo.business.personal.knight;

import com.yr.base.mvp.IView;
import com.yr.userinfo.bean.GetGuardListRespBean;

public interface KnightView extends IView {

    void showInitFailedView(String errTip);

    void showInitLoadingView();

    void hideInitLoadingView();

    void showGuardList(GetGuardListRespBean data);

}
