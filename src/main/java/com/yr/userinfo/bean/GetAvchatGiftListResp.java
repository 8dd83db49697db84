package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/gift/bag-list: the gifts in the backpack. Its fields are added with the screens that read them.
 */
public class GetAvchatGiftListResp {
}
