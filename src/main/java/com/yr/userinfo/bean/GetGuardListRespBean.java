package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/home-page/guard-lists: the guards of a user. Its fields are added with the screens that read them.
 */
public class GetGuardListRespBean {

    public static class GuardBean {
        private int user_id;
        private String avatar;
        private String nickname;
        private int gender;
        private int age;
        private int num;

        public int getUser_id() {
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

        public int getNum() {
            return num;
        }
    }
}
