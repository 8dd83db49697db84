/*
 * Pairs a wait time with a list of RecommendAnchorBean. The code gives no unit for interval_time.
 */
package com.yr.main.bean;

import com.yr.usermanager.model.RecommendAnchorBean;

import java.util.List;

/**
 * Anchors to invite into a live room, and the delay before the invitation.
 */
public class RecommendAnchorRespBean {

    private int interval_time;
    /**
     * Null when the answer carried no list.
     */
    private List<RecommendAnchorBean> datalist;

    public int getInterval_time() {
        return interval_time;
    }

    public List<RecommendAnchorBean> getDatalist() {
        return datalist;
    }
}
