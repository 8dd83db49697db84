/*
 * A read-only notice payload: a message string and the list of living anchors, each with a name,
 * an avatar and a record id.
 */
package com.yr.messagecenter.event;

import java.util.List;

/**
 * The anchors now living, as the IM's MAIN_LIVING_TOP notification carries them (Gson bean,
 * posted on EventBus).
 */
public class MyLivingInfo {

    private String msg;
    private List<LivingInfo> anchor;

    public String getMsg() {
        return msg;
    }

    public List<LivingInfo> getAnchor() {
        return anchor;
    }

    public static class LivingInfo {
        private String nickname;
        private String avatar;
        /**
         * A String here, as in IsLiveStatusBean, not an int like the live_record_id of SearchData.
         */
        private String record_id;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRecord_id() {
            return record_id;
        }
    }
}
