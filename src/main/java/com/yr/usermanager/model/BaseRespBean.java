/*
 * Base of the flat responses: getErrorMsg and getSuccessMsg split the single message field by the
 * code, so callers test for null instead of comparing codes.
 */
package com.yr.usermanager.model;

/**
 * The flat response envelope: {code, message, ...}; subclasses add their payload at the root.
 * Code 200 is success; otherwise the message is the error.
 */
public class BaseRespBean {

    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The message when the code is not 200 (never empty then, so businessCheck sees the failure),
     * else null.
     */
    public String getErrorMsg() {
        if (code == 200) {
            return null;
        }
        // Falls back to a text with the code in brackets when the message is null or empty, so
        // code 500 with no message yields that text ending in (500).
        return message == null || message.isEmpty() ? "请求失败(" + code + ")" : message;
    }

    /**
     * Returns the same value as getCode.
     */
    public int getErrorCode() {
        return code;
    }

    /**
     * The message when the code is 200, else null.
     */
    public String getSuccessMsg() {
        return code == 200 ? message : null;
    }
}
