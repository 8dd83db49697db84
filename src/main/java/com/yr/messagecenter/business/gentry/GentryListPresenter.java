/*
 * Loads the list from MsgApi.getGentryList page by page, feeds it to the view, and sends auto-call
 * switches to the server. init, refreshData and getMoreData share mCurrentPageIndex. The first two
 * reset it to 1 and replace the list, while getMoreData advances it and appends. Each request
 * passes through dataCheck and a ResultObserver registered with mCompositeDisposable, which calls
 * back handleResult with the data or handleException with an error message.
 */
package com.yr.messagecenter.business.gentry;

import android.content.Context;

import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.GetGentryListRespBean.GentryData;
import com.yr.messagecenter.bean.MsgEmptyBean;
import com.yr.tool.LogUtil;
import com.yr.usermanager.model.AppInitDataBean;

import java.util.ArrayList;
import java.util.List;

public class GentryListPresenter extends BasePresenter<GentryListContract.View>
        implements GentryListContract.Presenter {

    /**
     * This is a 1-based page number. It moves forward only in getMoreData and is rolled back when
     * that request fails.
     */
    private long mCurrentPageIndex;

    public GentryListPresenter(Context context, GentryListContract.View view)
    {
        super(context, view);
    }

    @Override
    public void init()
    {
        mCurrentPageIndex = 1;
        // init differs from refreshData by showing the full-screen loading view, and on failure a
        // retry view instead of just stopping the refresh spinner.
        mView.showInitLoadingView();
        MsgApi.getGentryList(mCurrentPageIndex)
              .map(RespTransformers.<List<GentryData>>dataCheck())
              .subscribeWith(
                      new ResultObserver<List<GentryData>>
                              (mView, mCompositeDisposable) {
                          @Override
                          public void handleResult(List<GentryData> result)
                          {
                              mView.hideInitLoadingView();
                              // A null or empty first page shows the empty view rather than an
                              // empty list.
                              if (result == null || result.isEmpty()) {
                                  mView.showDataEmpty();
                              } else {
                                  //刷新列表
                                  mView.showList((ArrayList<GentryData>) result);
                              }
                          }

                          @Override
                          public void handleException(Throwable e, String errCode, String errMsg)
                          {
                              mView.showInitFailedView(errMsg);
                          }
                      });
    }

    @Override
    public void refreshData()
    {
        mCurrentPageIndex = 1;
        MsgApi.getGentryList(mCurrentPageIndex)
              .map(RespTransformers.<List<GentryData>>dataCheck())
              .subscribeWith(
                      new ResultObserver<List<GentryData>>
                              (mView, mCompositeDisposable) {
                          @Override
                          public void handleResult(List<GentryData> result)
                          {
                              // The refresh spinner is stopped on both success and failure. On
                              // failure the list already shown is kept.
                              mView.finishRefresh();
                              if (null == result || result.isEmpty()) {
                                  mView.showDataEmpty();
                              } else {
                                  //刷新列表
                                  mView.showList((ArrayList<GentryData>) result);
                              }
                          }

                          @Override
                          public void handleException(Throwable e, String errCode, String errMsg)
                          {
                              mView.finishRefresh();
                          }
                      });
    }

    @Override
    public void getMoreData()
    {
        // The index is raised before the request so it names the page being fetched. For example,
        // with page 2 shown, this requests page 3.
        mCurrentPageIndex++;
        MsgApi.getGentryList(mCurrentPageIndex)
              .map(RespTransformers.<List<GentryData>>dataCheck())
              .subscribeWith(
                      new ResultObserver<List<GentryData>>
                              (mView, mCompositeDisposable) {
                          @Override
                          public void handleResult(List<GentryData> result)
                          {
                              mView.finishRefresh();
                              if (null == result || result.isEmpty()) {
                                  // An empty page means there is no more data, so the adapter
                                  // stops asking for more. The index stays at the empty page.
                                  mView.showLoadMoreEnd();
                              } else {
                                  mView.showLoadMoreComplete();
                                  //刷新列表
                                  mView.showByAddMoreList((ArrayList<GentryData>) result);
                              }
                          }

                          @Override
                          public void handleException(Throwable e, String errCode, String errMsg)
                          {
                              mView.showLoadMoreFailed();
                              // The index is rolled back so the next scroll asks for the same page
                              // again. For example, if page 3 fails, the index returns to 2 and
                              // the next attempt requests 3.
                              mCurrentPageIndex--;
                          }
                      });
    }

    @Override
    public void changeAutoCallStatus(final boolean isOpen)
    {
        // The server gets 1 to open and 2 to close, while the local value uses 2 for open and 1
        // for closed. For example, isOpen true sends 1 and then stores 2. isOpen is final so the
        // inner observer can read it.
        MsgApi.switchAutoCall(isOpen ? 1 : 2)
              .map(RespTransformers.<MsgEmptyBean>dataCheck())
              .subscribeWith(
                      new ResultObserver<MsgEmptyBean>
                              (mView, mCompositeDisposable) {
                          @Override
                          public void handleResult(MsgEmptyBean result)
                          {
                              // Updating the shared app init data means a newly created fragment
                              // reads the new state from getAutoCall.
                              AppInitDataBean appInitDataBean = BaseBizAppLike.getInstance().getAppInitData();
                              if (isOpen) {
                                  appInitDataBean.setAutoCall(2);
                                  mView.updateBtnAutoCallText("停止自动拨打");
                              } else {
                                  appInitDataBean.setAutoCall(1);
                                  mView.updateBtnAutoCallText("自动拨打");
                              }
                          }

                          @Override
                          public void handleException(Throwable e, String errCode, String errMsg)
                          {
                              // On failure the error is only logged, and the stored state and
                              // button text stay unchanged.
                              LogUtil.log(errMsg);
                          }
                      });
    }
}
