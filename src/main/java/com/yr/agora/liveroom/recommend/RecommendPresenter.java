/*
 * Contract the recommend dialog uses to request recommended anchors for an anchor.
 */
package com.yr.agora.liveroom.recommend;

import com.yr.base.mvp.IPresenter;

public interface RecommendPresenter extends IPresenter {
    void loadRecommend(String anchorId);
}
