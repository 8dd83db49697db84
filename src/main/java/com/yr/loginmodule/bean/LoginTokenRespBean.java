/*
 * Holds a single string; getServer_token returns null when the answer lacked it.
 */
package com.yr.loginmodule.bean;

/**
 * Data of v1/login/token: the server token that the account-list requests send back.
 */
public class LoginTokenRespBean {

    private String server_token;

    public String getServer_token() {
        return server_token;
    }
}
