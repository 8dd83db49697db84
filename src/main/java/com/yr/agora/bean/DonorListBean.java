/*
 * Keeps two separate donor lists, one for each side (mine and other). Each list is null when the
 * reply omits it.
 */
package com.yr.agora.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /v1/pk/donor-list: the donors of both sides of a PK.
 */
public class DonorListBean {
    private List<DonorBean> mine;
    private List<DonorBean> other;

    public List<DonorBean> getMine() {
        return mine;
    }

    public List<DonorBean> getOther() {
        return other;
    }

    public static class DonorBean {
        /**
         * rank is an int as received; its order is not checked here.
         */
        private int rank;
        private String avatar;
        private String nickname;
        /**
         * A String here, unlike the int fighting fields in AnchorFightingListInfo, so numeric use
         * needs parsing.
         */
        private String fighting;

        public int getRank() {
            return rank;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFighting() {
            return fighting;
        }

    }
}
