package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/user/goddess-auth-info: the goddess certification state. Its fields are added with the screens that read them.
 */
public class GetAuthenInfoRespBean {
}
