/*
 * Holds one page of anchors as a list of AnchorInfo, filled from the reply and read only through
 * getters.
 */
package com.yr.agora.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /v1/pk/pk-user-list: one page of anchors that can be invited to a PK.
 */
public class AnchorPKListBean {
    /**
     * Null when the reply omits the list.
     */
    private List<AnchorInfo> list;

    public List<AnchorInfo> getList() {
        return list;
    }

    public static class AnchorInfo {
        /**
         * A String, the same type AgoraApi.invitePk takes for toUid.
         */
        private String uid;
        private String avatar;
        private String nickname;
        private int anchor_grade;
        private String mark_url;

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getAnchor_grade() {
            return anchor_grade;
        }

        public String getMark_url() {
            return mark_url;
        }

    }
}
