/*
 * Lists where a link came from, each source with an int code from 1 to 8; getInstance turns a code
 * back into its constant.
 */
package com.yr.user.type;

/**
 * 链接来源枚举
 */
public enum LinkOrigin {

    ORIGIN_BY_HOME(1, "链接来自首页交友"),
    ORIGIN_BY_DISCOVER(2, "链接来自广场"),
    ORIGIN_BY_PRIVATE_VIDEO(3, "链接来自私房视频"),
    ORIGIN_BY_PRIVATE_PHOTO(4, "链接来自私房照片"),
    ORIGIN_BY_PERSONAL(5, "链接来自个人主页"),
    ORIGIN_BY_MESSAGE(6, "链接来自聊天、视频通话"),
    ORIGIN_BY_USERINFO(7, "链接来自个人中心"),
    ORIGIN_BY_LiveList(8, "链接来自直播列表");



    private int type;
    private String desc;


    LinkOrigin(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    /**
     * The loop checks every constant without stopping early, and since the codes are unique at
     * most one matches. A code such as 0 or 9 yields null, where Gender would fall back to a
     * default.
     */
    public static LinkOrigin getInstance(int type) {
        LinkOrigin messageType = null;
        for (LinkOrigin m : LinkOrigin.values()) {
            if (m.type == type) {
                messageType = m;
            }
        }
        return messageType;
    }

    public int getType() {
        return type;
    }
}
