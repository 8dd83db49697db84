/*
 * Presenter contract for the recommend list; init starts the first load.
 */
package com.yr.makefriend.recommend;

import com.yr.base.mvp.IPresenter;

public interface RecommendPresenter extends IPresenter {
    //初始化
    void init();
}
