/*
 * Callbacks the recommend presenter uses to move the dialog between loading, failed and grid
 * states.
 */
package com.yr.agora.liveroom.recommend;

import com.yr.agora.bean.LeaveRecommendAnchorBean;
import com.yr.base.mvp.IView;

import java.util.List;

public interface RecommendView extends IView {
    void showInitLoadingView();

    void showInitFailedView(String msg);

    void hideInitLoadingView();

    void showRecommends(List<LeaveRecommendAnchorBean> items);
}
