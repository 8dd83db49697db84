/*
 * The outer class is only a namespace with no fields. The list answer holds GentryData rows
 * directly.
 */
package com.yr.messagecenter.bean;

/**
 * Rows of GET /v1/user/gentry and GET /v1/user/player; the answer's data is a list of GentryData.
 */
public class GetGentryListRespBean {

    /**
     * A static nested class, so rows can be created without an outer instance.
     */
    public static class GentryData {
        private int user_id;
        private String nickname;
        private String avatar;
        /**
         * 1 is a man, anything else a woman.
         */
        private int gender;
        /**
         * Both levels are ints, and an absent level reads as 0.
         */
        private int vip_level;
        private int rice_level;
        private String per_sign;
        /**
         * The IM account, for the chat with this user.
         */
        private String yunxin_accid;

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * A missing gender reads as 0, which the field's rule counts as a woman.
         */
        public int getGender() {
            return gender;
        }

        public int getVip_level() {
            return vip_level;
        }

        public int getRice_level() {
            return rice_level;
        }

        public String getPer_sign() {
            return per_sign;
        }

        public String getYunxin_accid() {
            return yunxin_accid;
        }
    }
}
