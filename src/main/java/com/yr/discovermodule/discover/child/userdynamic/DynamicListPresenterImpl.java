/*
 * Loads the post feed page by page for a DynamicListView and tells the view which state to show.
 * init loads page 1 behind the full-screen loading view. refreshData reloads page 1 behind the
 * pull-to-refresh indicator, and getMoreData appends the next page. All three fetch through
 * DiscoverApi.fetchAllDynamicList with the shared response transformer and hand their
 * ResultObserver the presenter's composite disposable. The page counter is the only state the
 * three methods share.
 */
package com.yr.discovermodule.discover.child.userdynamic;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.discovermodule.api.DiscoverApi;
import com.yr.usermanager.model.GetUserDynamicDataRespBean.UserDynamicData;

import java.util.ArrayList;
import java.util.List;

public class DynamicListPresenterImpl extends BasePresenter<DynamicListView> implements DynamicListPresenter {
    /**
     * Last page number asked for. It is 1 after init or a successful refresh, goes up before each
     * load-more and goes back down when that load-more fails.
     */
    private long page;

    public DynamicListPresenterImpl(Context context, DynamicListView view) {
        super(context, view);
    }

    public void getMoreData() {
        // Incremented before the request so that the call asks for the next page. handleException
        // undoes it.
        this.page++;
        DiscoverApi.fetchAllDynamicList(this.page).compose(RespTransformers.responseTransformer()).subscribeWith(new ResultObserver<List<UserDynamicData>>(this.mView, this.mCompositeDisposable) {
            // Both toast flags are false, so errors only reach handleException and show no toast.
            public boolean isToastCommError() {
                return false;
            }

            public boolean isToastBusinessError() {
                return false;
            }

            public void handleResult(List<UserDynamicData> videoInfo) {
                ((DynamicListView) DynamicListPresenterImpl.this.mView).finishRefresh();
                // A null or empty page is read as the end of the feed. The adapter shows its end
                // state and nothing is appended.
                if (videoInfo == null || videoInfo.isEmpty()) {
                    ((DynamicListView) DynamicListPresenterImpl.this.mView).showLoadMoreEnd();
                    return;
                }
                ((DynamicListView) DynamicListPresenterImpl.this.mView).showLoadMoreComplete();
                ((DynamicListView) DynamicListPresenterImpl.this.mView).showByAddMoreList((ArrayList) videoInfo);
            }

            public void handleException(Throwable t, String code, String msg) {
                ((DynamicListView) DynamicListPresenterImpl.this.mView).showLoadMoreFailed();
                // Rolling back keeps retries on the same page. After page 2 has loaded, a failed
                // request for 3 leaves page at 2, so the next attempt asks for 3 again.
                DynamicListPresenterImpl.this.page = DynamicListPresenterImpl.this.page - 1;
            }
        });
    }

    public void init() {
        // Resetting here makes the failure view's retry and any later init start paging over from
        // page 1.
        this.page = 1;
        ((DynamicListView) this.mView).showInitLoadingView();
        DiscoverApi.fetchAllDynamicList(this.page).compose(RespTransformers.responseTransformer()).subscribeWith(new ResultObserver<List<UserDynamicData>>(this.mView, this.mCompositeDisposable) {
            public boolean isToastCommError() {
                return false;
            }

            public boolean isToastBusinessError() {
                return false;
            }

            public void handleResult(List<UserDynamicData> videoInfo) {
                ((DynamicListView) DynamicListPresenterImpl.this.mView).hideInitLoadingView();
                // An empty first page shows the empty state in the loading view instead of an
                // empty list.
                if (videoInfo == null || videoInfo.isEmpty()) {
                    ((DynamicListView) DynamicListPresenterImpl.this.mView).showDataEmpty();
                } else {
                    ((DynamicListView) DynamicListPresenterImpl.this.mView).showList((ArrayList) videoInfo);
                }
            }

            // Shows the server or error message, with a retry button that calls init again.
            public void handleException(Throwable t, String code, String msg) {
                ((DynamicListView) DynamicListPresenterImpl.this.mView).showInitFailedView(msg);
            }
        });
    }

    public void refreshData() {
        // This request always asks for page 1, but page is reset only on success. A failed refresh
        // leaves page unchanged, so load-more continues after the old list. The toast flags are
        // not overridden here, so ResultObserver's own defaults apply.
        DiscoverApi.fetchAllDynamicList(1).compose(RespTransformers.responseTransformer()).subscribeWith(new ResultObserver<List<UserDynamicData>>(this.mView, this.mCompositeDisposable) {
            public void handleResult(List<UserDynamicData> videoInfo) {
                DynamicListPresenterImpl.this.page = 1;
                ((DynamicListView) DynamicListPresenterImpl.this.mView).finishRefresh();
                // An empty refresh shows the empty state in the loading view without clearing the
                // adapter's current items.
                if (videoInfo == null || videoInfo.isEmpty()) {
                    ((DynamicListView) DynamicListPresenterImpl.this.mView).showDataEmpty();
                } else {
                    ((DynamicListView) DynamicListPresenterImpl.this.mView).showList((ArrayList) videoInfo);
                }
            }

            public void handleException(Throwable t, String code, String msg) {
                ((DynamicListView) DynamicListPresenterImpl.this.mView).finishRefresh();
            }
        });
    }
}
