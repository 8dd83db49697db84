/*
 * Read-only and filled from JSON. A missing open_rank key defaults to 0, which is not the showing
 * value 1.
 */
package com.yr.usermanager.model;

/**
 * A rank window setting: open_rank 1 shows it, h5_url is its page.
 */
public class RankWindowConfigBean {

    private int open_rank;
    private String h5_url;

    public int getOpen_rank() {
        return open_rank;
    }

    public String getH5_url() {
        return h5_url;
    }
}
