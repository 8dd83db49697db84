/*
 * Loads nearby users page by page through MsgApi.getNearbyList and reports each outcome to the
 * View. All three entry points share mCurrentPageIndex: init and refreshData reset it to 1, and
 * getMoreData increases it before requesting and lowers it again on failure. Each response goes
 * through RespTransformers.dataCheck and then a ResultObserver given mCompositeDisposable, whose
 * handleResult and handleException map the data or the error onto View calls. Page 1 replaces the
 * list and later pages are appended.
 */
package com.yr.messagecenter.business.nearby;

import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.GetNearbyListRespBean;
import com.yr.messagecenter.business.nearby.view.NearbyUserItem;

import java.util.ArrayList;
import java.util.List;

public class NearbyPresenter extends BasePresenter<NearbyContract.View> implements NearbyContract.Presenter {


    private Disposable mDisposable;
    /**
     * Number of the last page requested.
     */
    private long mCurrentPageIndex;

    public NearbyPresenter(Context context, NearbyContract.View view) {
        super(context, view);
    }

    @Override
    public void getMoreData() {
        // Increased before the request, so after init (page 1) the first load-more asks for page
        // 2; if that fails the decrement below returns to 1 and the next attempt asks for page 2
        // again.
        mCurrentPageIndex++;
        MsgApi.getNearbyList(mCurrentPageIndex)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<GetNearbyListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.showLoadMoreFailed();
                        mCurrentPageIndex--;
                    }

                    @Override
                    public void handleResult(GetNearbyListRespBean respBean) {
                        mView.finishRefresh();
                        List<NearbyUserItem> moreList = respBean.getNearby_lists();
                        // A null or empty page marks the end: loadMoreEnd stops further load-more
                        // requests.
                        if (moreList == null || moreList.isEmpty()) {
                            mView.showLoadMoreEnd();
                        } else {
                            mView.showLoadMoreComplete();
                            // The raw cast holds only when the returned list is an ArrayList at
                            // runtime.
                            mView.showByAddMoreList((ArrayList) moreList);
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

    @Override
    public void init() {
        // Reset so the first getMoreData after this asks for page 2.
        mCurrentPageIndex = 1;
        mView.showInitLoadingView();
        MsgApi.getNearbyList(mCurrentPageIndex)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<GetNearbyListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // The loading view stays visible with the message, and its retry button
                        // calls init again.
                        mView.showInitFailedView(msg);
                    }

                    @Override
                    public void handleResult(GetNearbyListRespBean respBean) {
                        mView.hideInitLoadingView();
                        List<NearbyUserItem> userlist = respBean.getNearby_lists();
                        if (userlist == null || userlist.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showList((ArrayList) userlist);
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

    @Override
    public void refreshData() {
        // Unlike init, no loading overlay is shown; the pull-to-refresh spinner is the only
        // indicator.
        mCurrentPageIndex = 1;
        MsgApi.getNearbyList(mCurrentPageIndex)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<GetNearbyListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // Only the spinner stops; the list already shown stays as it was.
                        mView.finishRefresh();
                    }

                    @Override
                    public void handleResult(GetNearbyListRespBean respBean) {
                        mView.finishRefresh();
                        // Hides any failure or empty state left by init, so a successful refresh
                        // after a failed first load shows the list.
                        mView.hideInitLoadingView();
                        List<NearbyUserItem> userlist = respBean.getNearby_lists();
                        // The list is replaced before the empty check, so an empty result also
                        // clears the rows shown before.
                        mView.showList((ArrayList) userlist);
                        if (userlist == null || userlist.isEmpty()) {
                            mView.showDataEmpty();
                        }
                    }
                });
    }
}
