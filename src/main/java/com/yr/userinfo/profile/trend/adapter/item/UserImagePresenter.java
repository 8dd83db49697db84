/*
 * Carries the requests behind the user post list and reports results back to the UserImageView.
 * updateNickname loads a page of posts and drives the loading, empty and list states.
 * updateFollowState, updateCommentCount and updatePraiseCount each send one post id to a UserApi
 * call, chosen by the fragment's tap. The two praise calls report only failures, by hiding the
 * loading view, and the call made on delete confirmation only toasts the server's message.
 */
package com.yr.userinfo.profile.trend.adapter.item;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.tool.ToastUtil;
import com.yr.userinfo.api.UserApi;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class UserImagePresenter extends BasePresenter<UserImageView> implements UserImageActions{
    public UserImagePresenter(Context mContext, UserImageView mView) {
        super(mContext, mView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void updateFollowState(int id, int position) {
        // Called when the fragment marks a post as praised; the id goes to UserApi.markRead and
        // position is not used.
        UserApi.markRead(id).subscribe(new Observer<BaseRespBean>() {   //点赞的id传给后台
            @Override
            public void onNext(@NotNull BaseRespBean data) {
                // A response whose code is not 200 is handled like an error: only the loading view
                // is hidden.
                if(data.getCode() != 200) {
                    mView.hideLoadingView();
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                mView.hideLoadingView();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }
        });
    }

    @Override
    public void updateNickname(int page, String uid) {
        // The init loading view is shown before the request, so it covers the load until
        // handleResult hides it.
        mView.showInitLoadingView();
        // The response passes through RespTransformers.dataCheck before ResultObserver splits the
        // outcome into handleResult or handleException.
        UserApi.getDynamicList(page, uid)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<GetUserDynamicDataRespBean.UserDynamicData>>(mView) {



                    @Override
                    public void handleException(Throwable e, String errCode, String msg) {
                        // On failure the empty text is shown and the error message is toasted.
                        mView.showDataEmpty();
                        mView.toastMessage(msg);
                    }


                    @Override
                    public void handleResult(List<GetUserDynamicDataRespBean.UserDynamicData> response) {
                        mView.hideInitLoadingView();
                        // A null or zero-size page is shown as empty rather than as an empty list.
                        if (response == null || response.size() == 0) {
                            mView.showDataEmpty();
                        } else {
                            mView.showDynamicList(response);
                        }
                    }
                });
    }


    @Override
    public void updatePraiseCount(int dynamic_id, int position) {
        // Sends the post id as a string to UserApi.cancelOrder; position is not used.
        UserApi.cancelOrder(String.valueOf(dynamic_id)).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onNext(@NotNull BaseRespBean data) {
                // The response message is toasted whatever its code; errors show nothing.
                ToastUtil.showToast(mContext, data.getMessage());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(@NotNull Throwable e) {

            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }
        });

    }

    @Override
    public void updateCommentCount(int dynamic_id, int position) {

        // Sends the post id to UserApi.getFollowers with the same dataCheck step; success does
        // nothing and failure hides the loading view.
        Disposable disposable = UserApi.getFollowers(dynamic_id).map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<Void>(mView) {

            @Override
            public void handleException(Throwable e, String errCode, String msg) {

                mView.hideLoadingView();
            }

            @Override
            public void handleResult(Void data) {

            }
        });

    }

}
