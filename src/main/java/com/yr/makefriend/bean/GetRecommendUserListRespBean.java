/*
 * Carries a decoded response of recommended users on top of BaseRespBean. Each ListsBean exposes
 * its raw fields twice: through snake_case getters and setters, and through the RecommendUser
 * getters. getItemType returns fieldType, which has no counterpart among the other fields, so
 * whatever setFieldType stored becomes the item type. user_roles and vip_level have no accessor.
 */
package com.yr.makefriend.bean;

import com.yr.makefriend.home.recommend.user.RecommendUser;
import com.yr.uikit.LiveStatusTagView;
import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

public class GetRecommendUserListRespBean extends BaseRespBean {

    private int user_roles;
    private int vip_level;
    /**
     * Only accessor for the list; it returns the stored reference, so callers share it and may
     * modify it.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    /**
     * Mutable entry: every setter writes straight to its field, so an entry can also be built or
     * altered in code.
     */
    public static class ListsBean  implements  RecommendUser {

        private int  user_id;
        private String nickname;
        private int star;
        private String avatar;
        private int online_status;
        private int star_rating;
        private String per_sign;
        private int price;
        private String rice_price;
        private String rice_price_text;
        private String price_gold_name;
        private String call_images;
        private String call_video;
        private String price_text;
        private int goddess_status;
        /**
         * Typed as strings and readable through getMy_tags, unlike the untyped tag list in
         * GetNewUserListRespBean.
         */
        private List<String> my_tags;
        /**
         * Defaults to 0 until setFieldType runs; getItemType reports this same value.
         */
        private int fieldType;
        private int call_bg_status;
        /**
         * A single string, kept apart from the my_tags list.
         */
        private String profession_tags;


        /**
         * Returns the raw int; getIUserId returns the same id widened to long.
         */
        public int getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public int getStar() {
            return star;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getOnline_status() {
            return online_status;
        }

        public int getStar_rating() {
            return star_rating;
        }

        public String getPer_sign() {
            return per_sign;
        }

        public int getPrice() {
            return price;
        }

        public String getRice_price() {
            return rice_price;
        }

        public String getRice_price_text() {
            return rice_price_text;
        }

        public String getPrice_gold_name() {
            return price_gold_name;
        }

        public String getCall_images() {
            return call_images;
        }

        public String getCall_video() {
            return call_video;
        }

        public String getPrice_text() {
            return price_text;
        }

        public int getGoddess_status() {
            return goddess_status;
        }

        public List<String> getMy_tags() {
            return my_tags;
        }

        public int getFieldType() {
            return fieldType;
        }

        public void setFieldType(int fieldType) {
            this.fieldType = fieldType;
        }


        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setOnline_status(int online_status) {
            this.online_status = online_status;
        }

        public void setStar_rating(int star_rating) {
            this.star_rating = star_rating;
        }

        public void setPer_sign(String per_sign) {
            this.per_sign = per_sign;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setRice_price(String rice_price) {
            this.rice_price = rice_price;
        }

        public void setRice_price_text(String rice_price_text) {
            this.rice_price_text = rice_price_text;
        }

        public void setPrice_gold_name(String price_gold_name) {
            this.price_gold_name = price_gold_name;
        }

        public void setCall_images(String call_images) {
            this.call_images = call_images;
        }

        public void setCall_video(String call_video) {
            this.call_video = call_video;
        }

        public void setPrice_text(String price_text) {
            this.price_text = price_text;
        }

        public void setGoddess_status(int goddess_status) {
            this.goddess_status = goddess_status;
        }

        public void setMy_tags(List<String> my_tags) {
            this.my_tags = my_tags;
        }

        public int getCall_bg_status() {
            return call_bg_status;
        }

        public void setCall_bg_status(int call_bg_status) {
            this.call_bg_status = call_bg_status;
        }

        /**
         * Same value as getFieldType, so changing an entry's item type means calling setFieldType.
         */
        @Override
        public int getItemType() {
            return fieldType;
        }

        @Override
        public long getIUserId() {
            return  user_id;
        }

        @Override
        public String getIUserName() {
            return nickname;
        }

        @Override
        public String getIUserSign() {
            return  per_sign  ;
        }

        @Override
        public String getIUserAvatar() {
            return  avatar;
        }

        @Override
        public String getIVideoUrl() {
            return  call_video;
        }

        /**
         * Formats price, as this entry has no video_price field; a price of 30 gives "30" and an
         * unset price gives "0".
         */
        @Override
        public String getIVideoPrice() {
            return String.valueOf ( price);
        }

        @Override
        public String getIBackgroundImage() {
            return  call_images;
        }

        /**
         * LiveStatus.getInstance maps the int online_status to a LiveStatus, so setOnline_status
         * changes what this returns.
         */
        @Override
        public LiveStatusTagView.LiveStatus getLiveStatus() {
            return LiveStatusTagView.LiveStatus.getInstance( online_status);
        }

        /**
         * Returns rice_price unchanged; getRice_price reads the same field.
         */
        @Override
        public String getRicePrice() {
            return rice_price;
        }

        public String getRicePriceText() {
            return rice_price_text;
        }

        public String getProfession_tags() {
            return profession_tags;
        }

        public void setProfession_tags(String profession_tags) {
            this.profession_tags = profession_tags;
        }

        /**
         * Both this and getGoddess_status read goddess_status, so setGoddess_status also changes
         * what the interface reports.
         */
        @Override
        public int getGoddessStatus() {
            return goddess_status;
        }

        @Override
        public int getStarRating() {
            return star_rating;
        }
    }
}
