/*
 * Drives a paged nearby-user list by requesting pages from the API client and turning each outcome
 * into calls on the view. init loads page 1 behind a full-screen loading state, refreshData
 * reloads page 1 behind the refresh animation, and getMoreData requests the next page; all three
 * share pageNumber. Each subscription is registered with the presenter's composite disposable.
 * init and getMoreData turn off the base observer's error toasts.
 */
package com.yr.privatemodule.index.nearby;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.privatemodule.api.PrivateApiClient;
import com.yr.privatemodule.bean.GetNearbyListRespBean;
import com.yr.privatemodule.business.nearby.view.NearbyUser;

import java.util.ArrayList;
import java.util.List;

public class NearbyListPresenterImpl extends BasePresenter<NearbyListView>
		implements NearbyListPresenter {

	/**
	 * The 1-based page last requested or loaded; init sets it to 1, and so does a successful
	 * refresh.
	 */
	private long pageNumber;

	public NearbyListPresenterImpl(Context context, NearbyListView view) {
		super(context, view);
	}

	@Override
	public void getMoreData() {
		// Incremented before the request and rolled back on failure: after page 3 loads, a failed
		// load of page 4 leaves it at 3, so the next call retries page 4.
		pageNumber++;
		PrivateApiClient.getNearbyList2(pageNumber)//
				.map(RespTransformers.dataCheck())//
				.subscribe(new ResultObserver<GetNearbyListRespBean>(mView, mCompositeDisposable) {
					@Override
					public void handleResult(GetNearbyListRespBean bean) {
						mView.finishRefresh();
						List<NearbyUser> users = bean.getNearby_lists();
						// A missing or empty page marks the end of the list, not an error.
						if (users == null || users.isEmpty()) {
							mView.showLoadMoreEnd();
						} else {
							mView.showLoadMoreComplete();
							mView.showByAddMoreList((ArrayList<NearbyUser>) users);
						}
					}

					@Override
					public void handleException(Throwable e, String code, String msg) {
						// No toast is shown here, because both toast flags below return false; the
						// view's load-more failure state is the only feedback.
						mView.showLoadMoreFailed();
						pageNumber--;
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
		// Restarting at page 1 discards any paging position left from an earlier load.
		pageNumber = 1;
		mView.showInitLoadingView();

		PrivateApiClient.getNearbyList2(pageNumber)//
				.map(RespTransformers.dataCheck())//
				.subscribe(new ResultObserver<GetNearbyListRespBean>(mView, mCompositeDisposable) {
					@Override
					public void handleResult(GetNearbyListRespBean bean) {
						mView.hideInitLoadingView();
						List<NearbyUser> userBeans = bean.getNearby_lists();
						// An empty first page shows the empty state instead of a list.
						if (userBeans == null || userBeans.isEmpty()) {
							mView.showDataEmpty();
						} else {
							mView.showList((ArrayList) userBeans);
						}
					}

					@Override
					public void handleException(Throwable e, String code, String msg) {
						// The message from the failed request is passed on to the full-screen
						// failure view.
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
	public void refreshData() {
		PrivateApiClient.getNearbyList2(1)//
				.map(RespTransformers.dataCheck())//
				.subscribe(new ResultObserver<GetNearbyListRespBean>(mView, mCompositeDisposable) {
					@Override
					public void handleResult(GetNearbyListRespBean bean) {
						// pageNumber resets only on success, so a failed refresh keeps the current
						// paging position.
						pageNumber = 1;
						mView.finishRefresh();
						mView.hideInitLoadingView();
						List<NearbyUser> users = bean.getNearby_lists();
						// showList is called even with a null or empty list, and the empty state
						// is then shown on top.
						mView.showList((ArrayList) users);
						if (users == null || users.isEmpty()) {
							mView.showDataEmpty();
						}
					}

					@Override
					public void handleException(Throwable e, String code, String msg) {
						// Failure only stops the refresh animation; the toast flags are not
						// overridden here, so the base observer's defaults apply.
						mView.finishRefresh();
					}
				});
	}

}
