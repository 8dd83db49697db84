/*
 * Holds one gift entry as a serializable record of plain fields with accessors, plus an inner
 * Quantities list of per-count options. GiftListResp and GiftTabBean carry lists of this type, so
 * the same shape is used both for gifts grouped under tabs and for the flat user_bag_gift_lists.
 */
package com.yr.messagecenter.bean;

import java.io.Serializable;
import java.util.List;

public class AvchatGiftData implements Serializable {

    private String animation;
    private int gift_id;
    /**
     * gift_num is a String here, while SendGiftResp reports gift_num as an int, so matching the
     * two needs a conversion.
     */
    private String gift_num;
    private String gift_type;
    private String icon;
    private int icon_type;
    private String images;
    private String name;
    private String price_text;
    /**
     * quantities, gift_type, icon and remark have getters but no setters in this class, so other
     * code cannot assign them through its methods.
     */
    private List<Quantities> quantities;
    private String remark;
    private int tab;


    public String getAnimation() {
        return animation;
    }


    public int getGift_id() {
        return gift_id;
    }


    public String getGift_num() {
        return gift_num;
    }


    public String getGift_type() {
        return gift_type;
    }


    public String getIcon() {
        return icon;
    }


    public int getIcon_type() {
        return icon_type;
    }


    public String getImages() {
        return images;
    }


    public String getName() {
        return name;
    }


    public String getPrice_text() {
        return price_text;
    }


    public List<Quantities> getQuantities() {
        return quantities;
    }


    public String getRemark() {
        return remark;
    }

    public int getTab() {
        return tab;
    }


    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }


    public void setGift_num(String gift_num) {
        this.gift_num = gift_num;
    }


    public void setIcon_type(int icon_type) {
        this.icon_type = icon_type;
    }

    public void setImages(String images) {
        this.images = images;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setPrice_text(String price_text) {
        this.price_text = price_text;
    }


    public void setTab(int tab) {
        this.tab = tab;
    }

    /**
     * Quantities is a non-static inner class. Each instance holds a hidden reference to an
     * AvchatGiftData and must be created through one, as in outer.new Quantities(). Java
     * serialization of a Quantities therefore also writes that outer object. Its animation field
     * has a getter but no setter.
     */
    public class Quantities implements Serializable {

        int num;
        int animation;
        String desc;

        public int getNum() {
            return num;
        }

        public int getAnimation() {
            return animation;
        }

        public String getDesc() {
            return desc;
        }


        public void setNum(int num) {
            this.num = num;
        }


        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

}
