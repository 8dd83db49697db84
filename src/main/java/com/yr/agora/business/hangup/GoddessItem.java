/*
 * Read-only entry of InfoData's goddess list, filled by Gson; userId is what the outgoing summary
 * passes when opening that user's profile.
 */
package com.yr.agora.business.hangup;

public class GoddessItem {
    private String avatar;
    private String nickname;
    private int userId;
    private String label;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserId() {
        return userId;
    }

    public String getLabel() {
        return label;
    }
}
