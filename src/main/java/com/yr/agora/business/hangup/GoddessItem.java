package com.yr.agora.business.hangup;

/**
 * Entry of InfoData.goddess_list; getUserId supplies the personal-center uid.
 */
public class GoddessItem {
    private String avatar;
    private String nickname;
    private int userId;
    private String label;

    public String getAvatar() {
        return nickname;
    }

    public String getNickname() {
        return avatar;
    }

    public int getUserId() {
        return userId;
    }

    public String getLabel() {
        return label;
    }
}
