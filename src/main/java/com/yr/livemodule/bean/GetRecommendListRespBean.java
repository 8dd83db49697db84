/*
 * Holds the parsed recommended-live response: a banner list, a main list and a recommended list of
 * live rooms, each kept as a plain getter/setter bean. The same object also acts as a
 * MultiItemEntity, so a BaseRecyclerViewAdapterHelper adapter can choose a row layout from
 * itemType. The three ITEM_TYPE constants are the values that field is meant to carry. The nested
 * beans only store fields and contain no logic.
 */
package com.yr.livemodule.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class GetRecommendListRespBean implements MultiItemEntity {
    /**
     * Row-type keys returned through getItemType; an adapter maps each to a layout, so changing a
     * value breaks any layout registered under the old one.
     */
    public static final int ITEM_TYPE_1 = 1;
    public static final int ITEM_TYPE_2 = 2;
    public static final int ITEM_TYPE_3 = 3;

    private List<BannerBean> banner;
    private List<LiveInfoBean> list;
    private List<LiveInfoBean> recommend;
    /**
     * Public and not assigned anywhere in this class, so it stays 0 until a caller sets it, and 0
     * matches none of the ITEM_TYPE constants.
     */
    public int itemType;

    public List<BannerBean> getBanner() {return banner;}

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<LiveInfoBean> getList() {return list;}

    public List<LiveInfoBean> getRecommend() {return recommend;}

    public void setBanner(List<BannerBean> banner) {this.banner = banner;}

    public void setList(List<LiveInfoBean> list) {this.list = list;}

    public void setRecommend(List<LiveInfoBean> recommend) {this.recommend = recommend;}

    /**
     * One live room entry, declared static so it can be created without an outer response object;
     * the status flags and record_id are ints, while online_num and the ids are strings.
     */
    public static class LiveInfoBean {

        private String avatar;
        private int goddess_status;
        private String live_cover;
        private String nickname;
        private String online_num;
        private int online_status;
        private int record_id;
        private String room_id;
        private String user_id;
        private String mark_url;
        /**
         * Has a getter but no setter, so it can only be filled by field-based deserialization or
         * reflection.
         */
        private int pk_status;

        public String getAvatar() {return avatar;}

        public int getGoddess_status() {return goddess_status;}

        public String getLive_cover() {return live_cover;}

        public String getMark_url() {return mark_url;}

        public String getNickname() {return nickname;}

        public String getOnline_num() {return online_num;}

        public int getOnline_status() {return online_status;}

        public int getPk_status() {return pk_status;}

        public int getRecord_id() {return record_id;}

        public String getRoom_id() {return room_id;}

        public String getUser_id() {return user_id;}

        public void setAvatar(String avatar) {this.avatar = avatar;}

        public void setGoddess_status(int goddess_status) {this.goddess_status = goddess_status;}

        public void setLive_cover(String live_cover) {this.live_cover = live_cover;}

        public void setNickname(String nickname) {this.nickname = nickname;}

        public void setOnline_num(String online_num) {this.online_num = online_num;}

        public void setOnline_status(int online_status) {this.online_status = online_status;}

        public void setRecord_id(int record_id) {this.record_id = record_id;}

        public void setRoom_id(String room_id) {this.room_id = room_id;}

        public void setUser_id(String user_id) {this.user_id = user_id;}

    }

    /**
     * Banner entry with image, title, jump target and type; it is declared without static, so each
     * instance is tied to an enclosing GetRecommendListRespBean instance.
     */
    public class BannerBean {

        private String images;
        private String jump_id;
        private int jump_type;
        private String title;
        private int type;
        private String url;

        public String getImages() {return images;}

        public String getJump_id() {return jump_id;}

        public int getJump_type() {return jump_type;}

        public String getTitle() {return title;}

        public int getType() {return type;}

        public String getUrl() {return url;}

        public void setImages(String images) {this.images = images;}

        public void setJump_id(String jump_id) {this.jump_id = jump_id;}

        public void setJump_type(int jump_type) {this.jump_type = jump_type;}

        public void setTitle(String title) {this.title = title;}

        public void setType(int type) {this.type = type;}

        public void setUrl(String url) {this.url = url;}

    }
}
