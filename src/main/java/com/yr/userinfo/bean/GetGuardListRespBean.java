package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/home-page/guard-lists: the guards of a user. Its fields are added with the screens that read them.
 */
public class GetGuardListRespBean {
}
