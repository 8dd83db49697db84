/*
 * Request body for a batch of behaviour events: callers fill EventBean objects through setters and
 * hand the list to setData. Only setters exist; nothing in these classes reads the fields back.
 */
package com.yr.statistics.bean;

import java.util.List;

/**
 * Body of POST /vlog/event: a batch of behaviour events.
 */
public class StatisticsReqBean {

    /**
     * Stays null until setData is called; the list reference is stored as given.
     */
    private List<EventBean> data;

    public void setData(List<EventBean> data) {
        this.data = data;
    }

    /**
     * One event; every field is a string left null unless its setter is called.
     */
    public static class EventBean {
        private String type;
        private String moduleId;
        private String pageCurrent;
        private String pageAction;
        private String beObjType;
        private String beObjId;

        public void setType(String type) {
            this.type = type;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public void setPageCurrent(String pageCurrent) {
            this.pageCurrent = pageCurrent;
        }

        public void setPageAction(String pageAction) {
            this.pageAction = pageAction;
        }

        public void setBeObjType(String beObjType) {
            this.beObjType = beObjType;
        }

        public void setBeObjId(String beObjId) {
            this.beObjId = beObjId;
        }
    }
}
