/*
 * Base presenter holding the view and context it was built with, plus a CompositeDisposable for
 * its subscriptions that is cleared when the owning page calls onDestroy.
 */
package com.yr.base.mvp;

import android.content.Context;

/**
 * public abstract class BasePresenter<T extends IView>
 * 抽象的Presenter基类实现类
 */

public abstract class BasePresenter<T extends IView> implements IPresenter {
    protected T mView;
    protected Context mContext;
    protected io.reactivex.disposables.CompositeDisposable mCompositeDisposable;

    public BasePresenter(Context context, T view) {
        mCompositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        mView = view;
        mContext = context;
    }

    @Override
    public void onViewCreated() {

    }

    @Override
    public void onDestroy() {
        // clear disposes every subscription added so far but leaves the container usable, so later
        // additions still work.
        mCompositeDisposable.clear();
    }

    @Override
    public void onDestroyView() {

    }

    public T getView() {
        return mView;
    }
}
