/*
 * Defines the four bottom-bar tabs, each pairing a type code, a display label and the resource ids
 * of its selected and unselected icons. getInstanceByType maps a code from server settings back to
 * a constant, so the codes must stay distinct; MainTabController also uses each code as the
 * fragment tag.
 */
package com.yr.main.tab.model;

import com.yxxinglin.xzid191650.R;

public enum TabType {
    Home("INDEX", "首页", R.drawable.main_ic_bottom_home_selected, R.mipmap.main_ic_bottom_home_unselect),
    Live("LIVE", "直播", R.drawable.main_ic_bottom_live_selected, R.mipmap.main_ic_bottom_live_unselect),
    Message("MESSAGE", "消息", R.drawable.main_ic_bottom_message_selected, R.mipmap.main_ic_bottom_message_unselect),
    Personal("MINE", "我的", R.drawable.main_ic_bottom_personal_selected, R.mipmap.main_ic_bottom_personal_unselect);

    private TabType(String type, String name, int selectImageResId, int unSelectImageResId) {
        this.type = type;
        this.name = name;
        this.selectImageResId = selectImageResId;
        this.unSelectImageResId = unSelectImageResId;
    }

    private String type;
    private String name;
    private int selectImageResId;
    private int unSelectImageResId;

    /**
     * Scans the constants in order and compares codes case-sensitively, returning null for an
     * unknown or null code; for example "LIVE" gives Live but "live" gives null, so callers must
     * handle null.
     */
    public static TabType getInstanceByType(String type) {
        for (TabType i : TabType.values()) {
            if (i.getType().equals(type)) {
                return i;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public int getSelectImageResId() {
        return selectImageResId;
    }

    public String getType() {
        return type;
    }

    public int getUnSelectImageResId() {
        return unSelectImageResId;
    }
}
