/*
 * Enumerates four feed channels, each pairing a fixed type code with a Chinese display label, and
 * offers linear lookups from either string back to its constant.
 */
package com.yr.privatemodule.channel;

public enum ChannelType {
    RECOMMEND("RECOMMEND","推荐"),
    VIDEO("VIDEO","视频"),
    NEARBY("NEARBY","附近"),
    LIVE("LIVE","直播");
    private String type;
    private String name;

    ChannelType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Compares the stored label with equals, so a null or unmatched argument returns null instead
     * of throwing; callers must handle that null.
     */
    public static ChannelType getInstanceByName(String name) {
        for (ChannelType typeEnum : ChannelType.values()) {
            if (typeEnum.getName().equals(name)) {
                return typeEnum;
            }
        }
        return null;
    }
    /**
     * Same linear scan over the type codes, with the same null result when nothing matches.
     */
    public static ChannelType getInstanceByType(String type) {
        for (ChannelType typeEnum : ChannelType.values()) {
            if (typeEnum.getType().equals(type)) {
                return typeEnum;
            }
        }
        return null;
    }
}
