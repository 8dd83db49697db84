package com.yr.userinfo.business.personal.knight;

import com.yr.base.mvp.IView;

/**
 * Screen states for first loading the guard list, and its retry.
 */
public interface KnightView extends IView {

    void showInitFailedView(String errTip);

    void showInitLoadingView();

    void hideInitLoadingView();

}
