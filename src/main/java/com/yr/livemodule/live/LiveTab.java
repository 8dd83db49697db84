/*
 * Lists the three fixed live tabs, each pairing a type string used in arguments and server config
 * with a display name.
 */
package com.yr.livemodule.live;

public enum LiveTab {
    Focus("FOCUS", "关注"),
    Recommend("RECOMMEND", "推荐"),
    New("NEW", "新秀");

    private String type;
    private String name;

    LiveTab(String type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Linear scan by exact type match; null or unmatched input falls back to Recommend.
     */
    public static LiveTab getInstanceByType(String type) {
        for (LiveTab tab : LiveTab.values()) {
            if(tab.getType().equals(type)) {
                return tab;
            }
        }
        return Recommend;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
