/*
 * Loads wallet data for MyPacketView. init shows the loading view and calls UserApi.getWallet
 * through dataCheck. On success it hides loading and passes each non-null gold balance, as a
 * string, to its matching setter; on failure it shows the fail view with the tip message. The
 * observer is kept as a Disposable so that onDestroy can cancel a request that is still running.
 */
package com.yr.userinfo.business.mypacket;

import io.reactivex.disposables.Disposable;

import android.content.Context;

import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.base.mvp.BasePresenter;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.WalletData;

public class MyPacketPresenterImpl extends BasePresenter<MyPacketView> implements MyPacketPresenter {
    /**
     * Observer of the most recent init call.
     */
    Disposable disposable;

    public MyPacketPresenterImpl(Context context, MyPacketView view) {
        super(context, view);
    }

    @Override
    public void init() {
        mView.showInitLoadingView();
        ResultObserver<WalletData> observer = new ResultObserver<WalletData>(mView) {
                    @Override
                    public void handleResult(WalletData data) {
                        MyPacketPresenterImpl.this.mView.hideInitLoadingView();
                        // Each of the three balances is optional. A null one leaves its view with
                        // its previous text; for example, a missing credit_live means setLiveMili
                        // is not called.
                        WalletData.MiLiInfo coin = data.getBalance();
                        if (coin != null) {
                            MyPacketPresenterImpl.this.mView.setMibiNumber(String.valueOf(coin.getGold()));
                        }
                        WalletData.MiLiInfo creditLive = data.getCredit_live();
                        if (creditLive != null) {
                            MyPacketPresenterImpl.this.mView.setLiveMili(String.valueOf(creditLive.getGold()));
                        }
                        WalletData.MiLiInfo creditChat = data.getCredit_chat();
                        if (creditChat != null) {
                            MyPacketPresenterImpl.this.mView.setMakeFriendMili(String.valueOf(creditChat.getGold()));
                        }
                    }

                    @Override
                    public void handleException(Throwable ex, String tipCode, String tipMsg) {
                        MyPacketPresenterImpl.this.mView.showInitFailedView(tipMsg);
                    }

                    // Both toast hooks return false here, so errors reach the user through
                    // showInitFailedView.
                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                };
        UserApi.getWallet()
                .map(RespTransformers.dataCheck())
                .subscribeWith(observer);
        // kept so that onDestroy can cancel the request
        disposable = (Disposable) observer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard skips dispose when init never ran or the observer is already disposed.
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
    }
}
