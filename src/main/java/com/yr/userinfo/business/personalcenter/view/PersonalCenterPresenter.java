package com.yr.userinfo.business.personalcenter.view;

import O00000o.O000000o.O0000o0o;
import O00000o.O000000o.O0000oo0.O00000Oo_2;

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

    private String userId;
    private boolean userInfoLoaded = false;

    public PersonalCenterPresenter(Context context, PersonalCenterDataView view) {
        super(context, view);
    }

    @Override
    public void submitReport(int contentType, String content) {
        UserApi.updateFlag(contentType, content)
                .O000000o(new O0000o0o<BaseNewRespBean<Void>>() {
                    @Override
                    public void onSubscribe(@NotNull O00000Oo_2 d) {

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
                .O000000o(new O0000o0o<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull O00000Oo_2 d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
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
        UserApi.updateAvatar(userId)
                .O000000o(new O0000o0o<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull O00000Oo_2 d) {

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
        UserApi.sendFeedback(userId)
                .O000000o(new O0000o0o<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull O00000Oo_2 d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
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
        UserApi.getContributionList(1, userId, "")
                .O00000Oo(RespTransformers.<ContributionListRespBean>dataCheck())
                .O00000Oo(new BaseObserver<ContributionListRespBean>(mView) {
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
        UserApi.followUser(userId)
                .O000000o(new O0000o0o<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull O00000Oo_2 d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean baseRespBean) {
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
            refreshData();
        }
    }

    @Override
    public void refreshData() {
        UserApi.getHomePageUserInfo(userId)
                .O00000Oo(RespTransformers.<UserInfo>dataCheck())
                .O00000o(new ResultObserver<UserInfo>(mView) {
                    @Override
                    public void handleResult(UserInfo result) {
                        mView.finishRefresh();
                        mView.showUserInfo(result);
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String message) {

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

    @Override
    public void showError(String userId) {
        this.userId = userId;
        mView.showInitLoadingView();
        UserApi.getHomePageUserInfo(userId)
                .O00000Oo(RespTransformers.<UserInfo>dataCheck())
                .O00000o(new ResultObserver<UserInfo>(mView) {
                    @Override
                    public void handleResult(UserInfo result) {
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
