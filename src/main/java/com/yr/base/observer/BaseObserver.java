/*
 * Base RxJava observer that passes each item to handleResult and sends failures through
 * ErrorHandler, which may toast on the held view before calling handleException. The toast
 * switches default to on. The lifecycle constructor adds the observer to a CompositeDisposable, so
 * disposing that container also disposes this observer.
 */
package com.yr.base.observer;

import com.yr.base.mvp.IView;
import com.yr.tool.LogUtil;

/**
 * base数据回调
 */
public abstract class BaseObserver<T> extends io.reactivex.observers.DisposableObserver<T> implements ResultCallback<T> {

    private IView mView;

    @Deprecated
    public BaseObserver(IView mView) {
        this.mView = mView;
    }

    /**
     * 构造时把自身加入传入的 lifecycle
     */
    public BaseObserver(IView mView, io.reactivex.disposables.CompositeDisposable lifecycle) {
        this.mView = mView;
        lifecycle.add(this);
    }

    /**
     * 返回需要对数据进行操作的IView
     */
    @Override
    public IView getView() {
        return mView;
    }

    @Override
    protected void onStart() {
        super.onStart();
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
        LogUtil.log("onComplete方法被执行了");
    }

    @Override
    public void onError(Throwable e) {
        ErrorHandler.handleError(this, e);
    }

    @Override
    public void onNext(T baseResp) {
        // A throw from handleResult goes straight to handleException with a null code, bypassing
        // ErrorHandler, so no toast is shown.
        try {
            handleResult(baseResp);
        } catch (Exception e) {
            LogUtil.log("RxJava_OnNext发生了异常e=" + e.toString() + " e.getMessage()=" + e.getMessage());
            handleException(e, null, e.getMessage());
        }
    }
}
