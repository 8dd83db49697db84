/*
 * Holds one user's profile page data as seen by the viewer: identity and roles, call switches and
 * prices, grades, social counts, follow and block states, album, tags and body details. All fields
 * are read-only. The lists are returned as stored and are null when never set. Because my_roles
 * and user_roles arrive in the same reply, a screen can compare the viewer's role with the shown
 * user's without another request.
 */
package com.yr.userinfo.business.personalcenter.bean;

import java.util.List;

/**
 * Reply of GET /v1/home-page/main: the profile page of a user. Its fields are added with the
 * profile screen that reads them. my_roles is the viewer's own role, user_roles the shown user's.
 */
public class UserInfo {

    private int user_id;
    /**
     * my_roles belongs to the viewer, not the user shown, so two viewers of the same profile can
     * get different values.
     */
    private int my_roles;
    private int user_roles;
    private int star_rating;
    /**
     * video_status and audio_status are ints whose values are not interpreted here; an unset value
     * reads 0.
     */
    private int video_status;
    private int audio_status;
    private String say_hello_text;
    private String avatar;
    private String nickname;
    /**
     * anchor_grade and user_grade are strings here but ints in UserItemData, so code moving values
     * between them must convert.
     */
    private String anchor_grade;
    private String user_grade;
    private int rice_level;
    private String per_sign;
    private int follow_num;
    private int fans_num;
    private int online_status;
    /**
     * follow_status and black_status describe the viewer's relation to this user; their int values
     * are not named here.
     */
    private int follow_status;
    private int black_status;
    private List<String> album_lists;
    /**
     * Four call prices are kept as strings: the plain video and audio prices, then
     * rice_video_price and rice_audio_price, with price_gold_name sent beside them.
     */
    private String video_price;
    private String audio_price;
    private String rice_video_price;
    private String rice_audio_price;
    private String price_gold_name;
    private int gender;
    /**
     * yunxin_accid is a separate account id from user_id; this class does not keep the two in
     * step.
     */
    private String yunxin_accid;
    /**
     * live_record_id is a string here, while record_id in LiveInfoBean and UserItemData is an int.
     */
    private String live_record_id;
    /**
     * my_tags holds plain strings, while comment_tag_list holds TagInfo entries with counts.
     */
    private List<String> my_tags;
    private List<TagInfo> comment_tag_list;
    private String city;
    private int age;
    /**
     * height and weight are strings, so units and empty values pass through unchanged.
     */
    private String height;
    private String weight;
    private String profession_tags;

    public int getUser_id() {
        return user_id;
    }

    public int getMy_roles() {
        return my_roles;
    }

    public int getUser_roles() {
        return user_roles;
    }

    public int getStar_rating() {
        return star_rating;
    }

    public int getVideo_status() {
        return video_status;
    }

    public int getAudio_status() {
        return audio_status;
    }

    public String getSay_hello_text() {
        return say_hello_text;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAnchor_grade() {
        return anchor_grade;
    }

    public String getUser_grade() {
        return user_grade;
    }

    public int getRice_level() {
        return rice_level;
    }

    public String getPer_sign() {
        return per_sign;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public int getFans_num() {
        return fans_num;
    }

    public int getOnline_status() {
        return online_status;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public int getBlack_status() {
        return black_status;
    }

    public List<String> getAlbum_lists() {
        return album_lists;
    }

    public String getVideo_price() {
        return video_price;
    }

    public String getAudio_price() {
        return audio_price;
    }

    public String getRice_video_price() {
        return rice_video_price;
    }

    public String getRice_audio_price() {
        return rice_audio_price;
    }

    public String getPrice_gold_name() {
        return price_gold_name;
    }

    public int getGender() {
        return gender;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    public String getLive_record_id() {
        return live_record_id;
    }

    public List<String> getMy_tags() {
        return my_tags;
    }

    public List<TagInfo> getComment_tag_list() {
        return comment_tag_list;
    }

    public String getCity() {
        return city;
    }

    public int getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getProfession_tags() {
        return profession_tags;
    }

    /** One comment tag callers gave the user, with how often it was given. */
    public static class TagInfo {
        private String title;
        private int num;

        public String getTitle() {
            return title;
        }

        public int getNum() {
            return num;
        }
    }
}
