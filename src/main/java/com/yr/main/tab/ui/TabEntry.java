/*
 * Mutable cell model for the bottom bar: a fixed tab type plus a badge count, which defaults to
 * zero so no dot is shown.
 */
package com.yr.main.tab.ui;

import com.yr.main.tab.model.TabType;

public class TabEntry {

    public TabEntry(TabType tabType) {
        this.tabType = tabType;
    }

    private TabType tabType;
    private int badgeCount;

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public TabType getTabType() {
        return tabType;
    }

    public int getBadgeCount() {
        return badgeCount;
    }
}
