/*
 * Callbacks through which the media presenter hands loaded movie, album or recommendation data, or
 * an empty-state signal, to the screen.
 */
package com.yr.privatemodule.business.activity;

import com.yr.base.mvp.IView;
import com.yr.privatemodule.bean.AnchorRecommendationData;
import com.yr.privatemodule.bean.ImageInfoData;
import com.yr.privatemodule.bean.MovieInfoData;

import java.util.List;

public interface MediaInfoView extends IView {

    void showDataEmpty();

    void showImageInfo(ImageInfoData data);

    void showMovieInfo(MovieInfoData data);

    void showAnchorRecommendations(List<AnchorRecommendationData.ListBean> listBeans);
}
