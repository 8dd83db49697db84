/*
 * Loads an anchor's medal list through AgoraApi and reports each outcome to MedalView. loadMedals
 * shows the loading state, runs the response through RespTransformers.dataCheck, and subscribes a
 * ResultObserver built with the view and the presenter's composite disposable. Errors go to
 * showInitFailedView with the observer's message. A result is sorted into failure when null, empty
 * when it has no items, and showMedals otherwise.
 */
package com.yr.agora.dialog.medal;

import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.content.Context;

import com.yr.agora.api.AgoraApi;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.usermanager.model.MedalBean;

import java.util.List;

public class MedalPresenterImpl extends BasePresenter<MedalView> implements MedalPresenter {

    /**
     * Holds the last loaded list, and each load overwrites it.
     */
    private List<MedalBean> medals;

    @SuppressLint("HandlerLeak")
    public MedalPresenterImpl(Context context, MedalView view) {
        super(context, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadMedals(String anchorId) {
        mView.showInitLoadingView();
        Observable request = AgoraApi.getAnchorMedalList(anchorId)
                .map(RespTransformers.dataCheck());
        ResultObserver observer = new ResultObserver<List<MedalBean>>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        MedalPresenterImpl.this.mView.showInitFailedView(msg);
                    }

                    @Override
                    public void handleResult(List<MedalBean> result) {
                        // Loading is hidden before branching, and the null branch then brings the
                        // LoadingView back through showInitFailedView. For example, a null list
                        // shows "数据异常" with a retry action.
                        MedalPresenterImpl.this.mView.hideInitLoadingView();
                        medals = result;
                        if (medals == null) {
                            MedalPresenterImpl.this.mView.showInitFailedView("数据异常");
                            return;
                        }
                        if (medals.size() == 0) {
                            MedalPresenterImpl.this.mView.showEmptyView();
                            return;
                        }
                        MedalPresenterImpl.this.mView.showMedals(medals);
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                };
        request.subscribeWith(observer);
        // the observer must also be a disposable
        io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) observer;
    }
}
