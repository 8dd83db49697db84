/*
 * Carries a decoded user-list response on top of BaseRespBean. Each UserListsBean entry exposes
 * its raw snake_case fields through the UserItemData2 getters, so code written against that
 * interface can show these users without knowing this class. vague_status, number and the
 * top-level avatar have no accessor here.
 */
package com.yr.makefriend.bean;

import com.yr.makefriend.home.item.UserItemData2;
import com.yr.uikit.LiveStatusTagView;
import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

public class GetFocusListRespBean extends BaseRespBean {

    private int vague_status;
    private int number;
    private String avatar;
    private List<UserListsBean> user_lists;

    /**
     * Returns the stored list reference itself, so any change a caller makes to it is seen by
     * every other holder of this bean.
     */
    public List<UserListsBean> getUser_lists() {
        return user_lists;
    }

    public static class UserListsBean implements UserItemData2 {
        private long user_id;
        private String nickname;
        private String avatar;
        private String per_sign;
        private String rice_price;
        private int video_price;
        private int online_status;
        private int star_rating;
        private String call_video;
        private String call_images;
        private int goddess_status;
        private String rice_price_text;

        /**
         * Not part of UserItemData2, so only callers holding the concrete type can read this text.
         */
        public String getRicePriceText() {
            return rice_price_text;
        }

        @Override
        public long getIUserId() {
            return user_id;
        }

        @Override
        public String getIUserName() {
            return nickname;
        }

        @Override
        public String getIUserSign() {
            return per_sign;
        }

        @Override
        public String getIUserAvatar() {
            return avatar;
        }

        @Override
        public String getIVideoUrl() {
            return call_video;
        }

        /**
         * Converts the int price to text, so an unset field yields "0" rather than null.
         */
        @Override
        public String getIVideoPrice() {
            return String.valueOf(video_price);
        }

        @Override
        public String getIBackgroundImage() {
            return call_images;
        }

        @Override
        public LiveStatusTagView.LiveStatus getLiveStatus() {
            return LiveStatusTagView.LiveStatus.getInstance(online_status);
        }

        @Override
        public String getRicePrice() {
            return rice_price;
        }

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
