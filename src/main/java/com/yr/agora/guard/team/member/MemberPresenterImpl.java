/*
 * Fetches page one of an anchor's fans members, cancelling any request still running, and forwards
 * the week's top member and the list to MemberView. Both success and failure hide the loading view
 * and end the pull-to-refresh.
 */
package com.yr.agora.guard.team.member;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.GetFansMemberRespBean;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.BasePresenter;

public class MemberPresenterImpl extends BasePresenter<MemberView> implements MemberPresenter {
    /**
     * Set to 1 on every load and never advanced, so each request asks for the first page.
     */
    private long page;
    Disposable disposable;

    public MemberPresenterImpl(Context context, MemberView mView) {
        super(context, mView);
    }

    @Override
    public void loadMembers(String anchorId) {
        // Cancels the previous request, so a slow earlier response cannot overwrite a newer one
        // when refreshes come in quick succession.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        page = 1;
        // The response passes through RespTransformers.dataCheck before it reaches the observer.
        Observable<GetFansMemberRespBean> getFansMemberRespBeanHttpCall = AgoraApi.getFansMembers(anchorId, page)
                .map(RespTransformers.dataCheck());
        ResultObserver<GetFansMemberRespBean> resultObserver = new ResultObserver<GetFansMemberRespBean>(mView, mCompositeDisposable) {
            @Override
            public void handleResult(GetFansMemberRespBean respBeanList) {
                mView.hideLoadingView();
                mView.finishRefresh();
                mView.showMembers(respBeanList.getWeek_top(), respBeanList.getFans_list());

            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                // On failure the list keeps what it last showed; only the loading and refresh
                // indicators are cleared.
                mView.hideLoadingView();
                mView.finishRefresh();
            }
        };
        getFansMemberRespBeanHttpCall.subscribe(resultObserver);
        // The observer is kept as the handle that the next loadMembers call disposes.
        disposable = resultObserver;
    }
}
