/*
 * Loads the paged room list from LiveRequests.fetchNewLiveRooms and drives NewUserListView with
 * the results. init loads page 1 behind the full-area loader, refreshData reloads page 1 for
 * pull-to-refresh, and getMoreData appends the next page. All three share pageIndex and pass
 * responses through RespTransformers.businessCheck before the BaseObserver subclasses handle them.
 */
package com.yr.livemodule.livechild.newuser;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.BaseObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.livemodule.api.LiveRequests;
import com.yr.livemodule.bean.GetLiveRoomInfoRespBean;

import java.util.ArrayList;
import java.util.List;

public class NewUserListPresenterImpl extends BasePresenter<NewUserListView> implements
    NewUserListPresenter {

  /**
   * Last page requested, 1-based. getMoreData raises it before the request and lowers it on
   * failure: from 2 it asks for 3, and a failure returns it to 2 so a retry asks for 3 again.
   */
  private long pageIndex;

  public NewUserListPresenterImpl(Context context, NewUserListView view) {
    super(context, view);
  }

  @Override
  public void init() {
    pageIndex = 1;

    mView.showInitLoadingView();
    LiveRequests.fetchNewLiveRooms(pageIndex)
        .map(RespTransformers.businessCheck())
        .subscribe(new BaseObserver<GetLiveRoomInfoRespBean>(mView) {
          @Override
          public void handleResult(GetLiveRoomInfoRespBean bean) {
            mView.hideInitLoadingView();

            List<GetLiveRoomInfoRespBean.LiveRoomInfoBean> list = bean.getData();
            // A null or empty first page shows the empty state; the list is not touched.
            if (list==null || list.isEmpty()){
              mView.showDataEmpty();
              return;
            }

            mView.showList((ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean>) list);
          }

          // Toasts are off for both error kinds here; the message is passed to showInitFailedView.
          @Override
          public boolean isToastBusinessError() {
            return false;
          }

          @Override
          public boolean isToastCommError() {
            return false;
          }

          @Override
          public void handleException(Throwable throwable, String errorCode, String errorMsg) {
            mView.showInitFailedView(errorMsg);
          }
        });
  }

  @Override
  public void refreshData() {
    LiveRequests.fetchNewLiveRooms(1)
        .map(RespTransformers.businessCheck())
        .subscribe(new BaseObserver<GetLiveRoomInfoRespBean>(mView) {
          @Override
          public void handleResult(GetLiveRoomInfoRespBean bean) {
            // Reset only on success, so a failed refresh keeps the current paging position.
            pageIndex = 1;
            mView.finishRefresh();
            // The loader is hidden before the empty check; with an empty result the rows already
            // in the adapter are left in place.
            mView.hideInitLoadingView();
            List<GetLiveRoomInfoRespBean.LiveRoomInfoBean> list = bean.getData();
            if (list == null || list.isEmpty()) {
              mView.showDataEmpty();
              return;
            }

            mView.showList((ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean>) list);
          }

          @Override
          public void handleException(Throwable throwable, String errorCode,
              String errorMsg) {
            mView.finishRefresh();
          }
        });
  }

  @Override
  public void getMoreData() {
    pageIndex++;

    LiveRequests.fetchNewLiveRooms(pageIndex)
        .map(RespTransformers.businessCheck())
        .subscribe(new BaseObserver<GetLiveRoomInfoRespBean>(mView) {
          @Override
          public void handleResult(GetLiveRoomInfoRespBean bean) {
            mView.finishRefresh();
            List<GetLiveRoomInfoRespBean.LiveRoomInfoBean> list = bean.getData();
            // An empty page is reported with showLoadMoreEnd and is not appended.
            if (list == null || list.isEmpty()) {
              mView.showLoadMoreEnd();
              return;
            }

            mView.showLoadMoreComplete();

            mView.showByAddMoreList((ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean>) list);
          }

          @Override
          public boolean isToastBusinessError() {
            return false;
          }

          @Override
          public boolean isToastCommError() {
            return false;
          }

          @Override
          public void handleException(Throwable throwable, String errorCode, String errorMsg) {
            mView.showLoadMoreFailed();
            pageIndex--;
          }
        });
  }
}
