/*
 * Read-only list of greeting candidates, each a DataBean with an id, a name, a status and an image
 * string.
 */
package com.yr.main.bean;

import java.util.List;

/**
 * The goddesses offered for a one-tap greeting.
 */
public class HelloGoddessRespBean {

    /**
     * Null when the answer had no list, so callers check before iterating.
     */
    private List<DataBean> hello_goddess;

    public List<DataBean> getHello_goddess() {
        return hello_goddess;
    }

    public static class DataBean {
        /**
         * The id is a String here, not an int.
         */
        private String id;
        private String nickname;
        /**
         * 1 free, 3 busy.
         */
        private int online_status;
        /**
         * Spelled avator as it stands, and the getter keeps the same spelling.
         */
        private String avator;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public int getOnline_status() {
            return online_status;
        }

        public String getAvator() {
            return avator;
        }
    }
}
