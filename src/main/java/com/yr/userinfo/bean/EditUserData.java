/*
 * Holds the profile being edited. The reply fills it, and the setters for nickname, gender, age,
 * signature, profession tags and own tags let a screen change those values in place. Avatar, body
 * details, contact handles, album, modify_status and tips have only getters. The nested JsonAlbum
 * is a different type from the top-level JsonAlbum and carries only an image string.
 */
package com.yr.userinfo.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /v1/user/modify-info: the profile being edited. Its fields are added with the screens that read them.
 */
public class EditUserData {
    private int user_id;
    private String avatar;
    private String nickname;
    private int gender;
    private int age;
    private String height;
    private String weight;
    private String per_sign;
    private String wechat;
    private String qq;
    private String profession_tags;
    /**
     * Declared as an ArrayList rather than a List. getMy_tags returns this same list, so a caller
     * that adds tags changes this object too.
     */
    private ArrayList<String> my_tags;
    /**
     * Inside this class, JsonAlbum resolves to the nested EditUserData.JsonAlbum, not the
     * top-level one in the same package.
     */
    private List<JsonAlbum> album;
    private int modify_status;
    private String tips;

    public int getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getPer_sign() {
        return per_sign;
    }

    public void setPer_sign(String per_sign) {
        this.per_sign = per_sign;
    }

    public String getWechat() {
        return wechat;
    }

    public String getQq() {
        return qq;
    }

    public String getProfession_tags() {
        return profession_tags;
    }

    public void setProfession_tags(String profession_tags) {
        this.profession_tags = profession_tags;
    }

    public ArrayList<String> getMy_tags() {
        return my_tags;
    }

    /**
     * Stores the list reference rather than a copy, so later changes to the passed list show up
     * here.
     */
    public void setMy_tags(ArrayList<String> my_tags) {
        this.my_tags = my_tags;
    }

    public List<JsonAlbum> getAlbum() {
        return album;
    }

    public int getModify_status() {
        return modify_status;
    }

    public String getTips() {
        return tips;
    }

    /**
     * Other code in this package gets the top-level JsonAlbum unless it writes
     * EditUserData.JsonAlbum.
     */
    public static class JsonAlbum {
        private String images;

        public String getImages() {
            return images;
        }
    }
}
