/*
 * applySchedulers sets no scheduler; it only returns ResponseTransformer.dataCheck, so the threads
 * stay as upstream chose them.
 */
package com.yr.base.net.rx;

/**
 * Unwraps BaseNewRespBean for Observable and Flowable streams (see ResponseTransformer). The
 * request facades already subscribe on io and observe on the main thread.
 */
public class RxSchedulers {

    public static <T> ResponseTransformer<T> applySchedulers() {
        return ResponseTransformer.dataCheck();
    }
}
