/*
 * Fetches pages of balance details for the view and tracks the current page number and the
 * observer of the latest request. loadData and refreshData restart at page 1 and replace the rows,
 * while loadMore moves one page on and appends. All three go through requestPage, which disposes
 * the previous observer before subscribing a new one. Failed load-more and refresh calls put the
 * page number back, so the next attempt asks for the right page.
 */
package com.yr.userinfo.balancedetails;

import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.BalancedetailsItem;
import com.yr.userinfo.bean.GetBalanceDetailsResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BalanceDetailsPresenterImpl extends BasePresenter<BalanceDetailsView> implements BalanceDetailsPresenter {


    /**
     * Observer of the most recent request, kept so the next request can dispose it.
     */
    private Disposable disposable;
    /**
     * One-based number of the page last asked for; requestPage reads it, so callers set it first.
     */
    private int page = 1;

    public BalanceDetailsPresenterImpl(Context context, BalanceDetailsView view) {
        super(context, view);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 0 queries getBalanceDetails and any other value queries getBalanceDetailsByType; both
     * send the current page.
     */
    private void requestPage(int type, ResultObserver<GetBalanceDetailsResp> observer) {

        // Disposing first means a load-more still running when a refresh starts is dropped instead
        // of appending its rows to the new list.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (type == 0) {
            UserApi.getBalanceDetails(page).map(RespTransformers.dataCheck()).subscribeWith(observer);
            // The observer itself serves as the disposable, so ResultObserver must be an
            // Disposable or this cast throws.
            disposable = (Disposable) observer;
        } else {
            UserApi.getBalanceDetailsByType(page).map(RespTransformers.dataCheck()).subscribeWith(observer);
            disposable = (Disposable) observer;
        }

    }

    @Override
    public void loadData(int type) {
        // Reset before the request so the first page is fetched even after earlier paging.
        page = 1;
        mView.showInitLoadingView();
        requestPage(type, new ResultObserver<GetBalanceDetailsResp>(mView) {

            @Override
            public void handleResult(GetBalanceDetailsResp data) {
                mView.hideInitLoadingView();
                List<BalancedetailsItem> lists = data.getLists();
                // The unit is set before the rows so that binding the new list already uses it.
                mView.showGoldName(data.getGold_name());
                if (lists != null && !lists.isEmpty()) {
                    // The cast needs getLists to return an ArrayList; any other List type throws
                    // here.
                    mView.showList((ArrayList<BalancedetailsItem>) lists);
                } else {
                    mView.showDataEmpty();
                }
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                mView.showInitFailedView(msg);
            }

            // Both toast hooks return false; a first-load error is reported through
            // showInitFailedView instead.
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
    public void loadMore(int type) {
        // Advanced before the request, so with pages 1 and 2 shown this asks for page 3.
        page++;
        requestPage(type, new ResultObserver<GetBalanceDetailsResp>(mView) {
            @Override
            public void handleResult(GetBalanceDetailsResp data) {
                List<BalancedetailsItem> lists = data.getLists();
                // An empty or null page ends paging; a non-empty one re-enables load-more and
                // appends.
                if (lists != null && !lists.isEmpty()) {
                    mView.showLoadMoreComplete();
                    mView.showByAddMoreList((ArrayList<BalancedetailsItem>) lists);
                } else {
                    mView.showLoadMoreEnd();
                }
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                // Undoes the increment: a failed request for page 3 sets page back to 2, so the
                // next try asks for 3 again.
                page--;
                mView.showLoadMoreFailed();

            }
        });
    }

    @Override
    public void refreshData(int type) {
        // Saved so a failed refresh can restore it: with pages 1 to 3 shown, page is 3, and after
        // a failed refresh the next load-more still asks for page 4.
        final int shownPage = page;
        page = 1;
        requestPage(type, new ResultObserver<GetBalanceDetailsResp>(mView) {
            @Override
            public void handleResult(GetBalanceDetailsResp data) {
                // On success page stays 1, matching the single page now shown.
                mView.finishRefresh();
                List<BalancedetailsItem> lists = data.getLists();
                mView.showGoldName(data.getGold_name());
                if (lists != null && !lists.isEmpty()) {
                    mView.showList((ArrayList<BalancedetailsItem>) lists);
                } else {
                    mView.showDataEmpty();
                }
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                // On failure only the refresh indicator closes; the shown rows and their page stay.
                page = shownPage;
                mView.finishRefresh();
            }
        });
    }
}
