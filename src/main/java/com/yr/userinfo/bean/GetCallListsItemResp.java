package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/chat/list, GET /v1/chat/un-call-list: the call history. Its fields are added with the screens that read them.
 */
public class GetCallListsItemResp {

    /**
     * One entry of the list.
     */
    public static class CallListsItem {
    }
}
