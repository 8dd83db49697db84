/*
 * Models one live room: stream URL, cover, anchor and viewer details, mute and block status, PK
 * data, fan-club data and recommended rooms. It is Serializable, and its identity rests only on
 * record_id through equals and hashCode, so hash-based collections treat two beans for the same
 * live record as one item. Most fields are read-only, but a handful have setters so callers can
 * update follow, mute, block, live, PK and top state in place.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class LiveItemBean implements Serializable {

   /**
    * This is the only key for equals and hashCode, so setRecord_id changes the object's identity.
    * A bean whose record_id changes while it sits in a HashSet or is used as a HashMap key can no
    * longer be found there.
    */
   private String record_id;//直播记录id
   private int win_uid;
   private int online_num;
   private String avatar;
   private String nickname;
   private String live_cover;
   private String url;
   private String anchor_nickname;
   private String anchor_avatar;
   private String anchor_id;
   private int follow_status;
private int live_status;
   private int count_down;
   private String anchor_fans;
   private int mvp;
   private String mute_expire_time;
   private FansDataEntity fans_data;
   /**
    * Nested beans of the same type, so a room can carry recommended rooms, each of which may hold
    * its own list; Java serialization writes this whole graph.
    */
   private List<LiveItemBean> recommend;
   private int is_black;
   private int is_mute;
   private String room_id;
   private int pk_enable;
   private int pk_flag;
   private String week_balance;
   private RoomPKBean pk;
   private TopBean top1;
   private List<HeadImageBean> head_list;



    public String getAnchor_avatar() {
        return anchor_avatar;
    }

    public String getAnchor_fans() {
        return anchor_fans;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public String getAnchor_nickname() {
        return anchor_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCount_down() {
        return count_down;
    }

    public FansDataEntity getFans_data() {
        return fans_data;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public List<HeadImageBean> getHead_list() {
        return head_list;
    }

    public int getIs_black() {
        return is_black;
    }

    public int getIs_mute() {
        return is_mute;
    }

    public String getLive_cover() {
        return live_cover;
    }

    public int getLive_status() {
        return live_status;
    }

    public String getMute_expire_time() {
        return mute_expire_time;
    }

    public int getMvp() {
        return mvp;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOnline_num() {
        return online_num;
    }

    public RoomPKBean getPk() {
        return pk;
    }

    public int getPk_enable() {
        return pk_enable;
    }

    public int getPk_flag() {
        return pk_flag;
    }

    public List<LiveItemBean> getRecommend() {
        return recommend;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public TopBean getTop1() {
        return top1;
    }

    public String getUrl() {
        return url;
    }

    public String getWeek_balance() {
        return week_balance;
    }

    public int getWin_uid() {
        return win_uid;
    }

    /**
     * Two beans are equal when their record_id strings match, whatever the other fields hold. The
     * check uses getClass, not instanceof, so a subclass instance never equals a plain
     * LiveItemBean. Two beans whose record_id values are both null also compare equal, because
     * Objects.equals(null, null) is true.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LiveItemBean.class != o.getClass()) return false;
        LiveItemBean that = (LiveItemBean) o;
        return Objects.equals(record_id, that.record_id);
    }

    /**
     * Kept consistent with equals: Objects.hash wraps record_id in a one-element array, giving 31
     * + record_id.hashCode(), or 31 when record_id is null.
     */
    @Override
    public int hashCode() {
        return Objects.hash(record_id);
    }

    public void setAnchor_avatar(String anchor_avatar) {
        this.anchor_avatar = anchor_avatar;
    }

    public void setAnchor_fans(String anchor_fans) {
        this.anchor_fans = anchor_fans;
    }

    public void setAnchor_nickname(String anchor_nickname) {
        this.anchor_nickname = anchor_nickname;
    }

    public void setFans_data(FansDataEntity fans_data) {
        this.fans_data = fans_data;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public void setIs_mute(int is_mute) {
        this.is_mute = is_mute;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public void setPk_flag(int pk_flag) {
        this.pk_flag = pk_flag;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setTop1(TopBean top1) {
        this.top1 = top1;
    }

    /**
     * Fan-club and guardian details for the room. As a non-static inner class it keeps a hidden
     * reference to its enclosing LiveItemBean, so serializing one of these also writes that outer
     * bean. user_guardian is a String here.
     */
    public class FansDataEntity implements Serializable {

        private String name;
        private String guardian_name;
        private String guardian_icon;  //守护等级icon
        private String fans_icon;   //粉丝团icon  图片地址
        private int anchor_id;
        private String user_guardian;

        public int getAnchor_id() {
            return anchor_id;
        }

        public String getFans_icon() {
            return fans_icon;
        }

        public String getGuardian_icon() {
            return guardian_icon;
        }

        public String getGuardian_name() {
            return guardian_name;
        }

        public String getName() {
            return name;
        }

        public String getUser_guardian() {
            return user_guardian;
        }

        public void setAnchor_id(int anchor_id) {
            this.anchor_id = anchor_id;
        }

        public void setFans_icon(String fans_icon) {
            this.fans_icon = fans_icon;
        }

        public void setGuardian_icon(String guardian_icon) {
            this.guardian_icon = guardian_icon;
        }

        public void setGuardian_name(String guardian_name) {
            this.guardian_name = guardian_name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUser_guardian(String user_guardian) {
            this.user_guardian = user_guardian;
        }
    }
}
