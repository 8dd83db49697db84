/*
 * Drives the guard screen: it loads a user's guard list into the view and sends the become-guard
 * request, reloading the list when that request succeeds. Each call first switches the view to a
 * loading state, and the callback switches it back.
 */
package com.yr.userinfo.business.personal.knight;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.GetGuardListRespBean;
import com.yr.usermanager.model.BaseRespBean;

import org.jetbrains.annotations.NotNull;

public class KnightPresenterImpl extends BasePresenter<KnightView> implements KnightPresenter {

    public KnightPresenterImpl(Context context, KnightView baseView) {
        super(context, baseView);
    }

    @Override
    public void beKnight(String userId) {
        // Uses the base view's generic loading view, not the init loading view used by the list.
        mView.showLoadingView();
        UserApi.deleteFriend(userId).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean data) {
                mView.hideLoadingView();
                // Only code 200 reloads the list; other codes and errors just hide the loading
                // view without a message.
                if(data.getCode() == 200) {
                    loadGuardList(userId);
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                mView.hideLoadingView();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadGuardList(String userId) {
        mView.showInitLoadingView();
        UserApi.getGuardList(userId)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetGuardListRespBean>(mView) {
                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleResult(GetGuardListRespBean data) {
                        // On success the loading view hides before the list shows. On failure it
                        // is not hidden; it switches to the failed state with the message instead.
                        mView.hideInitLoadingView();
                        mView.showGuardList(data);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.showInitFailedView(msg);
                    }
                });
    }

}
