/*
 * Callbacks MemberPresenterImpl drives: end the refresh, and render the top member and the member
 * list.
 */
package com.yr.agora.guard.team.member;

import com.yr.agora.bean.FansMemberInfoBean;
import com.yr.base.mvp.IView;

import java.util.List;

public interface MemberView extends IView {
    void finishRefresh();

    void showMembers(FansMemberInfoBean week_topBean, List<FansMemberInfoBean> fans_list);
}
