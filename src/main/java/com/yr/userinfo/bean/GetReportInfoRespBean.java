/*
 * Holds the read-only report options: a replenish_info string and the system reasons, each an id
 * with a name. The reasons ArrayList is returned as stored.
 */
package com.yr.userinfo.bean;

import java.util.ArrayList;

/**
 * Reply of GET /v1/home-page/report-info: the report reasons. Its fields are added with the screens that read them.
 */
public class GetReportInfoRespBean {
    private String replenish_info;
    private ArrayList<ReasonBean> system_reason_lists;

    public String getReplenish_info() {
        return replenish_info;
    }

    public ArrayList<ReasonBean> getSystem_reason_lists() {
        return system_reason_lists;
    }

    /**
     * Each reason pairs an int id with its name; nothing here keeps the ids unique.
     */
    public static class ReasonBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
