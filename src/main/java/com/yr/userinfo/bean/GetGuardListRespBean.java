/*
 * Holds a user's read-only guard list: the coin price of one guard charm and the guard entries.
 * Each entry has the guard's id, avatar, nickname, gender, age and num. The list getter returns
 * the stored list itself, or null if it was never set.
 */
package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/home-page/guard-lists: the guards of a user. Its fields are added with the screens that read them.
 */
public class GetGuardListRespBean {

    /** Coins one guard charm costs. */
    private int price;
    /**
     * Written as java.util.List in full because the file has no imports.
     */
    private java.util.List<GuardBean> guard_lists;

    public int getPrice() {
        return price;
    }

    public java.util.List<GuardBean> getGuard_lists() {
        return guard_lists;
    }

    /**
     * Shaped like BlackListItemBean, but user_id is an int here and there is an added num.
     */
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
