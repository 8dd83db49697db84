/*
 * Hooks ErrorHandler uses: result and failure handlers, a view for toasts, and toast switches.
 */
package com.yr.base.observer;

import com.yr.base.mvp.IView;

interface ResultCallback<T> {
    void handleResult(T baseRespBean);

    void handleException(Throwable e, String errorCode, String errorMsg);

    IView getView();

    boolean isToastCommError();

    boolean isToastBusinessError();
}
