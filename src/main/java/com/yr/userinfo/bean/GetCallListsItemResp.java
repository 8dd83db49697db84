/*
 * Declares no fields of its own. The nested CallListsItem is one read-only call record: the other
 * user's id, avatar and nickname, a rice_level, a type, and the call's date and duration as
 * strings.
 */
package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/chat/list, GET /v1/chat/un-call-list: the call history. Its fields are added with the screens that read them.
 */
public class GetCallListsItemResp {

    /**
     * One entry of the list.
     */
    public static class CallListsItem {
        private int user_id;
        private String avatar;
        private String nickname;
        private int rice_level;
        /**
         * type is an int whose values are not named here; an unset value reads 0.
         */
        private int type;
        private String call_date;
        /**
         * duration is kept as the reply's string and is not parsed into a number.
         */
        private String duration;

        public int getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getRice_level() {
            return rice_level;
        }

        public int getType() {
            return type;
        }

        public String getCall_date() {
            return call_date;
        }

        public String getDuration() {
            return duration;
        }
    }
}
