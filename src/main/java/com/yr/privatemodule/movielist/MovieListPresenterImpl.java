/*
 * Loads movie pages from PrivateApiClient and reports each outcome to the MovieListView. A single
 * page counter links the three calls: init and a successful refresh set it to 1, and getMoreData
 * advances it for each next-page request, stepping back when that request fails. Every request is
 * mapped through the response data check and subscribed with a ResultObserver given the view and
 * the presenter's composite disposable.
 */
package com.yr.privatemodule.movielist;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.privatemodule.api.PrivateApiClient;
import com.yr.privatemodule.bean.VideoListResp;

import java.util.List;

public class MovieListPresenterImpl extends BasePresenter<MovieListView> implements MovieListPresenter {

    /**
     * The page number last requested or loaded; it is 1 after init or a successful refresh.
     */
    private int page;

    public MovieListPresenterImpl(Context mContext, MovieListView mView) {
        super(mContext, mView);
    }

    @Override
    public void init() {
        page=1;
        mView.showInitLoadingView();

        PrivateApiClient.getMovieList(page).map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<List<VideoListResp.MovieListItemData>>(mView,mCompositeDisposable){

            @Override
            public void handleException(Throwable e, String status, String errorMsg) {
                // The loading view stays visible and switches to its error state, whose retry
                // calls init again.
                mView.showInitError(errorMsg);
            }

            @Override
            public void handleResult(List<VideoListResp.MovieListItemData> result) {
                mView.hideInitLoadingView();
                if (result==null||result.isEmpty()){
                    mView.showDataEmpty();
                }else {
                    mView.showData(result);
                }

            }

            // Both toast hooks answer false for the first load, and failures are shown through
            // showInitError.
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
    public void refreshData() {

        // Page 1 is requested directly, and page is reset only once the response succeeds.
        PrivateApiClient.getMovieList(1).map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<List<VideoListResp.MovieListItemData>>(mView,mCompositeDisposable){

            @Override
            public void handleException(Throwable e, String status, String errorMsg) {
                // On failure only the refresh indicator stops. The list keeps its rows and page
                // keeps its value.
                mView.finishRefresh();
            }

            @Override
            public void handleResult(List<VideoListResp.MovieListItemData> result) {
                // The reset makes the next getMoreData ask for page 2.
                page=1;
                mView.finishRefresh();
                if (result==null||result.isEmpty()){
                    mView.showDataEmpty();
                }else {
                    mView.showData(result);
                }

            }

        });
    }

    @Override
    public void getMoreData() {
        // The counter is incremented before the request. With page at 3 this asks for page 4; on
        // failure it drops back to 3, so the next attempt asks for 4 again.
        page++;

        PrivateApiClient.getMovieList(page).map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<List<VideoListResp.MovieListItemData>>(mView,mCompositeDisposable){

            @Override
            public void handleException(Throwable e, String status, String errorMsg) {
                mView.showLoadMoreFailed();
                // roll back so the same page is requested again
                page--;
            }

            @Override
            public void handleResult(List<VideoListResp.MovieListItemData> result) {

                // An empty page ends paging while the counter stays advanced. Otherwise the footer
                // is marked complete before the new rows are appended.
                if (result==null||result.isEmpty()){
                    mView.showLoadMoreEnd();
                }else {
                    mView.showLoadMoreComplete();
                    mView.appendData(result);
                }

            }

        });

    }
}
