/*
 * Loads an anchor's fans rank list and passes the self entry and the ranked list to the view. Only
 * the latest request is kept: each call disposes the previous observer before subscribing a new
 * one.
 */
package com.yr.agora.guard.fans.rank;

import android.content.Context;

import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.GetFansRankListRespBean;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;

import io.reactivex.disposables.Disposable;

public class FansRankPresenterImpl extends BasePresenter<FansRankView> implements FansRankPresenter {

    Disposable disposable;

    public FansRankPresenterImpl(Context context, FansRankView view) {
        super(context, view);
    }

    @Override
    public void loadRankList(String anchor_id) {
        // Disposing an unfinished earlier request stops it from reaching the view after a newer
        // one, as with two quick pull-to-refreshes.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        ResultObserver<GetFansRankListRespBean> observer = new ResultObserver<GetFansRankListRespBean>(mView, mCompositeDisposable) {
            @Override
            public void handleResult(GetFansRankListRespBean o) {
                // Refresh and loading are ended on both success and failure, so a finished request
                // always stops the spinner.
                mView.finishRefresh();
                mView.hideLoadingView();
                mView.showRankList(o.getSelf(), o.getList());
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                mView.finishRefresh();
                mView.hideLoadingView();
            }
        };
        AgoraApi.getFansRankList(anchor_id)
                .map(RespTransformers.dataCheck())
                .subscribe(observer);
        // kept so a new refresh can cancel the previous request
        disposable = (Disposable) observer;
    }
}
