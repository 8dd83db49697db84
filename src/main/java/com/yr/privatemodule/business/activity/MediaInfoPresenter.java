/*
 * Actions a media detail screen asks of its presenter.
 */
package com.yr.privatemodule.business.activity;

import com.yr.base.mvp.IPresenter;

public interface MediaInfoPresenter extends IPresenter {
    void loadMovieInfo(int id);

    void loadImageInfo(int id);

    void loadAnchorRecommendations();
}
