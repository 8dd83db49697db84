package com.yr.userinfo.business.personalcenter.bean;

/**
 * Reply of GET /v1/home-page/main: the profile page of a user. Its fields are added with the
 * profile screen that reads them.
 */
public class UserInfo {
}
