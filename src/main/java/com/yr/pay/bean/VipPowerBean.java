/*
 * Made through its constructors: the three-argument one delegates with clickable true, so only the
 * four-argument one can make a privilege that is not clickable.
 */
package com.yr.pay.bean;

/** A Mizu privilege: its type, name and icon; clickable ones open the privilege dialog. */
public class VipPowerBean {
    private int type;
    private String name;
    private int source;
    private boolean clickable;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getSource() {
        return source;
    }

    public boolean isClickable() {
        return clickable;
    }

    public VipPowerBean(int type, String name, int source) {
        this(type, name, source, true);
    }

    public VipPowerBean(int type, String name, int source, boolean clickable) {
        this.type = type;
        this.name = name;
        this.source = source;
        this.clickable = clickable;
    }
}
