/*
 * Holds the user's fragment count and the props they can exchange. Each PropEntity gives its id,
 * name, picture and type label, plus num and max_num as plain numbers from the reply; no limit
 * check is done here.
 */
package com.yr.agora.bean;

import java.util.List;

/**
 * The prop exchange (/v1/prop-exchange/list, /exchange): the user's fragments and the props they buy.
 */
public class PropExchangeBean {
    private int prop_num;
    private List<PropEntity> list;
    public int getProp_num() { return prop_num; }
    public List<PropEntity> getList() { return list; }

    public static class PropEntity {
        private int id;
        private String gift_name;
        private String images;
        private int num;
        private int max_num;
        private String type_name;
        public int getId() { return id; }
        public String getGift_name() { return gift_name; }
        public String getImages() { return images; }
        public int getNum() { return num; }
        public int getMax_num() { return max_num; }
        public String getType_name() { return type_name; }
    }
}
