package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/user/black-list: the blacklist. Its fields are added with the screens that read them.
 */
public class BlackListResBean {

    /**
     * One entry of the list.
     */
    public static class BlackListItemBean {
    }
}
