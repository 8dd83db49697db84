package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/gift/prop-list: one prop in the backpack. Its fields are added with the screens that read them.
 */
public class BackPackPropItemBean {
}
