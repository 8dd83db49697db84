/*
 * Holds the result of a call permission check: statuses with their tip texts, the callee's user_id
 * and yunxin_accid, and a list of GoddessInfo. Tips can be null when the reply omits them.
 */
package com.yr.agora.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /v1/chat/verification: whether a 1v1 call may start, with the callee's ids and tips.
 */
public class CheckCanAvChatResBean {
    /**
     * answer_status and chat_status each come with their own tip text.
     */
    private int answer_status;
    private String answer_status_tips;
    private String balance_tips;
    private int chat_status;
    private String chat_status_tips;
    /**
     * Declared as an ArrayList of Serializable items, so the whole list can be put where
     * java.io.Serializable is required.
     */
    private ArrayList<GoddessInfo> goddess_list;
    /**
     * An int, matching the int ids the call methods in AgoraApi take.
     */
    private int total_call_id;
    /**
     * An int, matching the toUid parameter of AgoraApi.requestCall.
     */
    private int user_id;
    private String yunxin_accid;

    public int getAnswer_status() {
        return answer_status;
    }

    public String getAnswer_status_tips() {
        return answer_status_tips;
    }

    public String getBalance_tips() {
        return balance_tips;
    }

    public int getChat_status() {
        return chat_status;
    }

    public String getChat_status_tips() {
        return chat_status_tips;
    }

    public ArrayList<GoddessInfo> getGoddess_list() {
        return goddess_list;
    }

    public int getTotal_call_id() {
        return total_call_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    /**
     * Serializable, so single entries can also be passed where java.io.Serializable is required.
     */
    public static class GoddessInfo implements java.io.Serializable {
        private int user_id;
        private String nickname;
        private String avatar;
        private String profession_tags;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getProfession_tags() {
            return profession_tags;
        }

        public int getUser_id() {
            return user_id;
        }

    }
}
