/*
 * Holds the list of recommended anchors from a server answer; each ListBean carries one anchor's
 * user_id, nickname, avatar, city, per_sign and profession_tags as strings.
 */
package com.yr.privatemodule.bean;

import java.util.List;

/**
 * Anchors suggested under a detail screen.
 */
public class AnchorRecommendationData {
    /**
     * Only getters exist, so the list and every field are read-only to callers; a key the data
     * lacked reads as null.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String user_id;
        private String nickname;
        private String avatar;
        private String city;
        private String per_sign;
        private String profession_tags;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public String getPer_sign() {
            return per_sign;
        }

        public String getProfession_tags() {
            return profession_tags;
        }
    }
}
