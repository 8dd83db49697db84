/*
 * Carries one room message as flat fields: sender identity and levels, an optional gift with its
 * recipient, gold and prize texts, and several int fields prefixed no_. Most fields are read only
 * through getters. Only msg, message, user_id, gift_name and to_user_id have setters, so the other
 * fields cannot be changed through this class's methods. toString gives a one-line dump for
 * logging.
 */
package com.yr.messagecenter.bean;

public class RoomMsgBean {

    /**
     * msg and message are separate fields with separate accessors, so setting one leaves the other
     * unchanged.
     */
    private String msg;//解析的消息内容
    private String msg_type;//消息类型
    private String message;
    private int user_id;//用户id
    private String user_nickname;
    private String user_avatar;
    private int user_rice_level;//用户大米等级
    private String prize_text;//中奖金额文案

    private int no_live_anchor;
    private int no_private_anchor;
    private int no_user;

    //账号等级
    private int anchor_grade;

    private int no_chatroom;


    /**
     * gift_id is a String here, while AvchatGiftData and SendGiftResp hold gift_id as an int, so
     * comparing across them needs a parse, and that parse fails on non-numeric text.
     */
    private String gift_id;
    private String gift_images;
    private String rice_level_text;

    private int user_grade;

    public int getAnchor_grade() {
        return anchor_grade;
    }

    public String getPrize_text() {
        return prize_text;
    }

    public String getRice_level_text() {
        return rice_level_text;
    }

    public String getMsg_type() {
        return msg_type;
    }


    public String getMsg() {
        return msg;
    }


    public int getUser_id() {
        return user_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    /**
     * Fields are declared between the getters rather than at the top. gift_name, to_user_nickname,
     * to_user_avatar, gift_num, to_user_id, gold_name, gold, avatar_frame and user_goddess_status
     * all belong to this class.
     */
    private String gift_name;
    private String to_user_nickname;

    public String getTo_user_avatar() {
        return to_user_avatar;
    }

    private String to_user_avatar;

    public int getNo_live_anchor() {
        return no_live_anchor;
    }

    public int getNo_private_anchor() {
        return no_private_anchor;
    }

    public int getNo_user() {
        return no_user;
    }

    public int getNo_chatroom() {
        return no_chatroom;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public int getUser_rice_level() {
        return user_rice_level;
    }

    public String getGift_num() {
        return gift_num;
    }

    private String gift_num;


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTo_user_id() {
        return to_user_id;
    }

    public String getTo_user_nickname() {
        return to_user_nickname;
    }

    private int to_user_id;

    public int getUser_grade() {
        return user_grade;
    }

    public String getGift_id() {
        return gift_id;
    }

    public String getGift_images() {
        return gift_images;
    }

    public String getGold_name() {
        return gold_name;
    }

    public String getGold() {
        return gold;
    }

    private String gold_name;
    private String gold;

    private String avatar_frame;

    public int getUser_goddess_status() {
        return user_goddess_status;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }

    private int user_goddess_status;



    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setTo_user_id(int to_user_id) {
        this.to_user_id = to_user_id;
    }


    /**
     * toString lists the msg, msg_type, sender, gift, recipient, gold, rice_level_text, prize_text
     * and user_goddess_status fields. It leaves out message, the no_ fields, anchor_grade,
     * user_grade and avatar_frame, so log output will not show those values. Null Strings print as
     * null.
     */
    @Override
    public String toString() {
        return "RoomMsgBean{" +
                "msg='" + msg + '\'' +
                ", msg_type='" + msg_type + '\'' +
                ", user_id=" + user_id +
                ", user_nickname='" + user_nickname + '\'' +
                ", user_avatar='" + user_avatar + '\'' +
                ", user_rice_level=" + user_rice_level +
                ", gift_id='" + gift_id + '\'' +
                ", gift_name='" + gift_name + '\'' +
                ", gift_images='" + gift_images + '\'' +
                ", gift_num='" + gift_num + '\'' +
                ", to_user_id=" + to_user_id +
                ", to_user_nickname='" + to_user_nickname + '\'' +
                ", to_user_avatar='" + to_user_avatar + '\'' +
                ", gold='" + gold + '\'' +
                ", gold_name='" + gold_name + '\'' +
                ", rice_level_text='" + rice_level_text + '\'' +
                ", prize_text='" + prize_text + '\'' +
                ", user_goddess_status=" + user_goddess_status +
                '}';
    }
}
