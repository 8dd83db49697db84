/*
 * Loads the game list page by page from MsgApi and pushes each result to the view. It also
 * switches auto-call on the server and sends call invites. The page number lives in one field
 * shared by init, refreshData and getMoreData, so a refresh restarts pagination. Each request
 * passes through RespTransformers.dataCheck and a ResultObserver that splits success and failure.
 * Every request except the invite passes the view and mCompositeDisposable to its observer.
 */
package com.yr.messagecenter.business.gentry;

import io.reactivex.Observable;

import android.content.Context;

import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.GetGentryListRespBean;
import com.yr.messagecenter.bean.MsgEmptyBean;
import com.yr.tool.LogUtil;
import com.yr.usermanager.model.AppInitDataBean;

import java.util.ArrayList;
import java.util.List;

public class GameListPresenter extends BasePresenter<GameListContract.View> implements GameListContract.Presenter {

    /**
     * Holds the last page requested. init and refreshData reset it to 1; getMoreData advances it
     * before the request and steps it back if the request fails.
     */
    private long mCurrentPageIndex;

    public GameListPresenter(Context context, GameListContract.View view) {
        super(context, view);
    }

    @Override
    public void init() {
        mCurrentPageIndex = 1;
        mView.showInitLoadingView();
        MsgApi.getGameList(mCurrentPageIndex)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<GetGentryListRespBean.GentryData>>(mView, mCompositeDisposable) {

                    @Override
                    public void handleResult(List<GetGentryListRespBean.GentryData> gentryDataArrayList) {

                        mView.hideInitLoadingView();
                        // A null or empty first page shows the empty state instead of a list.
                        if (null == gentryDataArrayList || gentryDataArrayList.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showList((ArrayList<GetGentryListRespBean.GentryData>) gentryDataArrayList);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.showInitFailedView(msg);
                    }
                });
    }

    @Override
    public void refreshData() {
        mCurrentPageIndex = 1;
        MsgApi.getGameList(mCurrentPageIndex)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<GetGentryListRespBean.GentryData>>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(List<GetGentryListRespBean.GentryData> gentryDataArrayList) {
                        mView.finishRefresh();
                        if (null == gentryDataArrayList || gentryDataArrayList.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showList((ArrayList<GetGentryListRespBean.GentryData>) gentryDataArrayList);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.finishRefresh();
                    }
                });
    }

    @Override
    public void getMoreData() {
        // For example, after page 1 loads, the first load-more asks for page 2; if that fails, the
        // index returns to 1, so the next attempt asks for page 2 again.
        ++mCurrentPageIndex;
        Observable gameList = MsgApi.getGameList(mCurrentPageIndex);
        gameList.map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<GetGentryListRespBean.GentryData>>(mView, mCompositeDisposable) {

                    @Override
                    public void handleResult(List<GetGentryListRespBean.GentryData> gentryDataArrayList) {
                        mView.finishRefresh();
                        // An empty page means there is no more data, so the adapter stops asking
                        // for further pages.
                        if (null == gentryDataArrayList || gentryDataArrayList.isEmpty()) {
                            mView.showLoadMoreEnd();
                        } else {
                            mView.showLoadMoreComplete();
                            mView.showByAddMoreList((ArrayList<GetGentryListRespBean.GentryData>) gentryDataArrayList);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.showLoadMoreFailed();
                        --mCurrentPageIndex;
                    }
                });

    }

    @Override
    public void changeAutoCallStatus(boolean isOpen) {
        // A requested open state is sent as 1 and a closed one as 2. On success the cached init
        // data is set to 2 for open and 1 for closed, which matches how the fragment reads it
        // during its next setup.
        MsgApi.switchAutoCall(isOpen ? 1 : 2)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<MsgEmptyBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(MsgEmptyBean msgEmptyBean) {

                        AppInitDataBean appInitDataBean = BaseBizAppLike.getInstance().getAppInitData();

                        if (isOpen) {
                            appInitDataBean.setAutoCall(2);
                            mView.updateBtnAutoCallText("停止自动拨打");
                        } else {
                            appInitDataBean.setAutoCall(1);
                            mView.updateBtnAutoCallText("自动拨打");
                        }
                    }

                    // On failure the cached value and the button text stay as they were; only a
                    // toast shows the message.
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // 操作失败提示
                        LogUtil.toast(msg);
                    }
                });
    }

    @Override
    public void sendInviteAVChatMsg(String targetUserId) {
        // Unlike the other requests, this observer gets no view or disposable container, and a
        // failure shows nothing; only success shows a toast through the view.
        MsgApi.sendInviteAVChatMsg(1, targetUserId)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<Void>(null) {
                    @Override
                    public void handleResult(Void aVoid) {
                        mView.toastMessage("邀请成功");
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {

                    }
                });
    }
}
