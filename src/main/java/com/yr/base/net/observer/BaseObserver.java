/*
 * Adds nothing to ResultObserver: it passes the view up and offers only the constructor without a
 * lifecycle.
 */
package com.yr.base.net.observer;

import com.yr.base.mvp.IView;
import com.yr.base.observer.ResultObserver;

/**
 * The Observable result callback under the name some callers import; see ResultObserver.
 */
public abstract class BaseObserver<T> extends ResultObserver<T> {

    public BaseObserver(IView mView) {
        super(mView);
    }
}
