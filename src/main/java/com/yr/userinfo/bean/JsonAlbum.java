/*
 * One read-only photo of the user's own album, with id, images and images2. It is a different type
 * from the nested EditUserData.JsonAlbum, which has only images.
 */
package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/user/album-init: one photo of the own album. Its fields are added with the screens that read them.
 */
public class JsonAlbum {
    private int id;
    private String images;
    private String images2;

    public int getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getImages2() {
        return images2;
    }
}
