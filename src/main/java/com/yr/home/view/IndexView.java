/*
 * Extends IPresenter, so whatever implements it is a presenter; callers reach init, refresh and
 * load through it.
 */
package com.yr.home.view;

import com.yr.base.mvp.IPresenter;

/**
 * What the main screen and its helpers ask of MainIndexPresenter.
 */
public interface IndexView extends IPresenter {

    void init();

    /**
     * Reports the location, "lat,lng", or null when there is none.
     */
    void showMessage(String msg);

    void refreshData();

    void loadData();
}
