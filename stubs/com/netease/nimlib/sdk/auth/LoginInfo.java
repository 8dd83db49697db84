/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * An IM account and its token, as the app's backend hands them out (yunxin_accid, yunxin_token).
 */
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public class LoginInfo implements Serializable {

    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
