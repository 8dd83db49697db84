/*
 * Carries a fan-club main page response: anchor and club identity, images, a link, and counts such
 * as fans_count and club_rank. It has only getters and no constructor arguments, so its private
 * fields can be filled only reflectively, as by a JSON mapper such as Gson; unset ints read 0 and
 * strings read null.
 */
package com.yr.agora.bean;

public class FansMainPageRespBean {

    private String anchor_id;
    private String avatar;
    private String avatar_frame;
    private String club_name;
    private String h5_url;
    private String short_name;
    private int familiarity;
    private int fans_count;
    private int club_rank;
    private int user_guardian;

    public String getAnchor_id() {
        return anchor_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public String getClub_name() {
        return club_name;
    }

    public int getClub_rank() {
        return club_rank;
    }

    public int getFamiliarity() {
        return familiarity;
    }

    public int getFans_count() {
        return fans_count;
    }

    public String getH5_url() {
        return h5_url;
    }

    public String getShort_name() {
        return short_name;
    }

    public int getUser_guardian() {
        return user_guardian;
    }
}
