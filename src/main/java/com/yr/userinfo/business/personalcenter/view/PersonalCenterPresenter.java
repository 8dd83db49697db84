/*
 * Presenter that turns UserApi calls into updates on the PersonalCenterDataView it holds as mView.
 * loadUserInfo must run first: it stores userId and, on success, sets userInfoLoaded, which lets
 * onResume call refreshData with that stored userId. The report, follow and block actions
 * subscribe plain RxJava Observers that act only in onNext and ignore errors and the Disposable.
 * Two of these calls also push a new follow state, and only when the response code is 200. Profile
 * and contribution loads map responses through RespTransformers.dataCheck and then use the library
 * observers' handleResult and handleException split.
 */
package com.yr.userinfo.business.personalcenter.view;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.BaseObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.ContributionListRespBean;
import com.yr.userinfo.business.personalcenter.bean.UserInfo;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import org.jetbrains.annotations.NotNull;

public class PersonalCenterPresenter extends BasePresenter<PersonalCenterDataView> implements PersonalCenterView {

    /**
     * Set by loadUserInfo and read by refreshData; it stays null until loadUserInfo has run.
     */
    private String userId;
    /**
     * Becomes true on the first successful loadUserInfo result and is never reset, so onResume
     * keeps refreshing even after later failures.
     */
    private boolean userInfoLoaded = false;

    public PersonalCenterPresenter(Context context, PersonalCenterDataView view) {
        super(context, view);
    }

    @Override
    public void submitReport(int contentType, String content) {
        // Any response that reaches onNext is toasted whatever its code, and errors produce
        // nothing on screen.
        UserApi.updateFlag(contentType, content)
                .subscribe(new Observer<BaseNewRespBean<Void>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseNewRespBean<Void> baseNewRespBean) {
                        mView.toastMessage(baseNewRespBean.getMessage());
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void unfollowUser(String userId) {
        UserApi.blockContact(userId)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        // Only code 200 updates the UI; any other code or a network error leaves
                        // the follow state unchanged and shows nothing.
                        if (baseRespBean.getCode() == 200) {
                            mView.toastMessage(baseRespBean.getMessage());
                            mView.setFollowState(false);
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void followUser(String userId) {
        // On code 200 the follow state is set to true, the opposite of what unfollowUser sets.
        UserApi.updateAvatar(userId)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        if (baseRespBean.getCode() == 200) {
                            mView.toastMessage(baseRespBean.getMessage());
                            mView.setFollowState(true);
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void blockUser(String userId) {
        // sendFeedback sends behavior 2, which takes a block back: blocking is UserApi.blockUser.
        UserApi.blockUser(userId)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        // Unlike the two follow calls, a successful block only toasts and changes
                        // no view state.
                        if (baseRespBean.getCode() == 200) {
                            mView.toastMessage(baseRespBean.getMessage());

                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void loadContributionList(String userId) {
        // Always requests page 1 with an empty third argument, so only one page is loaded. With an
        // empty handleException, a failure causes no view call from this method.
        UserApi.getContributionList(1, userId, "")
                .map(RespTransformers.<ContributionListRespBean>dataCheck())
                .subscribe(new BaseObserver<ContributionListRespBean>(mView) {
                    @Override
                    public void handleResult(ContributionListRespBean contributionListRespBean) {
                        mView.showContributionList(contributionListRespBean);
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String message) {

                    }

                });
    }


    @Override
    public void unblockUser(String userId) {
        UserApi.unblockUser(userId)
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
                        // As in blockUser, success only toasts the server message and changes no
                        // view state.
                        if (baseRespBean.getCode() == 200) {
                            mView.toastMessage(baseRespBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onResume() {
        // Reload only once the first load has succeeded
        if (userInfoLoaded) {
            // refreshData reuses the userId stored by loadUserInfo instead of taking one as an
            // argument.
            refreshData();
        }
    }

    @Override
    public void refreshData() {
        // Same request as loadUserInfo, but it ends the refresh on both paths and, unlike the
        // first load, neither touches the loading view nor shows error text.
        UserApi.getHomePageUserInfo(userId)
                .map(RespTransformers.<UserInfo>dataCheck())
                .subscribeWith(new ResultObserver<UserInfo>(mView) {
                    @Override
                    public void handleResult(UserInfo result) {
                        mView.finishRefresh();
                        mView.showUserInfo(result);
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String message) {
                        mView.finishRefresh();
                    }

                    // Both toast hooks return false here, as they do in loadUserInfo, so the two
                    // callbacks are the only reaction to a result.
                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });
    }

    @Override
    public void loadUserInfo(String userId) {
        this.userId = userId;
        // The init loading view is shown before the request. Only the success path hides it; on
        // failure it stays and showError receives the message.
        mView.showInitLoadingView();
        UserApi.getHomePageUserInfo(userId)
                .map(RespTransformers.<UserInfo>dataCheck())
                .subscribeWith(new ResultObserver<UserInfo>(mView) {
                    @Override
                    public void handleResult(UserInfo result) {
                        // The flag is set before the view calls so that every later onResume
                        // refreshes the data.
                        userInfoLoaded = true;
                        mView.showUserInfo(result);
                        mView.hideInitLoadingView();
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMsg) {
                        mView.showError(errorMsg);

                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });
    }
}
