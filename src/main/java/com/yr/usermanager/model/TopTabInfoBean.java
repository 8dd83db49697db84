/*
 * Read-only and Serializable. status defaults to 0 when absent, which is not the showing value 1,
 * and default_tab names the tab as text.
 */
package com.yr.usermanager.model;

import java.io.Serializable;

/**
 * Top tab setting: default tab, status 1 shows it, URL of its page.
 */
public class TopTabInfoBean implements Serializable {

    private String default_tab;
    private int status;
    private String url;

    public String getDefault_tab() {
        return default_tab;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
