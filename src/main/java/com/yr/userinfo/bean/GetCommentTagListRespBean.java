/*
 * Declares no fields of its own. The nested TagBean is one read-only comment tag with its title
 * and num, the same shape as UserInfo.TagInfo.
 */
package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/home-page/call-comment: the call-comment tags of a user. Its fields are added with the screens that read them.
 */
public class GetCommentTagListRespBean {

    /**
     * One entry of the list.
     */
    public static class TagBean {
        private String title;
        private int num;

        public String getTitle() {
            return title;
        }

        public int getNum() {
            return num;
        }
    }
}
