/*
 * Holds one live-room chat or broadcast message as received: sender and recipient identity, gift
 * details, level and status flags, and nested parts such as the chat frame, entry extras, head
 * images, recommended rooms and the top-ranked entry. The class has only getters, so its fields
 * are filled from outside its own methods, for instance by reflection-based JSON mapping, and the
 * bean itself never changes them afterwards. Which fields carry meaning depends on the message
 * kind held in type and msg_type.
 */
package com.yr.agora.bean;

import com.yr.usermanager.model.ChatFrameBean;

import java.util.List;

public class LiveRoomMsgBean {

        private int anchor_grade;
        private String avatar_frame;
        /**
         * gift_id, gift_num and gold are Strings here, unlike the int gift_id in
         * LiveRoomFloatWindowBean, so callers must parse them before any arithmetic.
         */
        private String gift_id;
        private String gift_images;
        private String gift_name;
        private String gift_num;
        private String gold;
        private String gold_name;
        /**
         * Three text fields, message, msg and text, are kept apart; each is returned as stored and
         * is null when the payload leaves it out.
         */
        private String message;
        private String msg;
        /**
         * msg_type and type are separate int codes; an absent value reads as 0, which a caller
         * cannot tell apart from an explicit 0.
         */
        private int msg_type;
        private String to_user_avatar;
        private int to_user_id;
        private String to_user_nickname;
        private int type;
        private String user_avatar;
        private int user_goddess_status;
        private int user_grade;

        private int user_guardian;
        /**
         * user_id is a String while to_user_id is an int, so comparing sender with recipient needs
         * a conversion.
         */
        private String user_id;
        private int user_live_status;
        private String user_nickname;
        private int user_rice_level;
        private int baoji;
        private ChatFrameBean chat_frame;
        private EnterExt enter_ext;
        private int enter_type;
        /**
         * head_list and recommend stay null when absent rather than becoming empty lists, so check
         * before iterating.
         */
        private List<HeadImageBean> head_list;
        private String mute_end_time;// 禁言结束时间
        private String online_num;
        private String prize_msg;
        private String prize_text;
        private List<LiveItemBean> recommend;
        private int record_id;
        private String rice_level_text;
        private int scene;
        private String short_name;
        private int show_in_chat;
        private int status;
        private String text;
        private TopBean top1;
        private String week_balance;

    public int getAnchor_grade() {
        return anchor_grade;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public int getBaoji() {
        return baoji;
    }

    public ChatFrameBean getChat_frame() {
        return chat_frame;
    }

    public EnterExt getEnter_ext() {
        return enter_ext;
    }

    public int getEnter_type() {
        return enter_type;
    }

    public String getGift_id() {
        return gift_id;
    }

    public String getGift_images() {
        return gift_images;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_num() {
        return gift_num;
    }

    public String getGold() {
        return gold;
    }

    public String getGold_name() {
        return gold_name;
    }

    /**
     * Returns the stored list itself, so edits made by the caller change this bean's list too.
     */
    public List<HeadImageBean> getHead_list() {
        return head_list;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getMute_end_time() {
        return mute_end_time;
    }

    public String getOnline_num() {
        return online_num;
    }

    public String getPrize_msg() {
        return prize_msg;
    }

    public String getPrize_text() {
        return prize_text;
    }

    public List<LiveItemBean> getRecommend() {
        return recommend;
    }

    public int getRecord_id() {
        return record_id;
    }

    public String getRice_level_text() {
        return rice_level_text;
    }

    public int getScene() {
        return scene;
    }

    public String getShort_name() {
        return short_name;
    }

    public int getShow_in_chat() {
        return show_in_chat;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }

    public String getTo_user_avatar() {
        return to_user_avatar;
    }

    public int getTo_user_id() {
        return to_user_id;
    }

    public String getTo_user_nickname() {
        return to_user_nickname;
    }

    public TopBean getTop1() {
        return top1;
    }

    public int getType() {
        return type;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public int getUser_goddess_status() {
        return user_goddess_status;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public int getUser_guardian() {
        return user_guardian;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getUser_live_status() {
        return user_live_status;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public int getUser_rice_level() {
        return user_rice_level;
    }

    public String getWeek_balance() {
        return week_balance;
    }
}
