/*
 * Read-only avatar and int uid of a room's top contributor; Serializable, so it can be written
 * with Java serialization.
 */
package com.yr.agora.bean;

import java.io.Serializable;

/**
 * The top contributor of a room.
 */
public class TopBean implements Serializable {
    private String avatar;
    private int uid;

    public String getAvatar() {
        return avatar;
    }

    public int getUid() {
        return uid;
    }
}
