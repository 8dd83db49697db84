/*
 * Actions the movie list screen asks for: first load, refresh, next page.
 */
package com.yr.privatemodule.movielist;

import com.yr.base.mvp.IPresenter;

public interface MovieListPresenter extends IPresenter {

    public void init();

    public void refreshData();

    public void getMoreData();
}
