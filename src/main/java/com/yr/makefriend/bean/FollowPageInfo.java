/*
 * Extends BaseRespBean with three lists that share one page answer. Each getter returns its list
 * as filled, or null.
 */
package com.yr.makefriend.bean;

import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.List;

/**
 * The 关注 sub-tab's page (GET /v1/follow/main): the followed users, the dynamics, and the
 * recommended anchors for a user who follows nobody.
 */
public class FollowPageInfo extends BaseRespBean {

    private List<LiveInfoBean> follow_lists;
    /**
     * recommand_list keeps its spelling; its rows are the same LiveInfoBean type as follow_lists.
     */
    private List<LiveInfoBean> recommand_list;
    /**
     * Rows reuse the UserDynamicData type nested in GetUserDynamicDataRespBean, so dynamics here
     * have the same shape as in that answer.
     */
    private List<GetUserDynamicDataRespBean.UserDynamicData> dynamic_list;

    public List<LiveInfoBean> getFollow_lists() {
        return follow_lists;
    }

    public List<LiveInfoBean> getRecommand_list() {
        return recommand_list;
    }

    public List<GetUserDynamicDataRespBean.UserDynamicData> getDynamic_list() {
        return dynamic_list;
    }
}
