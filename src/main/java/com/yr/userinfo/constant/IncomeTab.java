/*
 * Lists the two income-page tabs in declaration order, each carrying its title text.
 */
package com.yr.userinfo.constant;

/**
 * Tabs of the income page: income details and settlement details. The name is the tab title.
 */
public enum IncomeTab {
    IncomeDetail("收益明细"),
    JSDetail("结算明细");

    /**
     * getName returns this title, while the inherited name() still returns the constant's
     * identifier.
     */
    private final String name;

    IncomeTab(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
