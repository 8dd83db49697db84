/*
 * Holds a contribution ranking response. On top of the BaseRespBean fields it carries a gold_name
 * string, a single UserRank entry and a list of Rank rows. Each Rank exposes its avatar, nickname
 * and coin through the ContributionUser interface, so code written against that interface can read
 * rows from rank_list directly.
 */
package com.yr.userinfo.bean;

import com.yr.userinfo.profile.rank.ContributionUser;
import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

public class ContributionListRespBean extends BaseRespBean  {



    private String gold_name;
    private UserRank user_rank;
    private List<Rank> rank_list;

    public String getGold_name() {
        return gold_name;
    }

    public void setGold_name(String gold_name) {
        this.gold_name = gold_name;
    }

    public UserRank getUser_rank() {
        return user_rank;
    }

    public void setUser_rank(UserRank user_rank) {
        this.user_rank = user_rank;
    }

    public List<Rank> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<Rank> rank_list) {
        this.rank_list = rank_list;
    }

    /**
     * A non-static inner class, so in Java each Rank instance is tied to an enclosing
     * ContributionListRespBean and cannot be created without one. Its coin is kept as a String.
     */
    public class Rank implements ContributionUser{

        private String uid;
        private String nickname;
        private String avatar;
        private String coin;



        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        @Override
        public String getIAvatarUrl() {
            return avatar;
        }

        public String getIIndex() {
            return null;
        }

        /**
         * The ContributionUser contribution amount is the raw coin string, returned unparsed.
         */
        @Override
        public String getIContributionMiBiNumber() {
            return coin;
        }

        @Override
        public String getINickName() {
            return nickname;
        }
    }

    public class UserRank {

        private int rank;
        private String uid;
        private String nickname;
        private String avatar;
        /**
         * Held as a double here, while Rank holds coin as a String, so the UserRank entry and the
         * rows report coin in different types and need separate formatting.
         */
        private double coin;

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public double getCoin() {
            return coin;
        }

        public void setCoin(double coin) {
            this.coin = coin;
        }
    }
}
