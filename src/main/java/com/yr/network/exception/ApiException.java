/*
 * Carries an optional code beside the message; the one-argument constructor leaves code null, so
 * every caller of getCode must handle null before comparing it.
 */
package com.yr.network.exception;

import java.io.IOException;

/**
 * A failed request or a failed business answer. The code is the envelope's code as text ("401"
 * ends the session in ErrorHandler); exceptions raised by the interceptors carry none.
 */
public class ApiException extends IOException {

    private String code;

    public ApiException(String msg) {
        super(msg);
    }

    public ApiException(String code, String msg) {
        super(msg);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
