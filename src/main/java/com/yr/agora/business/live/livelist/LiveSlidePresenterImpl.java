/*
 * Presenter for the vertical live screen, which makes three calls through AgoraApi and maps each
 * reply through RespTransformers.dataCheck. A loaded slide goes to showLiveSlide, and a failed
 * load closes the page. Loaded room tasks go to showRoomTasks, and a failed task load is only
 * logged. Closing a record ignores its result and only logs a failure. The slide and task loads
 * share one disposable, so either call disposes a pending request of the other kind.
 */
package com.yr.agora.business.live.livelist;

import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.yr.agora.api.AgoraApi;
import com.yr.userinfo.bean.EmptyBean;
import com.yr.agora.bean.LiveSlideBean;
import com.yr.agora.bean.LiveTaskBean;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.tool.LogUtil;

import java.util.List;

/**
 * Slide and task observers are created with mCompositeDisposable as well, and the close observer
 * only with the view.
 */
public class LiveSlidePresenterImpl extends BasePresenter<LiveSlideView> implements LiveSlidePresenter {

    /**
     * Holds the latest observer so a new slide or task request can cancel the pending one.
     * closeRecord keeps its observer apart, so a later request does not cancel the close.
     */
    Disposable requestDisposable;

    private Disposable closeDisposable;

    public LiveSlidePresenterImpl(Context context, LiveSlideView view) {
        super(context, view);
    }

    @Override
    public void loadLiveSlide(String record_id) {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        ResultObserver<LiveSlideBean> observer = new ResultObserver<LiveSlideBean>(mView, mCompositeDisposable) {
            @Override
            public void handleException(Throwable e, String code, String msg) {
                // Any failure to load the slide, network or data check, closes the current page.
                mView.closeCurrPage();
            }

            @Override
            public void handleResult(LiveSlideBean liveSlideBean) {
                mView.showLiveSlide(liveSlideBean);
            }


        };
        AgoraApi.getLiveSlide(record_id)
                .map(RespTransformers.<LiveSlideBean>dataCheck())
                .subscribeWith(observer);
        // The cast requires the observer to be a Disposable, or it throws ClassCastException.
        requestDisposable = (Disposable) observer;
    }

    @Override
    public void closeRecord(String record_id) {
        // The close request runs without the shared request disposable, so a later slide or task
        // load does not dispose it.
        ResultObserver<EmptyBean> observer = new ResultObserver<EmptyBean>(mView) {
            @Override
            public void handleException(Throwable e, String code, String msg) {
                LogUtil.log(msg);
            }

            @Override
            public void handleResult(EmptyBean o) {

            }
        };
        AgoraApi.closeLiveRecord(record_id)
                .map(RespTransformers.<EmptyBean>dataCheck())
                .subscribeWith(observer);
        closeDisposable = (Disposable) observer;
    }

    @Override
    public void loadRoomTasks(String room_id) {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            // In the screen this is called from showLiveSlide, after that slide reply has already
            // been delivered.
            requestDisposable.dispose();
        }
        ResultObserver<List<LiveTaskBean>> observer = new ResultObserver<List<LiveTaskBean>>(mView, mCompositeDisposable) {
            @Override
            public void handleException(Throwable e, String code, String msg) {
                LogUtil.log(msg);
            }

            @Override
            public void handleResult(List<LiveTaskBean> liveTaskBeans) {
                mView.showRoomTasks(liveTaskBeans);
            }
        };
        // room_id must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException before any request is made.
        AgoraApi.getRoomTasks(Integer.parseInt(room_id))
                .map(RespTransformers.<List<LiveTaskBean>>dataCheck())
                .subscribeWith(observer);
        requestDisposable = (Disposable) observer;
    }
}
