/*
 * Wraps the about-page data under its html field; getHtml returns null when that field was never
 * set.
 */
package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/init/start: the about page's data. Its fields are added with the screens that read them.
 */
public class AboutDataResult {
    private AboutDataBean html;

    public AboutDataBean getHtml() {
        return html;
    }
}
