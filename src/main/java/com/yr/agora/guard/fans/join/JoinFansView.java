/*
 * Callback through which the join presenter hands club options to the screen.
 */
package com.yr.agora.guard.fans.join;

import com.yr.agora.bean.JoinClubBean;
import com.yr.base.mvp.IView;

import java.util.List;

public interface JoinFansView extends IView {

    void showJoinInfo(List<JoinClubBean> list);
}
