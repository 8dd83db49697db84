/*
 * Day entries and continuous-sign entries share RewardListBean, which splits each reward into a
 * list for every user and one for Mizu members. The state lists are plain Integer lists, while the
 * entry lists carry titles, ids and rewards.
 */
package com.yr.pay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The sign-in tab (task/sign-info): the week's days with their state (sign_list: 1 can sign, 2 can make up, 3 signed, else not yet) and rewards, and the continuous-sign rewards with theirs. */
public class SignInfoBean {
    private String big_title;
    private String sub_title;
    /**
     * Elements are boxed Integers, so one can be null and unboxing it into an int throws; compare
     * with equals or check for null first.
     */
    private List<Integer> sign_list;
    /**
     * Same boxing caveat as sign_list.
     */
    private List<Integer> continuous_check_list;
    private List<DefaultDatalistBean> default_datalist;
    private List<ContinuousDatalistBean> continuous_datalist;

    public String getBig_title() {
        return big_title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public List<Integer> getSign_list() {
        return sign_list;
    }

    public List<Integer> getContinuous_check_list() {
        return continuous_check_list;
    }

    public List<DefaultDatalistBean> getDefault_datalist() {
        return default_datalist;
    }

    public List<ContinuousDatalistBean> getContinuous_datalist() {
        return continuous_datalist;
    }

    /**
     * Serializable so a whole day entry, rewards included, can be passed in a Bundle or Intent;
     * every nested class must stay Serializable for that to work.
     */
    public static class DefaultDatalistBean implements Serializable {
        private int sign_id;
        private String title;
        private RewardListBean reward_list;

        public int getSign_id() {
            return sign_id;
        }

        public String getTitle() {
            return title;
        }

        public RewardListBean getReward_list() {
            return reward_list;
        }

        /** The rewards of a day: "1" for every user, "2" for Mizu members. */
        public static class RewardListBean implements Serializable {
            /**
             * The JSON keys are the bare digits 1 and 2, which are not valid Java names, so
             * SerializedName maps them onto _$1 and _$2.
             */
            @SerializedName("1")
            private List<NormalBean> _$1;
            @SerializedName("2")
            private List<NormalBean> _$2;

            public List<NormalBean> get_$1() {
                return _$1;
            }

            public List<NormalBean> get_$2() {
                return _$2;
            }

            /**
             * getNormalList and getVipList return the same lists as get_$1 and get_$2 under
             * readable names; either may be null if never filled.
             */
            public List<NormalBean> getNormalList() {
                return _$1;
            }

            public List<NormalBean> getVipList() {
                return _$2;
            }

            public static class NormalBean implements Serializable {
                private String icon;
                private String title;
                private String num;

                public String getIcon() {
                    return icon;
                }

                public String getTitle() {
                    return title;
                }

                public String getNum() {
                    return num;
                }
            }
        }
    }

    public static class ContinuousDatalistBean implements Serializable {
        private int sign_id;
        private int day_limit;
        /**
         * Reuses the day entry's RewardListBean, so continuous rewards carry the same split
         * between every user and members.
         */
        private DefaultDatalistBean.RewardListBean reward_list;

        public int getSign_id() {
            return sign_id;
        }

        public int getDay_limit() {
            return day_limit;
        }

        public DefaultDatalistBean.RewardListBean getReward_list() {
            return reward_list;
        }
    }
}
