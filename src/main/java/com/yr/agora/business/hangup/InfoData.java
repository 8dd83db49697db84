/*
 * Gson model of a finished call's summary, read by both call summary screens. Field names match
 * the snake_case JSON keys, and amounts and duration are kept as strings so they can be shown
 * directly. tag_list is public so the outgoing screen can replace it with the groups parsed from
 * tag_lists.
 */
package com.yr.agora.business.hangup;

import java.util.List;

public class InfoData {
    private String avatar;
    private String nickname;
    private String duration;
    private String gold;
    private int user_id;
    private String original_gold;
    private String gold_name;
    private String text_a;
    private String call_id;
    /**
     * The outgoing screen treats 1 and 2 as calls cut short, with 2 adding the goddess list; the
     * incoming screen only checks zero versus non-zero.
     */
    private int hang_up;
    private String hang_up_tags;
    private int vip_level;
    // 标签
    public List<List<TagItem>> tag_list;
    private String discount_gold_text;
    private boolean show_rice_open;
    private List<GoddessItem> goddess_list;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDuration() {
        return duration;
    }

    public String getGold() {
        return gold;
    }

    public String getGold_name() {
        return gold_name;
    }

    public String getText_a() {
        return text_a;
    }

    public String getCall_id() {
        return call_id;
    }

    public int getHang_up() {
        return hang_up;
    }

    public String getHang_up_tags() {
        return hang_up_tags;
    }


    public void setCall_id(String call_id) {
        this.call_id = call_id;
    }

    public int getVip_level() {
        return vip_level;
    }

    public int getUser_id() {
        return user_id;
    }

    public List<List<TagItem>> getTag_list() {
        return tag_list;
    }

    public String getOriginal_gold() {
        return original_gold;
    }

    public String getDiscount_gold_text() {
        return discount_gold_text;
    }

    public boolean isShow_rice_open() {
        return show_rice_open;
    }

    public List<GoddessItem> getGoddess_list() {
        return goddess_list;
    }

    /**
     * One selectable rating tag with its numeric id and display text.
     */
    public class TagItem {
        public int id;
        public String text;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
