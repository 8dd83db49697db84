/*
 * Pairs a single week_top member with the fans_list of members; either may be null if absent.
 */
package com.yr.agora.bean;

import java.util.List;

public class GetFansMemberRespBean {

    private FansMemberInfoBean week_top;
    private List<FansMemberInfoBean> fans_list;

    public List<FansMemberInfoBean> getFans_list() {
        return fans_list;
    }

    public FansMemberInfoBean getWeek_top() {
        return week_top;
    }
}
