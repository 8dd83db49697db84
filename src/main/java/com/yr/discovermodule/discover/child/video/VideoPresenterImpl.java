/*
 * Fetches the signed-in user's small-video list from DiscoverApi one page at a time and pushes the
 * results into VideoView. The page field is the shared paging state: init sets it to 1, a
 * successful refresh resets it to 1, and getMoreData increments it before each request and steps
 * it back if that request fails. The list requests go through ResultObserver, which is given the
 * view and mCompositeDisposable. deleteVideo instead subscribes with a plain Observer.
 */
package com.yr.discovermodule.discover.child.video;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.discovermodule.api.DiscoverApi;
import com.yr.tool.ToastUtil;
import com.yr.user.UserSession;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.RecommendVideo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class VideoPresenterImpl extends BasePresenter<VideoView> implements VideoPresenter {
    /**
     * Number of the last page requested. For example, init gives 1, and two successful load-mores
     * then give 3.
     */
    private int page;
    private Context context;

    public VideoPresenterImpl(Context context, VideoView view) {
        super(context, view);
        this.context = context;
    }

    @Override
    public void getMoreData() {
        // Incremented before the request so that the call asks for the next page; with page 1
        // already loaded, this fetches page 2.
        page++;
        DiscoverApi.fetchMySmallVideoList(page, UserSession.getInstance(context).getUserId2())
                .compose(RespTransformers.dataTransformer())
                .subscribeWith(new ResultObserver<List<RecommendVideo>>(mView, mCompositeDisposable) {
            @Override
            public void handleException(Throwable e, String code, String msg) {
                mView.showLoadMoreFailed();
                // roll back so the failed page is requested again next time
                page--;
            }

            @Override
            public void handleResult(List<RecommendVideo> data) {
                // Also ends any pull-to-refresh animation that is running when the page arrives.
                mView.finishRefresh();
                // A null or empty page means there are no more items, so the adapter is told to
                // stop requesting more.
                if (data == null || data.isEmpty()) {
                    mView.showLoadMoreEnd();
                    return;
                }
                mView.showLoadMoreComplete();
                mView.appendVideos(data);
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
        // Paging restarts at the first page, and the overlay shows its loading state before the
        // request goes out.
        page = 1;
        mView.showInitLoadingView();
        DiscoverApi.fetchMySmallVideoList(page, UserSession.getInstance(context).getUserId2())
                .compose(RespTransformers.dataTransformer())
                .subscribeWith(new ResultObserver<List<RecommendVideo>>(mView, mCompositeDisposable) {
            @Override
            public void handleException(Throwable e, String code, String msg) {
                // The overlay shows the error message with a retry button that calls init again.
                mView.showInitFailedView(msg);
            }

            @Override
            public void handleResult(List<RecommendVideo> data) {
                mView.hideInitLoadingView();
                // An empty first page shows the empty state in place of the grid.
                if (data == null || data.isEmpty()) {
                    mView.showDataEmpty();
                    return;
                }
                mView.hideInitLoadingView();
                mView.showVideoList(data);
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
        // Always requests page 1, but page is reset only after success, so a failed refresh leaves
        // the paging position unchanged.
        DiscoverApi.fetchMySmallVideoList(1, UserSession.getInstance(context).getUserId2())
                .compose(RespTransformers.dataTransformer())
                .subscribeWith(new ResultObserver<List<RecommendVideo>>(mView, mCompositeDisposable) {
            @Override
            public void handleException(Throwable e, String code, String msg) {
                // On failure only the refresh header stops; the list on screen is kept.
                mView.finishRefresh();
            }

            @Override
            public void handleResult(List<RecommendVideo> data) {
                page = 1;
                mView.finishRefresh();
                if (data == null || data.isEmpty()) {
                    mView.showDataEmpty();
                    return;
                }
                // The overlay may still be showing an empty or failed first load, so a successful
                // refresh hides it before showing the list.
                mView.hideInitLoadingView();
                mView.showVideoList(data);
            }
        });
    }

    @Override
    public void deleteVideo(int videoId, final int position) {
        // The id is sent as a string, and this subscription is not added to mCompositeDisposable.
        DiscoverApi.deleteSmallVideo(String.valueOf(videoId))
                .subscribe(new Observer<BaseRespBean>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull BaseRespBean t) {
                        // Every onNext toasts the server's message and removes the row at the
                        // position captured when the dialog was opened; the response body is not
                        // otherwise checked here.
                        ToastUtil.show(context, t.getMessage());
                        mView.removeVideo(position);
                    }

                    // onError is empty, so a failed call leaves the row in place and shows no
                    // message.
                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
