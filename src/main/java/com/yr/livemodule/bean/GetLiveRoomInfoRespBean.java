/*
 * The envelope fields come from BaseRespBean, and this class adds only the list. Each
 * LiveRoomInfoBean is a read-only row for one room, with getters over its private fields.
 */
package com.yr.livemodule.bean;

import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

/**
 * A page of live rooms (new, followed or one category): the envelope's data is the list.
 */
public class GetLiveRoomInfoRespBean extends BaseRespBean {

    /**
     * The list may hold any number of rooms, including none; getData returns the field itself.
     */
    private List<LiveRoomInfoBean> data;

    public List<LiveRoomInfoBean> getData() {
        return data;
    }

    /**
     * Static, so rows can be created without an outer GetLiveRoomInfoRespBean.
     */
    public static class LiveRoomInfoBean {

        private String nickname;
        /**
         * Held as text, as the server sends it.
         */
        private String online_num;
        private String live_cover;
        private String mark_url;
        private int pk_status;
        private int record_id;

        public String getNickname() {
            return nickname;
        }

        public String getOnline_num() {
            return online_num;
        }

        public String getLive_cover() {
            return live_cover;
        }

        public String getMark_url() {
            return mark_url;
        }

        public int getPk_status() {
            return pk_status;
        }

        public int getRecord_id() {
            return record_id;
        }
    }
}
