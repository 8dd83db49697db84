/*
 * Two event kinds, each mapped to the numeric code string sent for it: Page 1, Action 2.
 */
package com.yr.event.model;

/**
 * 用户行为数据统计 上报字段 事件类型：页面曝光 / 动作
 */
public enum EventPage {
    Page("1"),
    Action("2"),
    ;

    /**
     * This code, not the enum name, is sent as type.
     */
    private String type;

    EventPage(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
