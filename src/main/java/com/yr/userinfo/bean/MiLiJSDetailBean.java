package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/wallet/checkout-log: the settlement log. Its fields are added with the screens that read them.
 */
public class MiLiJSDetailBean {
}
