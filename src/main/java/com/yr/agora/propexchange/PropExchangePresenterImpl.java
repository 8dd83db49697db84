/*
 * Fetches the exchange list and performs exchanges through AgoraApi, reporting each outcome to the
 * PropExchangeView. loadProps drives the init loading, success and failure views, while
 * exchangeProp uses the general loading view and updates only the remaining count and a success
 * toast.
 */
package com.yr.agora.propexchange;

import android.content.Context;

import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.PropExchangeBean;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class PropExchangePresenterImpl extends BasePresenter<PropExchangeView> implements PropExchangePresenter {

    /**
     * Holds the list-loading observer so onDestroy can dispose it if the request is still running.
     */
    private Disposable disposable;

    public PropExchangePresenterImpl(Context mActivity, PropExchangeView propExchangeView) {
        super(mActivity, propExchangeView);
    }

    @Override
    public void init(boolean reload) {
        // init only delegates, so the first load and a retry follow the same path.
        loadProps(reload);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void exchangeProp(int id) {
        // The loading view is hidden on both success and failure, so a failed exchange leaves no
        // spinner behind.
        mView.showLoadingView();
        Observable<PropExchangeBean> httpCall = AgoraApi.exchangeProp(id)
                .map(RespTransformers.<PropExchangeBean>dataCheck());
        ResultObserver<PropExchangeBean> observe = new ResultObserver<PropExchangeBean>(mView, mCompositeDisposable) {

            @Override
            public void handleResult(PropExchangeBean data) {
                mView.hideLoadingView();
                // Success shows the server's remaining prop_num, replacing the count shown when
                // the list loaded, plus a toast saying the gift is in the backpack.
                mView.showTextPrice(data.getProp_num() + "");
                mView.toastMessage("兑换成功，可在背包中查看该礼物道具");
            }

            @Override
            public void handleException(Throwable e, String errCode, String errMsg) {
                mView.hideLoadingView();
            }
        };
        httpCall.subscribe(observe);
    }

    @Override
    public void loadProps(boolean reload) {
        mView.showInitLoadingView();
        Observable<PropExchangeBean> httpCall = AgoraApi.getPropExchangeList()
                .map(RespTransformers.<PropExchangeBean>dataCheck());
        ResultObserver<PropExchangeBean> observe = new ResultObserver<PropExchangeBean>(mView, mCompositeDisposable) {

            @Override
            public void handleResult(PropExchangeBean data) {
                mView.hideInitLoadingView();
                mView.showProps(data);
            }

            // Both error toasts are turned off because failures are shown in the dialog's failure
            // view with a retry instead.
            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public void handleException(Throwable e, String errCode, String errMsg) {
                mView.showInitFailedView(errMsg);
            }
        };
        httpCall.subscribe(observe);
        disposable = (Disposable) observe;
    }
}
