/*
 * Exception for requests rejected before sending because the device is offline.
 */
package com.yr.network.exception;

public class NoNetworkException extends ApiException {

    public NoNetworkException(String msg) {
        super(msg);
    }

    public NoNetworkException(String code, String msg) {
        super(code, msg);
    }
}
