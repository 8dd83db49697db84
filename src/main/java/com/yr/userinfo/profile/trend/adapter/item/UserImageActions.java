/*
 * Declares four presenter calls on top of IPresenter. Each is keyed by an item id or user id,
 * together with a list position or a page number.
 */
package com.yr.userinfo.profile.trend.adapter.item;

import com.yr.base.mvp.IPresenter;

/**
 * What the trends tab asks of its presenter: load a page of trends, like, unlike and delete.
 */
public interface UserImageActions extends IPresenter {

    void updateFollowState(int id, int position);

    void updateNickname(int page, String uid);

    void updatePraiseCount(int dynamic_id, int position);

    void updateCommentCount(int dynamic_id, int position);
}
