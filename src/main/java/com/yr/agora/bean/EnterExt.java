/*
 * Holds three strings from an entry message, read only through getters.
 */
package com.yr.agora.bean;

/**
 * The entry effect (name, background, animation) carried by a room-entry message.
 */
public class EnterExt {
    private String name;
    /**
     * images_bg and animation are kept as raw strings; nothing here parses or loads them.
     */
    private String images_bg;
    private String animation;

    public String getName() {
        return name;
    }

    public String getImages_bg() {
        return images_bg;
    }

    public String getAnimation() {
        return animation;
    }
}
