/*
 * Describes one joinable club: its id, name, icon, recommend flag and remark, with a list of price
 * options and a list of rights. The top-level and price fields have getters only, so they are
 * filled reflectively. The two nested classes are inner, non-static classes, so each instance
 * belongs to an enclosing JoinClubBean.
 */
package com.yr.agora.bean;

import java.util.List;

public class JoinClubBean {

            private String icon_url;
            private int id;
            private String name;
            private int recommend;
            private String remark;
            private List<Price_listEntity> price_list;
            private List<Right_listEntity> right_list;


    public String getIcon_url() {
        return icon_url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<Price_listEntity> getPrice_list() {
        return price_list;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getRemark() {
        return remark;
    }

    public List<Right_listEntity> getRight_list() {
        return right_list;
    }

    /**
     * One purchasable option with an int duration and an int price, exposed read-only.
     */
    public class Price_listEntity {


        private int duration;
                private int id;
                private String name;
                private int price;

        public int getDuration() {
            return duration;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPrice() {
            return price;
        }
    }

    /**
     * One right listed for the club, and the only part of this bean with setters as well as
     * getters.
     */
    public class Right_listEntity {


        private String icon_url;
        private String right_name;

        public String getIcon_url() {
            return icon_url;
        }

        public String getRight_name() {
            return right_name;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public void setRight_name(String right_name) {
            this.right_name = right_name;
        }
    }
}
