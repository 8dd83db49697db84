/*
 * Declares position-based updates to a trend row's praise state, comment count, nickname and
 * praise count.
 */
package com.yr.userinfo.profile.trend.adapter.item;

import com.yr.base.mvp.IPresenter;

public interface TrendItemView extends IPresenter {
    void updateFollowState(int position,int isPariseState);
    void updateCommentCount(int position,int count);
    void updateNickname(int position,String name);
    void updatePraiseCount(int position,int count);
}
