package com.yr.network.exception;

/**
 * Thrown by ResponseCheckInterceptor when a received response fails its isSuccessful check.
 */
public class ResponseException extends ApiException {

    public ResponseException(String msg) {
        super(msg);
    }

    /**
     * Passes an additional code along to ApiException with the message.
     */
    public ResponseException(String code, String msg) {
        super(code, msg);
    }
}
