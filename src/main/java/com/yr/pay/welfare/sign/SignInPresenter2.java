/*
 * Loads the sign-in info for SignInView and claims sign-in rewards through PaymentApi. init
 * performs the first load behind the init loading view and sets initialized on success;
 * refreshData reloads without a loading view, but only once initialized is true. refreshSignInfo
 * throttles those reloads using needRefresh and lastRefreshTime. signIn posts a claim, tells the
 * view which position and type succeeded, then refreshes. Every subscription is added to
 * mCompositeDisposable.
 */
package com.yr.pay.welfare.sign;

import android.annotation.SuppressLint;
import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.pay.api.PaymentApi;
import com.yr.pay.bean.SignInfoBean;
import com.yr.pay.bean.SignRespBean;

public class SignInPresenter2
        extends BasePresenter<SignInView>
        implements SignInPresenter {

    /**
     * Set only by a successful init, and never cleared; refreshData does nothing until it is true.
     */
    private boolean initialized;
    /**
     * Cleared only by a successful refresh, so after a failed refresh the next refreshSignInfo
     * call tries again.
     */
    private boolean needRefresh;
    /**
     * Starts at 0, so the first refreshSignInfo call always passes the 10-second check; after a
     * refresh at time t, a call at t+5s does nothing and one at t+11s reloads.
     */
    private long lastRefreshTime;

    public SignInPresenter2(Context context, SignInView view) {
        super(context, view);
    }

    @Override
    public void refreshSignInfo() {
        if (System.currentTimeMillis() - lastRefreshTime > 1000 * 10) {
            needRefresh = true;
        }
        if (needRefresh) {
            refreshData();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void init() {
        mView.showInitLoadingView();
        PaymentApi.getSignInfo()
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<SignInfoBean>(mView,
                        mCompositeDisposable) {
                    @Override
                    public void handleResult(SignInfoBean signInfoBean) {
                        SignInPresenter2.this.mView.hideInitLoadingView();
                        SignInPresenter2.this.mView.showSignInfo(signInfoBean);
                        initialized = true;
                    }

                    @Override
                    public void handleException(Throwable e,
                                                String code,
                                                String msg) {
                        SignInPresenter2.this.mView.hideInitLoadingView();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void refreshData() {
        // Before init succeeds this returns at once, leaving needRefresh untouched for a later
        // call.
        if (!initialized) {
            return;
        }
        PaymentApi.getSignInfo()
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<SignInfoBean>(mView,
                        mCompositeDisposable) {
                    @Override
                    public void handleResult(SignInfoBean signInfoBean) {
                        needRefresh = false;
                        lastRefreshTime = System.currentTimeMillis();
                        SignInPresenter2.this.mView.showSignInfo(signInfoBean);
                    }

                    @Override
                    public void handleException(Throwable e,
                                                String code,
                                                String msg) {
                        // A failure leaves needRefresh and lastRefreshTime as they were, so the
                        // throttle in refreshSignInfo lets the next call retry.
                        SignInPresenter2.this.mView.hideInitLoadingView();
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void signIn(int type, int signId, int pos) {
        mView.showLoadingView();
        PaymentApi.signTask(type, signId)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<SignRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(SignRespBean signRespBean) {
                        SignInPresenter2.this.mView.hideLoadingView();
                        // The view is told about the claim first, then the sign info is fetched
                        // again so the statuses come from the server.
                        SignInPresenter2.this.mView.onGiftReceived(pos, type);
                        refreshData();
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        SignInPresenter2.this.mView.hideLoadingView();
                    }
                });
    }
}
