/*
 * Data for an album detail screen: the owner, the images list, counts and statuses, an optional
 * bottom advert, the first comments and the recommended goddesses. MovieInfoData reuses
 * Bottom_adEntity and GoddessInfo, so a change to either reaches both screens.
 */
package com.yr.privatemodule.bean;

import java.util.List;

/**
 * Picture album detail.
 */
public class ImageInfoData {
    /**
     * Only getters exist. Missing reference fields read as null and missing numbers as 0, so a
     * status of 0 cannot be told apart from an absent one.
     */
    private int user_id;
    private String user_nickname;
    private String user_avatar;
    private int image_num;
    private List<String> images;
    private int comment_num;
    private int follow_status;
    private int play_status;
    private Bottom_adEntity bottom_ad;
    private List<CommentInfo> comment_lists;
    private List<GoddessInfo> goddess_lists;

    public int getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public int getImage_num() {
        return image_num;
    }

    public List<String> getImages() {
        return images;
    }

    public int getComment_num() {
        return comment_num;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public int getPlay_status() {
        return play_status;
    }

    public Bottom_adEntity getBottom_ad() {
        return bottom_ad;
    }

    public List<CommentInfo> getComment_lists() {
        return comment_lists;
    }

    public List<GoddessInfo> getGoddess_lists() {
        return goddess_lists;
    }

    /**
     * MovieInfoData.Bottom_adEntity extends this class without changes, so a field added here also
     * appears in the movie screen's advert. Here jump_id is a String and showtime an int.
     */
    public static class Bottom_adEntity {
        private int type;
        private int jump_type;
        private String jump_id;
        private String url;
        private String images;
        private int showtime;

        public int getType() {
            return type;
        }

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_id() {
            return jump_id;
        }

        public String getUrl() {
            return url;
        }

        public String getImages() {
            return images;
        }

        public int getShowtime() {
            return showtime;
        }
    }

    /**
     * Also the element type of MovieInfoData's goddess list and of the list RecommendDialog shows;
     * user_id is a String here.
     */
    public static class GoddessInfo {
        private String user_id;
        private String nickname;
        private String avatar;
        private String per_sign;

        public String getUser_id() {
            return user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPer_sign() {
            return per_sign;
        }
    }
}
