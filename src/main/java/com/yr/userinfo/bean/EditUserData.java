package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/user/modify-info: the profile being edited. Its fields are added with the screens that read them.
 */
public class EditUserData {
}
