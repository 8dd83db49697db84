/*
 * Profile-completion status with a single constant, code 1. getInstanceByType returns that
 * constant for 1 and null for any other code, so callers have to handle null.
 */
package com.yr.user.type;

public enum PerfectInfoStatus {

    /**
     * 已经选择性别
     */
    HaveSelectSex(1, "已经选择性别");

    int type;
    String desc;

    PerfectInfoStatus(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public static PerfectInfoStatus getInstanceByType(int type) {
        for (PerfectInfoStatus userMuteStatus : values()) {
            if (userMuteStatus.getType() == type) {
                return userMuteStatus;
            }
        }
        return null;
    }

}
