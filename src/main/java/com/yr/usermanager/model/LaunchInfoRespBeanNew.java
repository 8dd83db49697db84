/*
 * A read-only holder of four id strings filled from JSON by field name. The login and pay WeChat
 * ids are kept apart, and any missing key leaves its getter returning null.
 */
package com.yr.usermanager.model;

/**
 * Third-party ids that GET /v1/init/start hands out.
 */
public class LaunchInfoRespBeanNew {

    private String login_wechat_app_id;
    private String login_qq_app_id;
    private String pay_wechat_app_id;
    private String login_yidun_business_id;

    public String getLogin_wechat_app_id() {
        return login_wechat_app_id;
    }

    public String getLogin_qq_app_id() {
        return login_qq_app_id;
    }

    public String getPay_wechat_app_id() {
        return pay_wechat_app_id;
    }

    public String getLogin_yidun_business_id() {
        return login_yidun_business_id;
    }
}
