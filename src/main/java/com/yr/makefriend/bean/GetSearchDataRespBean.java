/*
 * One response type serves both endpoints: a list of SearchData rows added to BaseRespBean. Each
 * row is a user with profile strings and two int states.
 */
package com.yr.makefriend.bean;

import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

/**
 * A page of users found by nickname (GET /v1/home/search, GET /v1/user/follow-list).
 */
public class GetSearchDataRespBean extends BaseRespBean {

    private List<SearchData> search_lists;

    public List<SearchData> getSearch_lists() {
        return search_lists;
    }

    /**
     * One user found: a live one (online_status 4) also carries the record of the room.
     */
    public static class SearchData {
        /**
         * user_id is an int here, while LoginSuccessInfoRespBean and NearbyUserItem carry user ids
         * as strings.
         */
        private int user_id;
        private String nickname;
        private String avatar;
        private String per_sign;
        /**
         * profession_tags is one string, unlike the tags list of MatchDataRespBean.
         */
        private String profession_tags;
        private int online_status;
        /**
         * On a row that is not live, this holds whatever the answer sent, or 0 if it sent nothing.
         */
        private int live_record_id;

        public int getUser_id() {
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

        public String getProfession_tags() {
            return profession_tags;
        }

        public int getOnline_status() {
            return online_status;
        }

        public int getLive_record_id() {
            return live_record_id;
        }
    }
}
