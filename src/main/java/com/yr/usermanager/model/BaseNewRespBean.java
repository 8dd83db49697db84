/*
 * A generic envelope whose payload type T comes from the declared type at the call site, for
 * example BaseNewRespBean<UserInfoIndexData>.
 */
package com.yr.usermanager.model;

/**
 * The response envelope {code, message, data}; code 200 is success.
 */
public class BaseNewRespBean<T> {

    private int code;

    private String message;

    /**
     * Stays null when the response has no data key.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
