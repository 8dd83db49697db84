/*
 * Loads the recommended-user list when init is called and moves RecommendView through its loading,
 * list, empty and failed states. The pick type from the app's init data is the request parameter.
 * Responses pass RespTransformers.dataCheck before they reach the observer, which is given
 * mCompositeDisposable.
 */
package com.yr.makefriend.recommend;

import android.content.Context;

import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.makefriend.api.FriendRequests;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;
import com.yr.user.UserSession;

import java.util.List;

public class RecommendPresenterImpl extends BasePresenter<RecommendView> implements RecommendPresenter {

    public RecommendPresenterImpl(Context mContext, RecommendView iView) {
        super(mContext, iView);
    }


    @Override
    public void init() {
        mView.showInitLoadingView();
        int pushType = BaseBizAppLike.getInstance().getAppInitData().getPick();
        FriendRequests.getPickUserList(pushType)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetRecommendUserListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(GetRecommendUserListRespBean getRecommendUserListRespBean) {
                        mView.hideInitLoadingView();
                        List<GetRecommendUserListRespBean.ListsBean> listsBeans = getRecommendUserListRespBean.getLists();
                        // A null list and an empty list are both shown as empty data; the loading
                        // view has already been hidden in either case.
                        if (listsBeans != null && !listsBeans.isEmpty()) {
                            // The button asset depends on getIsFistCalls being exactly 1; any
                            // other value selects the other asset. It is shown before the list.
                            String buttonSvgaName = UserSession.getInstance(mContext)
                                    .getUserInfo()
                                    .getIsFistCalls() == 1 ? "make_friend_btn_mfth.svga" : "make_friend_btn_bdsp.svga";
                            mView.showButtonSvga(buttonSvgaName);

                            mView.showRecommendList(listsBeans);
                        } else {
                            mView.showDataEmpty();
                        }
                    }

                    @Override
                    public void handleException(Throwable ex, String errorCode, String errorMessage) {
                        // Only the error message is passed to the view; the error code is not
                        // used.
                        mView.showInitFailedView(errorMessage);
                    }
                });
    }
}
