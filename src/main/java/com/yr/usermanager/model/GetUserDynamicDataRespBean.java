/*
 * Extends the flat envelope, so code, message and the lists array sit side by side at the root.
 * Each element is a Serializable item that can be handed between screens, and only its praise
 * fields have setters, so the praise state can be changed on an item already loaded.
 */
package com.yr.usermanager.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of user dynamics (posts).
 */
public class GetUserDynamicDataRespBean extends BaseRespBean {

    /**
     * Null when the response has no lists key, so an empty page must be checked for both null and
     * size 0.
     */
    private List<UserDynamicData> lists;

    public List<UserDynamicData> getLists() {
        return lists;
    }

    /**
     * One dynamic: text, images or video, praise and comment counts, and its author.
     */
    public static class UserDynamicData implements Serializable {

        private int dynamic_id;
        private int detail_type;
        private int user_id;
        private String nickname;
        private String avatar;
        private String yunxin_accid;
        private int anchor_grade;
        private int star_rating;
        private String describe;
        /**
         * A single string kept beside the images_all list; each stays null when its key is absent.
         */
        private String images;
        private List<String> images_all;
        private String video;
        private String pub_time;
        /**
         * An int flag, 0 when the key is absent. The setter stores a praise toggle on this item
         * only.
         */
        private int is_praise;
        /**
         * Counts arrive as strings, so changing the praise count means parsing and storing a new
         * string, for example "12" becoming "13".
         */
        private String praise_num;
        private String comment_num;
        private int follow_status;
        private int online_status;
        private int audio_status;
        private int video_status;
        private int live_status;
        /**
         * Int fields such as this one default to 0 when the key is absent.
         */
        private int live_record_id;

        public int getDynamic_id() {
            return dynamic_id;
        }

        public int getDetail_type() {
            return detail_type;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getYunxin_accid() {
            return yunxin_accid;
        }

        public int getAnchor_grade() {
            return anchor_grade;
        }

        public int getStar_rating() {
            return star_rating;
        }

        public String getDescribe() {
            return describe;
        }

        public String getImages() {
            return images;
        }

        public List<String> getImages_all() {
            return images_all;
        }

        public String getVideo() {
            return video;
        }

        public String getPub_time() {
            return pub_time;
        }

        public int getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(int is_praise) {
            this.is_praise = is_praise;
        }

        public String getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(String praise_num) {
            this.praise_num = praise_num;
        }

        public String getComment_num() {
            return comment_num;
        }

        public int getFollow_status() {
            return follow_status;
        }

        public int getOnline_status() {
            return online_status;
        }

        public int getAudio_status() {
            return audio_status;
        }

        public int getVideo_status() {
            return video_status;
        }

        public int getLive_status() {
            return live_status;
        }

        public int getLive_record_id() {
            return live_record_id;
        }
    }
}
