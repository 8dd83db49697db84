/*
 * Holds one viewer of the avatar row. Identity rests on uid alone, so collections that use equals
 * and hashCode keep one entry per user even when avatar, grade or live status differ.
 */
package com.yr.agora.bean;

import java.io.Serializable;

/**
 * One avatar in the room's row of viewers.
 */
public class HeadImageBean implements Serializable {
    private String avatar;
    private String uid;
    private int live_status;
    private int grade;
    private int is_anchor;

    /**
     * The constructor leaves is_anchor at 0.
     */
    public HeadImageBean(String avatar, String uid, int live_status, int grade) {
        this.avatar = avatar;
        this.uid = uid;
        this.live_status = live_status;
        this.grade = grade;
    }

    /** The row holds each user once: two entries are the same user when their uids match. */
    @Override
    public boolean equals(Object o) {
        return o instanceof HeadImageBean && uid != null && uid.equals(((HeadImageBean) o).uid);
    }

    @Override
    public int hashCode() {
        // Hashes the uid alone, matching equals, so two entries with uid "7" but different avatars
        // land in the same bucket and a HashSet keeps only one of them.
        return uid == null ? 0 : uid.hashCode();
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUid() {
        return uid;
    }

    public int getLive_status() {
        return live_status;
    }

    public int getGrade() {
        return grade;
    }

    public int getIs_anchor() {
        return is_anchor;
    }
}
