/*
 * The class has no fields of its own, only the nested row type.
 */
package com.yr.privatemodule.bean;

/**
 * Movie list answer; each row is one MovieListItemData.
 */
public class VideoListResp {

    /**
     * Row of the movie list. Unlike MovieInfoData.MovieListItemData, it has star_rating but no
     * user_id or view_num, so moving rows between the two lists means mapping fields by hand.
     */
    public static class MovieListItemData {
        private int movie_id;
        private String title;
        private String cover;
        private String user_nickname;
        private String user_avatar;
        private int star_rating;
        private int has_try;
        private int is_recommend;
        private int is_hot;

        public int getMovie_id() {
            return movie_id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public int getStar_rating() {
            return star_rating;
        }

        public int getHas_try() {
            return has_try;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public int getIs_hot() {
            return is_hot;
        }
    }
}
