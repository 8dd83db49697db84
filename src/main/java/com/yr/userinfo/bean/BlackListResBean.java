/*
 * Declares no fields of its own. The nested BlackListItemBean holds one blocked user's id, avatar,
 * nickname, gender and age as read-only values.
 */
package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/user/black-list: the blacklist. Its fields are added with the screens that read them.
 */
public class BlackListResBean {

    /**
     * One entry of the list.
     */
    public static class BlackListItemBean {
        /**
         * user_id is a long here, while the guard and call list entries keep it as an int.
         */
        private long user_id;
        private String avatar;
        private String nickname;
        private int gender;
        private int age;

        public long getUser_id() {
            return user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }
    }
}
