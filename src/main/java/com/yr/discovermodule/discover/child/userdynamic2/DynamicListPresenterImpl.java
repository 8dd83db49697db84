/*
 * Loads the user's dynamic list page by page from DiscoverApi and deletes entries, reporting each
 * outcome to the DynamicListView. init and refreshData both fetch page 1. init uses the
 * full-screen loading and failure views, while refresh only uses the pull-down indicator.
 * getMoreData fetches the following page. All three share pageNumber, and a page reply counts as
 * success only when its code is 200.
 */
package com.yr.discovermodule.discover.child.userdynamic2;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.discovermodule.api.DiscoverApi;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean.UserDynamicData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DynamicListPresenterImpl extends BasePresenter<DynamicListView> implements DynamicListPresenter {

    /**
     * The last page number whose data is on screen. init sets it to 1, a successful refresh resets
     * it to 1, and getMoreData moves it forward.
     */
    private long pageNumber;

    public DynamicListPresenterImpl(Context context, DynamicListView mView) {
        super(context, mView);
    }

    @Override
    public void getMoreData() {
        // Incremented before the request and restored on any failure. For example, at 2 it asks
        // for page 3; if that fails it drops back to 2, so the next scroll asks for page 3 again.
        pageNumber ++;
        DiscoverApi.fetchMyDynamicList(pageNumber)
                .subscribe(new Observer<GetUserDynamicDataRespBean>() {
                    @Override
                    public void onNext(@NotNull GetUserDynamicDataRespBean getUserDynamicDataRespBean) {
                        if (getUserDynamicDataRespBean.getCode() == 200) {
                            // Also stops the pull-down indicator in case a refresh is showing.
                            mView.finishRefresh();
                            //装载成取得数据 完毕 可以了
                            List<UserDynamicData> dynamicDataList = getUserDynamicDataRespBean.getLists();
                            // A null or empty page means the last page was already reached, so
                            // load-more is marked as ended. pageNumber keeps the number of the
                            // empty page.
                            if (dynamicDataList == null || dynamicDataList.isEmpty()) {
                                mView.showLoadMoreEnd();
                            } else {
                                mView.showLoadMoreComplete();
                                mView.showByAddMoreList((ArrayList<UserDynamicData>) dynamicDataList);
                            }
                        } else {
                            mView.showLoadMoreFailed();
                            pageNumber --;
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                        mView.showLoadMoreFailed();
                        pageNumber --;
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
    public void init() {
        // Starting at 1 makes the next getMoreData request page 2.
        pageNumber = 1;
        mView.showInitLoadingView();
        DiscoverApi.fetchMyDynamicList(pageNumber)
                .subscribe(new Observer<GetUserDynamicDataRespBean>() {
                    @Override
                    public void onNext(@NotNull GetUserDynamicDataRespBean getUserVideoListRespBean) {
                        if (getUserVideoListRespBean.getCode() == 200) {
                            mView.hideInitLoadingView();
                            List<UserDynamicData> dynamicDataList =
                                    getUserVideoListRespBean.getLists();

                            // With no items on the first page, the empty state is shown and the
                            // adapter is not filled.
                            if (dynamicDataList == null || dynamicDataList.isEmpty()) {
                                mView.showDataEmpty();
                            } else {
                                mView.hideInitLoadingView();
                                mView.showList((ArrayList<UserDynamicData>) dynamicDataList);
                            }
                        } else {
                            // The server's message becomes the failure title, and the retry button
                            // there calls init again.
                            mView.showInitFailedView(getUserVideoListRespBean.getMessage());
                        }

                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                        mView.showInitFailedView("加载数据失败");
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
    public void refreshData() {
        // Always requests page 1, but pageNumber is set back to 1 only after a 200 reply. On any
        // other reply the paging and the shown items stay as they were.
        DiscoverApi.fetchMyDynamicList(1)
                .subscribe(new Observer<GetUserDynamicDataRespBean>() {
                    @Override
                    public void onNext(@NotNull GetUserDynamicDataRespBean getUserVideoListRespBean) {
                        // The indicator is stopped before the code check, so it ends for every
                        // reply.
                        mView.finishRefresh();
                        if (getUserVideoListRespBean.getCode() == 200) {
                            pageNumber = 1;
                            List<UserDynamicData> dynamicDataList =
                                    getUserVideoListRespBean.getLists();
                            if (dynamicDataList == null || dynamicDataList.isEmpty()) {
                                // An empty refresh shows the empty view but leaves the adapter's
                                // items in place.
                                mView.showDataEmpty();
                            } else {
                                mView.hideInitLoadingView();
                                mView.showList((ArrayList<UserDynamicData>) dynamicDataList);
                            }
                        }

                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        e.printStackTrace();
                        mView.finishRefresh();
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
    public void deleteDynamic(int dynamicId, final int position) {
        // The reply passes through RespTransformers.businessCheck before the observer. The row is
        // removed only in handleResult, so when handleException runs the row stays.
        DiscoverApi.deleteDynamic(String.valueOf(dynamicId))
                .map(RespTransformers.businessCheck())
                .subscribeWith(new ResultObserver<BaseRespBean>(mView) {
                    @Override
                    public void handleResult(BaseRespBean baseRespBean) {
                          // position is the index from when the item was tapped, not a fresh
                          // lookup by dynamicId.
                          mView.removeItem(position);
                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String msg) {

                    }
                });
    }
}
