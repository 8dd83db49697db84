/*
 * Plain holder for one live room entry, with a getter and setter for most fields and no logic
 * beyond storing values. pk_status and mark_url can be read but have no setter, so they keep their
 * defaults unless written directly to the fields. Room and user ids are strings here, not numbers.
 */
package com.yr.makefriend.bean;

public class LiveInfoBean {

    private String room_id;
    private String user_id;
    private String live_cover;
    private int live_record_id;
    private String nickname;
    private String avatar;
    private int online_status;
    /**
     * Held as a String, unlike the int online_status next to it.
     */
    private String online_num;
    private String mark_url;
    /**
     * Separate from live_record_id; each has its own getter and setter.
     */
    private int record_id;
    private int goddess_status;
    private int pk_status;
    /**
     * Defaults to false; isMore and setMore follow boolean bean naming rather than the field name.
     */
    private boolean isMore;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLive_cover() {
        return live_cover;
    }

    public void setLive_cover(String live_cover) {
        this.live_cover = live_cover;
    }

    public int getLive_record_id() {
        return live_record_id;
    }

    public void setLive_record_id(int live_record_id) {
        this.live_record_id = live_record_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getOnline_status() {
        return online_status;
    }

    public void setOnline_status(int online_status) {
        this.online_status = online_status;
    }

    public String getOnline_num() {
        return online_num;
    }

    public void setOnline_num(String online_num) {
        this.online_num = online_num;
    }

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public int getGoddess_status() {
        return goddess_status;
    }

    public void setGoddess_status(int goddess_status) {
        this.goddess_status = goddess_status;
    }

    /**
     * Returns 0 unless pk_status was written directly, because no setter exists.
     */
    public int getPk_status() {
        return pk_status;
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public String getMark_url() {
        return mark_url;
    }


}
