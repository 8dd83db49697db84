/*
 * Callbacks the presenter uses to move the post list screen between loading, empty and loaded
 * states.
 */
package com.yr.userinfo.profile.trend.adapter.item;

import com.yr.base.mvp.IView;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.List;

public interface UserImageView extends IView {
    void showDynamicList(List<GetUserDynamicDataRespBean.UserDynamicData> list);

    void hideInitLoadingView();

    void showDataEmpty();

    void showInitLoadingView();
}
