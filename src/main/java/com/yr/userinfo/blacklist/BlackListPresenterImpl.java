/*
 * Loads the blacklist page by page and keeps a local copy of the rows in items, so a removal can
 * redraw the list without fetching it again. init and refreshData fetch page 1 and replace both
 * items and the view's rows; getMoreData moves one page on and appends to both. removeItem sends
 * the id to the server, and when the reply code is 200 it drops the row at the given position from
 * items and shows the shortened list.
 */
package com.yr.userinfo.blacklist;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.BlackListResBean;
import com.yr.usermanager.model.BaseRespBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BlackListPresenterImpl extends BasePresenter<BlackListView> implements BlackListPresenter {


    /**
     * Number of the page last asked for; it is 0 until init sets it to 1.
     */
    private int page;
    /**
     * Rows in display order, appended in step with the view, so a position from the view indexes
     * the same row here.
     */
    ArrayList<BlackListResBean.BlackListItemBean> items = new ArrayList<>();

    public BlackListPresenterImpl(Context context, BlackListView view) {
        super(context, view);
    }

    @Override
    public void getMoreData() {
        // Incremented before the request: after init, page is 1, so this asks for page 2.
        page++;
        ResultObserver<List<BlackListResBean.BlackListItemBean>> observer = new ResultObserver<List<BlackListResBean.BlackListItemBean>>(mView) {
            @Override
            public void handleResult(List<BlackListResBean.BlackListItemBean> data) {
                mView.finishRefresh();
                if (data != null && !data.isEmpty()) {
                    // Added to items before the view so both lists keep the same order.
                    items.addAll(data);
                    mView.showLoadMoreComplete();
                    mView.showMoreList(data);
                } else {
                    mView.showLoadMoreEnd();
                }
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                mView.showLoadMoreFailed();
                // Restores the page so the next attempt asks for the same page again.
                page--;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }
        };
        UserApi.getBlackList(page).map(RespTransformers.dataCheck()).subscribeWith(observer);
    }

    @Override
    public void init() {
        page = 1;
        mView.showInitLoadingView();
        ResultObserver<List<BlackListResBean.BlackListItemBean>> observer = new ResultObserver<List<BlackListResBean.BlackListItemBean>>(mView) {
                    @Override
                    public void handleResult(List<BlackListResBean.BlackListItemBean> data) {
                        mView.hideInitLoadingView();
                        if (data != null && !data.isEmpty()) {
                            // Cleared first so a repeated init does not duplicate rows.
                            items.clear();
                            items.addAll(data);
                            mView.showList(data);
                        } else {
                            mView.showDataEmpty();
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.showInitFailedView(msg);
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                };
        UserApi.getBlackList(page).map(RespTransformers.dataCheck()).subscribeWith(observer);
    }

    @Override
    public void refreshData() {

        // Page 1 is requested directly and page is set to 1 only on success; after a failed
        // refresh, page keeps its value, matching the rows still shown.
        ResultObserver<List<BlackListResBean.BlackListItemBean>> observer = new ResultObserver<List<BlackListResBean.BlackListItemBean>>(mView) {
            @Override
            public void handleResult(List<BlackListResBean.BlackListItemBean> data) {
                page = 1;
                mView.finishRefresh();
                if (data != null && !data.isEmpty()) {
                    items.clear();
                    items.addAll(data);
                    mView.showList(data);
                } else {
                    mView.showDataEmpty();
                }
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                // Failure only closes the indicator; items and the shown rows stay as they were.
                mView.finishRefresh();
            }
        };
        UserApi.getBlackList(1).map(RespTransformers.dataCheck()).subscribeWith(observer);
    }

    @Override
    public void removeItem(int position, String id) {
        // Shown until the server replies; onNext and onError both hide it.
        mView.showLoadingView();
        UserApi.updateNotice(id).subscribe(new Observer<BaseRespBean>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {

            }

            @Override
            public void onNext(@NotNull BaseRespBean baseRespBean) {
                mView.hideLoadingView();
                // Only code 200 removes the row; position must index into items, which mirrors the
                // shown list.
                if (baseRespBean.getCode() == 200) {
                    items.remove(position);
                    // Passes the whole updated items list to the view, replacing its rows.
                    mView.showList(items);
                }
                // The server's message is shown for any code, success or not.
                mView.toastMessage(baseRespBean.getMessage());
            }

            @Override
            public void onError(@NotNull Throwable e) {
                // On a transport error the row stays and no message is shown.
                mView.hideLoadingView();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
