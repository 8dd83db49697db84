package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/user/realname-auth-res: the real-name certification data. Its fields are added with the screens that read them.
 */
public class GetAuthRealNameUserinfoRespBean {
}
