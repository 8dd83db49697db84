/*
 * Declares no fields of its own. The nested VideoList is one read-only youth-mode video: its name,
 * the video link and the picture link, all as strings.
 */
package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/youngsters/video-lists: the youth-mode videos. Its fields are added with the screens that read them.
 */
public class GetYoungVideoListRespBean {

    /**
     * One entry of the list.
     */
    public static class VideoList {
        private String video_name;
        private String video_url;
        /**
         * pic_url and video_url are independent strings; nothing here checks that they belong
         * together.
         */
        private String pic_url;

        public String getVideo_name() {
            return video_name;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getPic_url() {
            return pic_url;
        }
    }
}
