/*
 * Runs the two network calls behind the fan club page and hands the results back to the view. Both
 * pass the response through RespTransformers.dataCheck() and hide the loading view whether they
 * succeed or fail.
 */
package com.yr.agora.guard;

import android.content.Context;

import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.FansMainPageRespBean;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.BasePresenter;

/**
 * 守护女神Presenter实现
 */
public class GuardGoddessPresenterImpl extends BasePresenter<GuardGoddessView> implements GuardGoddessPresenter {

    public GuardGoddessPresenterImpl(Context context, GuardGoddessView guardGoddessView) {
        super(context,guardGoddessView);
    }

    @Override
    public void quitGuard(String anchorId) {
        // Only the quit call shows a loading view; on success it toasts a success message and
        // closes the page, and on failure it only hides the loading view.
        mView.showLoadingView();
        AgoraApi.quitFansClub(anchorId).map(RespTransformers.dataCheck()).subscribeWith(
                new ResultObserver<Void>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(Void result) {
                        mView.hideLoadingView();
                        mView.toastMessage("退出成功");
                        mView.closeCurrPage();
                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String message) {
                        mView.hideLoadingView();
                    }
                });
    }

    @Override
    public void loadFansMainPage(String anchorId) {
        // No loading view is shown for this load; the result goes straight to showFansMainPage,
        // which fills the header.
        AgoraApi.getFansMainPage(anchorId).map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<FansMainPageRespBean>(
                mView, mCompositeDisposable) {
            @Override
            public void handleResult(FansMainPageRespBean result) {
                mView.hideLoadingView();
                mView.showFansMainPage(result);
            }

            @Override
            public void handleException(Throwable throwable, String code, String message) {
                mView.hideLoadingView();
            }
        });
    }
}
