package com.yr.agora.dialog.medal;

import O00000o.O000000o.O0000o00;

import android.annotation.SuppressLint;
import android.content.Context;

import com.yr.agora.api.AgoraApi;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.usermanager.model.MedalBean;

import java.util.List;

public class MedalPresenterImpl extends BasePresenter<MedalView> implements MedalPresenter {

    private List<MedalBean> medals;

    @SuppressLint("HandlerLeak")
    public MedalPresenterImpl(Context context, MedalView view) {
        super(context, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loadMedals(String anchorId) {
        // The loading view shows before the request. Each result then leads to the failure, empty
        // or list view.
        mView.showInitLoadingView();
        O0000o00 request = AgoraApi.getAnchorMedalList(anchorId)
                .O00000Oo(RespTransformers.dataCheck());
        ResultObserver observer = new ResultObserver<List<MedalBean>>(mView, mCompositeDisposable) {
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // Errors show the failure view with the server message, and its retry
                        // calls loadMedals again.
                        MedalPresenterImpl.this.mView.showInitFailedView(msg);
                    }

                    @Override
                    public void handleResult(List<MedalBean> result) {
                        // A null result shows "数据异常", and an empty list shows the empty state.
                        // Only a non-empty list reaches showMedals.
                        MedalPresenterImpl.this.mView.hideInitLoadingView();
                        medals = result;
                        if (medals == null) {
                            MedalPresenterImpl.this.mView.showInitFailedView("数据异常");
                            return;
                        }
                        if (medals.size() == 0) {
                            MedalPresenterImpl.this.mView.showEmptyView();
                            return;
                        }
                        MedalPresenterImpl.this.mView.showMedals(medals);
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                };
        request.O00000o(observer);
        // the observer must also be a disposable
        O00000o.O000000o.O0000oo0.O00000Oo_2 disposable = (O00000o.O000000o.O0000oo0.O00000Oo_2) observer;
    }
}
