/*
 * Drives a paged contribution ranking for a ContributionRankView. The presenter keeps the current
 * page number in pageIndex. loadRank resets it to 1 and fills the list. loadMoreRank advances it
 * and appends results. refreshRank refetches page 1 and only resets the counter once that
 * succeeds. Every request is mapped through RespTransformers.dataCheck() before its result reaches
 * the observer callbacks, which translate each outcome into view calls.
 */
package com.yr.userinfo.profile.rank;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.BaseObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.ContributionListRespBean;

import java.util.ArrayList;

public class ContributionRankPresenterImpl extends BasePresenter<ContributionRankView> implements ContributionRankPresenter {
    /**
     * Page last requested. Example: loadRank sets 1, and two successful loadMoreRank calls leave
     * 3. A failed third call moves it to 4 and then back to 3.
     */
    private int pageIndex;
    public ContributionRankPresenterImpl(Context context, ContributionRankView view) {
        super(context, view);
    }

    @Override
    public void loadRank(String uid, String contributionListType) {
        // Set before the request, so a loadMoreRank issued while this one is pending would ask for
        // page 2.
        pageIndex = 1;
        mView.showInitLoadingView();
        UserApi.getContributionList(pageIndex, uid, contributionListType).map(RespTransformers.dataCheck()).subscribe(new BaseObserver<ContributionListRespBean>(mView) {
            @Override
            public void handleResult(ContributionListRespBean data) {
                mView.hideInitLoadingView();

                mView.showUserRank(data.getUser_rank());
                // The raw cast needs getRank_list() to hold an ArrayList instance or null at
                // runtime.
                mView.showList((ArrayList)data.getRank_list());
            }

            @Override
            public void handleException(Throwable e, String code, String errorMessage) {
                mView.showInitFailedView(errorMessage);
            }

            // Both toast flags return false here, unlike refreshRank, which keeps BaseObserver's
            // own answers.
            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }
        });
    }

    @Override
    public void loadMoreRank(String uid, String contributionListType) {
        // Incremented before the call, so the request uses the new page number.
        pageIndex++;
        UserApi.getContributionList(pageIndex, uid, contributionListType).map(RespTransformers.dataCheck()).subscribe(new BaseObserver<ContributionListRespBean>(mView) {
            @Override
            public void handleResult(ContributionListRespBean data) {
                mView.finishRefresh();

                // A null or empty page ends paging. pageIndex stays advanced, so another
                // loadMoreRank would ask for the page after it.
                if (data.getRank_list() == null || data.getRank_list().isEmpty()) {
                    mView.showLoadMoreEnd();
                }else {
                    mView.showLoadMoreComplete();
                    mView.showByAddMoreList((ArrayList)data.getRank_list());
                }
            }

            @Override
            public void handleException(Throwable e, String code, String errorMessage) {
                mView.showLoadMoreFailed();
                //加载失败时回退页码
                pageIndex--;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }
        });
    }

    @Override
    public void refreshRank(String uid, String contributionListType) {
        // Asks for page 1 directly without touching pageIndex. On failure the old counter is kept,
        // and loading more continues from where it was.
        UserApi.getContributionList(1, uid, contributionListType).map(RespTransformers.dataCheck()).subscribe(new BaseObserver<ContributionListRespBean>(mView) {
            @Override
            public void handleResult(ContributionListRespBean data) {
                pageIndex = 1;
                mView.finishRefresh();

                mView.showUserRank(data.getUser_rank());
                mView.showList((ArrayList)data.getRank_list());
            }

            @Override
            public void handleException(Throwable e, String code, String errorMessage) {
                mView.finishRefresh();
            }

        });
    }
}
