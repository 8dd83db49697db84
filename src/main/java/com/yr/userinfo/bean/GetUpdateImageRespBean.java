/*
 * Carries the single images string that an upload reply returns; it stays null when nothing is
 * set.
 */
package com.yr.userinfo.bean;

/**
 * Reply of POST /v1/upload/hand-ident-photo, POST /v1/upload/report: an uploaded image. Its fields are added with the screens that read them.
 */
public class GetUpdateImageRespBean {
    private String images;

    public String getImages() {
        return images;
    }
}
