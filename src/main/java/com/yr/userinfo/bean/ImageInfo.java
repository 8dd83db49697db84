/*
 * One read-only album photo with its int id and source link. Because it is Serializable, it can be
 * put whole into an Intent extra or a Bundle.
 */
package com.yr.userinfo.bean;

import java.io.Serializable;

/**
 * Reply of GET /v1/home-page/user-album: one album photo of a user. Its fields are added with the screens that read them.
 */
public class ImageInfo implements Serializable {
    private int album_id;
    private String source_url;

    public int getAlbum_id() {
        return album_id;
    }

    public String getSource_url() {
        return source_url;
    }
}
