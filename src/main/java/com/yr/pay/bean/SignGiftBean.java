/*
 * A list item in which title and show are fixed at construction, while status can change through
 * setStatus without rebuilding the list.
 */
package com.yr.pay.bean;

/** A day of the sign-in strips: its label, state and whether its connector shows. */
public class SignGiftBean {
    private String title;
    private int status;
    private boolean show;

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public boolean isShow() {
        return show;
    }

    public SignGiftBean(String title, int status, boolean show) {
        this.title = title;
        this.status = status;
        this.show = show;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
