/*
 * Adds one list of LiveInfoBean to BaseRespBean; getLists returns null when the answer had no
 * list.
 */
package com.yr.makefriend.bean;

import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

/**
 * A batch of recommended anchors for the 关注 sub-tab (GET /v1/follow/recommend-lists).
 */
public class FollowRecommendResult extends BaseRespBean {

    private List<LiveInfoBean> lists;

    public List<LiveInfoBean> getLists() {
        return lists;
    }
}
