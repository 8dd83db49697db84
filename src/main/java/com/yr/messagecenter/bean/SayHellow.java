/*
 * Two read-only lists of greeting strings, declared as ArrayList; either one is null when the
 * answer omitted it.
 */
package com.yr.messagecenter.bean;

import java.util.ArrayList;

/**
 * Data of GET /v1/home/fast-say-hello: quick greetings, one list for goddesses and one for users.
 */
public class SayHellow {

    private ArrayList<String> goddess;
    private ArrayList<String> user;

    public ArrayList<String> getGoddess() {
        return goddess;
    }

    public ArrayList<String> getUser() {
        return user;
    }
}
