/*
 * Data for the private media page, read through public fields. ResourceInfo implements the adapter
 * library's MultiItemEntity, so a multi-type list adapter picks each row's layout from
 * detail_type. A goddess row carries its own name and list.
 */
package com.yr.privatemodule.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Private media page: banner focus items, media rows and an optional goddess block.
 */
public class RecommendInfoResp {

    /**
     * There are no getters apart from two on FocusInfo, and absent lists are null, so these fields
     * must be checked before iterating.
     */
    public List<FocusInfo> focus_lists;
    public List<ResourceInfo> media_lists;
    public int goddess_status;
    public int goddess_position;
    public String goddess_name;
    public List<GoddessUserInfo> goddess_lists;

    /**
     * Banner item; only url and jump_id have getters, and the other values are read as fields.
     */
    public static class FocusInfo {
        public int type;
        public int jump_type;
        public int jump_id;
        public String url;
        public String images;

        public String getUrl() {
            return url;
        }

        public int getJump_id() {
            return jump_id;
        }
    }

    /**
     * detail_type 1 is a movie, 2 an album, 3 the goddess row built by the presenter.
     */
    public static class ResourceInfo implements MultiItemEntity {
        public int detail_type;
        public String user_avatar;
        public String user_nickname;
        public int star_rating;
        public MovieInfo movie;
        public AlbumInfo album;
        public String goddess_name;
        public List<GoddessUserInfo> goddess_lists;

        /**
         * The item type is detail_type itself, so the values 1, 2 and 3 are also the adapter's
         * view type keys.
         */
        @Override
        public int getItemType() {
            return detail_type;
        }
    }

    public static class MovieInfo {
        public int movie_id;
        public String title;
        public String cover;
        public int has_try;
        public int is_recommend;
        public int is_hot;
    }

    public static class AlbumInfo {
        public int album_id;
        public String title;
        public int image_num;
        public List<String> cover_arr;
    }

    public static class GoddessUserInfo {
        public int user_id;
        public String nickname;
        public String per_sign;
        public String call_images;
        public int online_status;
    }
}
