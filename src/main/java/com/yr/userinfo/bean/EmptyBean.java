/*
 * Carries only a message string from a reply with no data; getMessage returns null when none was
 * set.
 */
package com.yr.userinfo.bean;

/**
 * Reply of POST /v1/login/bind-sms, POST /v1/login/bind-mobile: a reply that carries no data. Its fields are added with the screens that read them.
 */
public class EmptyBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
