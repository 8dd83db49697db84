/*
 * Carries one password string as read from the reply; the class itself neither checks nor hides
 * it.
 */
package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/youngsters/password: the youth-mode password state. Its fields are added with the screens that read them.
 */
public class GetYoungPasswordRespBean {
    private String password;

    public String getPassword() {
        return password;
    }
}
