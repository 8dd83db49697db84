/*
 * Extends BaseRespBean with a list of banners. Each BannerListsBean is read-only and is built only
 * from the answer.
 */
package com.yr.makefriend.bean;

import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

/**
 * The banners of the recommend tab (GET /v1/home/focus-lists).
 */
public class GetRecommendBannerListRespBean extends BaseRespBean {

    private List<BannerListsBean> focus_lists;

    public List<BannerListsBean> getFocus_lists() {
        return focus_lists;
    }

    /**
     * One banner: its image, and where a click leads (jump_type with url or jump_id).
     */
    public static class BannerListsBean {
        /**
         * type sits beside jump_type, and the code gives neither value a meaning of its own.
         */
        private int type;
        private int jump_type;
        /**
         * An int target, so an answer without it reads as 0, while an absent url reads as null.
         */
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
}
