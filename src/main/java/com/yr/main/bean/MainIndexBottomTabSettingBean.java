/*
 * A plain data holder for main-screen settings: tab names, top-tab info, rank window configs,
 * feature flags and nested groups of small flags in the static inner classes. Only
 * anchor_recommend, turntable_url, autocall and index_default_tab have setters; every other field
 * is only read through a getter. Fields no shown code assigns keep Java defaults: null for objects
 * and lists, 0 for ints.
 */
package com.yr.main.bean;

import com.yr.usermanager.model.ChatFrameBean;
import com.yr.usermanager.model.FansClubConfig;
import com.yr.usermanager.model.RankWindowConfigBean;
import com.yr.usermanager.model.TabInfoAppendBean;
import com.yr.usermanager.model.TopTabInfoBean;

import java.util.ArrayList;
import java.util.List;

public class MainIndexBottomTabSettingBean {

    private ContactInfo contact;
    private String yunxin_chatroom_id;
    /**
     * getBottom_tab hands back this same list, not a copy, so a caller that edits it changes the
     * bean's state.
     */
    private ArrayList<String> bottom_tab;
    private String index_default_tab;
    private TopTabInfoBean index_top_tab;
    private TopTabInfoBean group_top_tab;
    private TopTabInfoBean live_top_tab;
    private TopTabInfoBean private_top_tab;
    private ChatFrameBean chat_frame;
    private String default_tab;
    private String default_sub_tab;

    public ChatFrameBean getChat_frame() {
        return chat_frame;
    }

    public String getDefault_tab() {
        return default_tab;
    }

    public String getDefault_sub_tab() {
        return default_sub_tab;
    }

    /**
     * Returns the field itself; it stays null unless something fills it, so callers should check
     * before iterating.
     */
    public ArrayList<TabInfoAppendBean> getIndex_top_tab_append() {
        return index_top_tab_append;
    }

    private ArrayList<TabInfoAppendBean> index_top_tab_append;

    public List<String> getFilter() {
        return filter;
    }

    public RecommendAnchorRespBean getAnchor_recommend() {
        return anchor_recommend;
    }

    public void setAnchor_recommend(RecommendAnchorRespBean anchor_recommend) {
        this.anchor_recommend = anchor_recommend;
    }

    private RecommendAnchorRespBean anchor_recommend;

    private List<String> filter;

    public String getDetection_key() {
        return detection_key;
    }

    private String detection_key;

    /**
     * Like the other int flags here, it reads 0 when never assigned, so 0 cannot be told apart
     * from an absent value.
     */
    public int getRecharge_package_lucky() {
        return recharge_package_lucky;
    }

    private int recharge_package_lucky;

    public int getDetection_onoff() {
        return detection_onoff;
    }

    private int detection_onoff;

    public ArrayList<TabInfoAppendBean> getLive_top_tab_append() {
        return live_top_tab_append;
    }

    private ArrayList<TabInfoAppendBean> live_top_tab_append;

    private RankWindowConfigBean rank_config_wstar;
    private RankWindowConfigBean rank_config_anchor;
    private RankWindowConfigBean rank_config_hour;
    /**
     * One of the few fields with a setter, so it may be changed after the bean is filled.
     */
    private int autocall;
    public int getTurntable_status() {
        return turntable_status;
    }
    private int turntable_status;

    private int pick;
    private BoxInfo box;
    public int getPick() {
        return pick;
    }

    /**
     * Reads user_level_prop, which is declared lower in the class; declaration order has no effect
     * on access.
     */
    public LevelProp getUser_level_prop() {
        return this.user_level_prop;
    }

    public BoxInfo getBox() {
        return box;
    }


    public String getYunxin_chatroom_id() {
        return yunxin_chatroom_id;
    }


    public String getIndex_default_tab() {
        return index_default_tab;
    }

    public TopTabInfoBean getIndex_top_tab() {
        return index_top_tab;
    }

    public TopTabInfoBean getGroup_top_tab() {
        return group_top_tab;
    }

    public TopTabInfoBean getLive_top_tab() {
        return live_top_tab;
    }

    public TopTabInfoBean getPrivate_top_tab() {
        return private_top_tab;
    }

    /**
     * turntable_url has a setter too; the other turntable value, turntable_status, can only be
     * read.
     */
    public String getTurntable_url() {
        return turntable_url;
    }

    public void setTurntable_url(String turntable_url) {
        this.turntable_url = turntable_url;
    }

    private String turntable_url;

    public ContactInfo getContact() {
        return contact;
    }

    public RankWindowConfigBean getRank_config_wstar() {
        return rank_config_wstar;
    }

    public RankWindowConfigBean getRank_config_anchor() {
        return rank_config_anchor;
    }

    public RankWindowConfigBean getRank_config_hour() {
        return rank_config_hour;
    }

    public static class ContactInfo {
        /**
         * Unlike the outer String fields, qq has an initializer, so getQq does not return null
         * unless the field is set to null elsewhere.
         */
        private String qq = "";

        public String getQq() {
            return qq;
        }
    }

    public static class BoxInfo {
        public int getOpen_box() {
            return open_box;
        }

        /**
         * Public as well as exposed through a getter, so it can be read or written directly; the
         * same holds for the SignInfo fields.
         */
        public int open_box;
    }

    public static class LevelProp {
        /**
         * Private with no setter, so LevelProp offers no way in the shown code to change this
         * value.
         */
        private int open_level;
        public int getOpen_level() {
            return open_level;
        }
    }

    public ArrayList<String> getBottom_tab() {
        return bottom_tab;
    }

    public int getAutocall() {
        return autocall;
    }

    public void setAutocall(int autocall) {
        this.autocall = autocall;
    }

    public DailyRecharge getUser_daily_recharge() {
        return user_daily_recharge;
    }

    public FansClubConfig getFansclub_config() {
        return fansclub_config;
    }

    public SignInfo getSign() {
        return sign;
    }

    private LevelProp user_level_prop;
    private DailyRecharge user_daily_recharge;
    private FansClubConfig fansclub_config;
    private SignInfo sign;

    public static class DailyRecharge {

        public int getOpen_live_recharge() {
            return open_live_recharge;
        }

        public int getOpen_recharge() {
            return open_recharge;
        }

        private int open_live_recharge;
        private int open_recharge;
    }

    public static class SignInfo {
        public int getOpen_continuous() {
            return open_continuous;
        }

        public int getOpen_live_task() {
            return open_live_task;
        }

        public int getOpen_sign() {
            return open_sign;
        }

        public int getOpen_task() {
            return open_task;
        }

        public int getTip() {
            return tip;
        }

        public int open_continuous;
        public int open_live_task;
        public int open_sign;
        public int open_task;
        public int tip;
    }

/**
 * Sets index_default_tab only; getDefault_tab reads the separate default_tab field and is
 * unaffected by this call.
 */
public void setIndex_default_tab(String index_default_tab) {
        this.index_default_tab = index_default_tab;
    }
}
