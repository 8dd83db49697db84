/*
 * Carries a decoded user-list response on top of BaseRespBean. Each ListsBean exposes its fields
 * through UserItemData2 so shared list code can show it. setLists lets callers replace the whole
 * list. user_roles, vip_level and several entry fields, such as price, price_text and my_tags,
 * have no accessor here.
 */
package com.yr.makefriend.bean;

import com.yr.makefriend.home.item.UserItemData2;
import com.yr.uikit.LiveStatusTagView;
import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

public class GetNewUserListRespBean extends BaseRespBean {


    private int user_roles;
    private int vip_level;


    private List<ListsBean> lists;
    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class ListsBean  implements UserItemData2  {

        private int star;
        private int user_id;
        private String nickname;
        private String avatar;
        private int online_status;
        private int star_rating;
        private String per_sign;
        private int price;
        private int video_price;
        private String rice_price;
        private String rice_price_text;
        private String call_images;
        private String call_video;
        private String price_text;
        private int goddess_status;
        private int call_bg_status;
        private List<?> my_tags;


        /**
         * user_id is an int widened to long, so an id past Integer.MAX_VALUE cannot arrive through
         * this entry.
         */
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
         * Built from video_price, not price; an unset value yields "0".
         */
        @Override
        public String getIVideoPrice() {
            return String.valueOf(video_price);
        }

        @Override
        public String getIBackgroundImage() {
            return call_images;
        }

        /**
         * LiveStatus.getInstance turns the int online_status into a LiveStatus and owns that
         * mapping.
         */
        @Override
        public LiveStatusTagView.LiveStatus getLiveStatus() {
            return LiveStatusTagView.LiveStatus.getInstance(online_status);
        }

        @Override
        public String getRicePrice() {
            return rice_price;
        }

        public String getRicePriceText() {
            return rice_price_text;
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
