/*
 * Read-only description of the anchor's room as the server set it up. room_id and record_id are
 * strings, and the push address arrives ready-made in agora_url, so nothing here builds it.
 */
package com.yr.agora.bean;

/**
 * Reply of POST /v1/live/init and /v1/live/build: the anchor's room, cover, title and push address.
 */
public class LiveProjectBean {
    private String agora_url;
    private String avatar;
    private String cover;
    private String record_id;
    private String room_id;
    private String title;

    public String getAgora_url() {
        return agora_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCover() {
        return cover;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getTitle() {
        return title;
    }
}
