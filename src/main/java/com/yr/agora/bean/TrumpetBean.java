/*
 * Mostly read-only trumpet record: only name has a setter, so the name can be overwritten locally
 * while id, icon and count keep the parsed values. SendMsgBean carries one of these.
 */
package com.yr.agora.bean;

/**
 * One trumpet (horn) of GET /v1/gift/get-horn-num: its kind, icon and how many the user holds.
 */
public class TrumpetBean {
    private int id;
    private String img_url;
    private String name;
    private int num;

    public int getId() {
        return id;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }
}
