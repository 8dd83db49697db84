/*
 * Holds an account-list response: a total count plus a list of user entries, each with avatar,
 * nickname, token, uid and a numeric grade, exposed through plain getters and setters. Entries
 * implement AccountListItem and Serializable so the list can be carried in an Intent extra.
 */
package com.yr.loginmodule.bean;

import com.yr.loginmodule.business.guestaccount.AccountListItem;

import java.io.Serializable;
import java.util.List;

public class LoginAccountListRespBean  {

    private int total;
    private List<UserListEntity> userList;

    public int getTotal() {
        return total;
    }

    public List<UserListEntity> getUserList() {
        return userList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUserList(List<UserListEntity> userList) {
        this.userList = userList;
    }

    /**
     * Non-static inner class, so each entry is tied to an enclosing LoginAccountListRespBean
     * instance.
     */
    public class UserListEntity implements AccountListItem, Serializable {

        private String avatar;
        private String nickname;
        private String token;
        private String uid;
        private int user_grade;

        public String getAvatar() {
            return avatar;
        }

        /**
         * Returns the raw user_grade number, not a resource id; GuestAccountAdapter turns it into
         * a level icon and a number label.
         */
        public int getLvDrawableResId() {
            return user_grade;
        }

        /**
         * Same value as getNickname; GuestAccountAdapter reads this spelling.
         */
        public String getNickName() {
            return nickname;
        }

        public String getNickname() {
            return nickname;
        }

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public int getUser_grade() {
            return user_grade;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUser_grade(int user_grade) {
            this.user_grade = user_grade;
        }
    }
}
