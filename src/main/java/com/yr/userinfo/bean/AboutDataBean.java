package com.yr.userinfo.bean;

/**
 * Links and texts of the about page (the html part of GET /v1/init/start).
 */
public class AboutDataBean {
    private String about_logo;
    private String copyright_info;
    /**
     * The five *_link fields are separate strings of the same kind; the class does not check their
     * form, and any that are never set read as null.
     */
    private String user_protocol_link;
    private String privacy_protocol_link;
    private String recharge_protocol_link;
    private String relief_protocol_link;
    private String culture_protocol_link;

    public String getAbout_logo() {
        return about_logo;
    }

    public String getCopyright_info() {
        return copyright_info;
    }

    public String getUser_protocol_link() {
        return user_protocol_link;
    }

    public String getPrivacy_protocol_link() {
        return privacy_protocol_link;
    }

    public String getRecharge_protocol_link() {
        return recharge_protocol_link;
    }

    public String getRelief_protocol_link() {
        return relief_protocol_link;
    }

    public String getCulture_protocol_link() {
        return culture_protocol_link;
    }
}
