/*
 * Tabs of the friends screen, each with a type key and a Chinese display label. Both lookups scan
 * every value in declaration order.
 */
package com.yr.makefriend.tab;

public enum FriendTab {
    RECOMMEND("RECOMMEND", "推荐"),
    NEW("NEW", "新人"),
    LIVE("LIVE", "直播"),
    FOCUS("FOCUS", "关注"),
    PICK("PICK", "心选");

    private String type;

    private String name;

    FriendTab(String type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Returns the first tab whose label equals name, or null if none matches. A null argument
     * matches nothing, because equals is called on the stored label.
     */
    public static FriendTab getInstanceByName(String name) {
        for (FriendTab searchStorage : FriendTab.values()) {
            if (searchStorage.getName().equals(name)) {
                return searchStorage;
            }
        }
        return null;
    }

    /**
     * Same as getInstanceByName but compares the type key; an unknown or null type returns null.
     */
    public static FriendTab getInstanceByType(String type) {
        for (FriendTab searchStorage : FriendTab.values()) {
            if (searchStorage.getType().equals(type)) {
                return searchStorage;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
