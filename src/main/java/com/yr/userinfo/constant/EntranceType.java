/*
 * Maps each income source to its tab title and, through its ordinal, to its tab index.
 */
package com.yr.userinfo.constant;

/**
 * Where an income was earned: in live rooms or in make-friend calls. The name is the tab title of
 * the income pages.
 */
public enum EntranceType {
    Live("直播"),
    MakeFriend("交友");

    private final String name;

    EntranceType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Position of this entrance's page among the income tabs.
     */
    public int getType() {
        // Live gives 0 and MakeFriend 1, so reordering the constants changes every index. The
        // title comes from getName, not from name(), which returns the constant's identifier.
        return ordinal();
    }
}
