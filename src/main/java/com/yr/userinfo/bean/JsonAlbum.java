package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/user/album-init: one photo of the own album. Its fields are added with the screens that read them.
 */
public class JsonAlbum {
}
