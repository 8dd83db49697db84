/*
 * Data for the movie detail screen: uploader, title, cover and play_url, status flags, star
 * rating, follow state, a top and a bottom advert, comments, related movies and recommended
 * goddesses. Comments reuse CommentInfo and goddesses reuse ImageInfoData.GoddessInfo, the type
 * RecommendDialog takes, so the goddess list can go to that dialog unchanged. Every getter returns
 * its field as stored, which is null for an absent list or object.
 */
package com.yr.privatemodule.bean;

import java.util.List;

/**
 * Movie detail with its comments, related movies and ads.
 */
public class MovieInfoData {
    private int user_id;
    private String nickname;
    private String avatar;
    private String title;
    private String cover;
    private String play_url;
    private int play_status;
    private int has_try;
    private int star_rating;
    private int comment_num;
    private String fans_number_text;
    private int follow_status;
    private AdEntity ad;
    private Bottom_adEntity bottom_ad;
    private List<CommentInfo> comment_lists;
    /**
     * Typed as the MovieListItemData nested below, not the list answer's class of the same name.
     */
    private List<MovieListItemData> lists;
    /**
     * RecommendDialog takes this list type directly.
     */
    private List<ImageInfoData.GoddessInfo> goddess_lists;

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getPlay_url() {
        return play_url;
    }

    public int getPlay_status() {
        return play_status;
    }

    public int getHas_try() {
        return has_try;
    }

    public int getStar_rating() {
        return star_rating;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getFans_number_text() {
        return fans_number_text;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public AdEntity getAd() {
        return ad;
    }

    public Bottom_adEntity getBottom_ad() {
        return bottom_ad;
    }

    public List<CommentInfo> getComment_lists() {
        return comment_lists;
    }

    public List<MovieListItemData> getLists() {
        return lists;
    }

    public List<ImageInfoData.GoddessInfo> getGoddess_lists() {
        return goddess_lists;
    }

    /**
     * Top advert. Unlike the bottom advert, its jump_id is an int and it has no showtime, so code
     * that reads those fields cannot be shared between the two.
     */
    public static class AdEntity {
        private int type;
        private int jump_type;
        private int jump_id;
        private String url;
        private String images;

        public int getType() {
            return type;
        }

        public int getJump_type() {
            return jump_type;
        }

        public int getJump_id() {
            return jump_id;
        }

        public String getUrl() {
            return url;
        }

        public String getImages() {
            return images;
        }
    }

    /** The same bottom advert as an album's. */
    public static class Bottom_adEntity extends ImageInfoData.Bottom_adEntity {
    }

    /**
     * Related movie row. Unlike VideoListResp.MovieListItemData, it has user_id and view_num but
     * no star_rating, so the two are not interchangeable despite sharing a name.
     */
    public static class MovieListItemData {
        private int movie_id;
        private int user_id;
        private String title;
        private String cover;
        private String user_nickname;
        private String user_avatar;
        private int view_num;
        private int has_try;
        private int is_recommend;
        private int is_hot;

        public int getMovie_id() {
            return movie_id;
        }

        public int getUser_id() {
            return user_id;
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

        public int getView_num() {
            return view_num;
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
