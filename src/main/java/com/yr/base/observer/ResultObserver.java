/*
 * Base subscriber for request streams. Subclasses supply handleResult and the other ResultCallback
 * hooks. Stream failures go to ErrorHandler.handleError together with this observer, and a throw
 * from handleResult goes to handleException. Both toast switches default to true and may be
 * overridden.
 */
package com.yr.base.observer;

import com.yr.base.mvp.IView;
import com.yr.tool.LogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

/**
 * Observable 数据回调：与 BaseObserver 相同的约定，错误统一交给 ErrorHandler
 */
public abstract class ResultObserver<T> extends DisposableObserver<T> implements ResultCallback<T> {

    private IView mView;

    /**
     * Registers with no lifecycle; the view may be null.
     */
    public ResultObserver(IView mView) {
        this.mView = mView;
    }

    /**
     * 构造时把自身加入传入的 lifecycle
     */
    public ResultObserver(IView mView, CompositeDisposable lifecycle) {
        this.mView = mView;
        // Adding it to the container lets one dispose of the container cancel this subscription; a
        // null lifecycle throws here.
        lifecycle.add(this);
    }

    @Override
    public IView getView() {
        return mView;
    }

    @Override
    public boolean isToastBusinessError() {
        return true;
    }

    @Override
    public boolean isToastCommError() {
        return true;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        ErrorHandler.handleError(this, e);
    }

    @Override
    public void onNext(T t) {
        // An exception thrown by handleResult goes to handleException with a null code.
        try {
            handleResult(t);
        } catch (Exception e) {
            LogUtil.log("ResultObserver onNext e=" + e);
            handleException(e, null, e.getMessage());
        }
    }
}
