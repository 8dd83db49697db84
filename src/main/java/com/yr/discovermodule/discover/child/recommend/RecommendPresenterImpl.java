/*
 * Fetches pages of recommended videos from DiscoverApi and reports each outcome to RecommendView.
 * A single page counter is shared by three methods: init resets it to 1, getMoreData moves it
 * forward and rolls it back on failure, and refreshData sets it to 1 only after a successful
 * reload. The constructor registers on the default EventBus and onDestroy unregisters. Placeholder
 * events reach the view's setRefreshing, and IntHolder events mark an item at the given position
 * as paid.
 */
package com.yr.discovermodule.discover.child.recommend;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.discovermodule.api.DiscoverApi;
import com.yr.discovermodule.holder.IntHolder;
import com.yr.discovermodule.holder.Placeholder;
import com.yr.usermanager.model.RecommendVideo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendPresenterImpl extends BasePresenter<RecommendView> implements RecommendPresenter {

    public RecommendPresenterImpl(Context context, RecommendView view) {
        super(context, view);
        // EventBus throws when an already registered subscriber registers again, so the check
        // guards against that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 1-based number of the last page requested. The fragment hands it to the video list screen.
     */
    private int page=1;
    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void getMoreData() {
        // The counter is raised before the request so it asks for the next page, and it is lowered
        // again on failure so a retry asks for the same page. From page 3 it requests 4; on
        // failure it goes back to 3, and the next attempt requests 4 again.
        page++;
        DiscoverApi.fetchRecommendVideoList(page).map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<List<RecommendVideo>>(mView) {
            @Override
            public void handleResult(List<RecommendVideo> resultData) {
                mView.finishRefresh();
                // An empty or null page is read as the end of the data, and the footer switches to
                // its end state.
                if(resultData==null || resultData.isEmpty()){
                    mView.showLoadMoreEnd();
                }else {
                    mView.showLoadMoreComplete();
                    mView.showByAddMoreList((ArrayList<RecommendVideo>) resultData);//显示更多数据

                }
            }


            @Override
            public void handleException(Throwable throwable, String errCode, String errMsg) {
                mView.showLoadMoreFailed();
                page--;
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
    public void init() {
        // Reset before the request, so a later load-more continues from page 2.
        page = 1;
        mView.showInitLoadingView();
        DiscoverApi.fetchRecommendVideoList(page).map(RespTransformers.<List<RecommendVideo>>dataCheck()).subscribeWith(new ResultObserver<List<RecommendVideo>>(mView) {

            @Override
            public void handleResult(List<RecommendVideo> t) {
                mView.hideInitLoadingView();
                if(t==null || t.isEmpty()){
                    mView.showDataEmpty();
                }else {
                    mView.showList((ArrayList<RecommendVideo>) t);
                }
            }

            @Override
            public void handleException(Throwable tr, String code, String msg) {
                mView.showInitFailedView(msg);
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
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Placeholder s) {
        mView.setRefreshing(true);
    }

    @Override
    public void refreshData() {
        // Page 1 is always requested, but the counter is only reset once a result arrives, so a
        // failed refresh leaves the current paging position and list unchanged.
        DiscoverApi.fetchRecommendVideoList(1).map(RespTransformers.<List<RecommendVideo>>dataCheck()).subscribeWith(new ResultObserver<List<RecommendVideo>>(mView) {
            @Override
            public void handleResult(List<RecommendVideo> t) {
                page = 1;
                mView.finishRefresh();
                if(t==null || t.isEmpty()){
                    mView.showDataEmpty();
                }else {
                    mView.showList((ArrayList<RecommendVideo>) t);
                }
            }

            @Override
            public void handleException(Throwable tr, String code, String msg) {
                // On failure only the refresh indicator is stopped. The list shown before stays on
                // screen.
                mView.finishRefresh();
            }
        });
    }

    /**
     * The event's value is used directly as the adapter position to mark as paid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBugState(IntHolder intHolder){
        mView.markPaid(intHolder.value);
    }
}
