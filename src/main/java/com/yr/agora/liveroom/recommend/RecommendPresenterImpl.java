/*
 * Requests recommended anchors for an anchor id and reports the outcome to RecommendView. The
 * loading view shows first. An error shows the failure view with the server message. A result
 * hides the loading view, hands the list to the grid, and then shows the failure view if the list
 * is null or empty. Toasts are off for both error kinds, so the failure view is the only error
 * display.
 */
package com.yr.agora.liveroom.recommend;

import android.annotation.SuppressLint;
import android.content.Context;

import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.LeaveRecommendAnchorBean;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.BasePresenter;

import java.util.List;

public class RecommendPresenterImpl extends BasePresenter<RecommendView> implements RecommendPresenter {
    /**
     * Holds the latest result; it is read only inside handleResult.
     */
    private List<LeaveRecommendAnchorBean> anchors;

    @SuppressLint("HandlerLeak")
    public RecommendPresenterImpl(Context context, RecommendView mView) {
        super(context, mView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadRecommend(String anchorId) {
        mView.showInitLoadingView();
        AgoraApi.getRecommend(anchorId).map(RespTransformers.<List<LeaveRecommendAnchorBean>>dataCheck()).subscribeWith(new ResultObserver<List<LeaveRecommendAnchorBean>>(mView, mCompositeDisposable) {
            @Override
            public void handleException(Throwable e, String errCode, String errMsg) {
                mView.showInitFailedView(errMsg);
            }

            @Override
            public void handleResult(List<LeaveRecommendAnchorBean> data) {
                mView.hideInitLoadingView();
                anchors = data;
                // Pushed before the empty check, so a null or empty result clears the grid and the
                // failure view then covers it.
                mView.showRecommends(anchors);
                if (anchors == null || anchors.isEmpty()) {
                    mView.showInitFailedView("数据异常");
                }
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
