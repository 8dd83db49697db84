package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/gift/medal-lists, GET /v1/gift/other-list: one backpack item (medal, mount, frame, bubble, notice). Its fields are added with the screens that read them.
 */
public class BackpackBean {
}
