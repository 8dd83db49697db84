package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/home-page/user-album: one album photo of a user. Its fields are added with the screens that read them.
 */
public class ImageInfo {
}
