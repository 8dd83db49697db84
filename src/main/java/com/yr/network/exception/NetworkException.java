/*
 * Exception for transport failures, carrying a message and optionally a code.
 */
package com.yr.network.exception;

public class NetworkException extends ApiException {

    public NetworkException(String msg) {
        super(msg);
    }

    public NetworkException(String code, String msg) {
        super(code, msg);
    }
}
