package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/user/follow-list, /fans-list, /visit-list, /foot-list: a page of users. Its fields are added with the screens that read them.
 */
public class GetUserItemDataResp {
}
