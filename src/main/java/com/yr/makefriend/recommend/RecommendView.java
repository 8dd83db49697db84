/*
 * Screen states the recommend presenter switches between: initial loading, empty, failed with a
 * message, the user list, and an SVGA asset name for the action button.
 */
package com.yr.makefriend.recommend;

import com.yr.base.mvp.IView;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;

import java.util.List;

public interface RecommendView extends IView {
    void showInitLoadingView();

    void hideInitLoadingView();

    void showDataEmpty();

    void showInitFailedView(String message);

    void showRecommendList(List<GetRecommendUserListRespBean.ListsBean> listsBeans);

    void showButtonSvga(String  buttonSvgaName);
}
