/*
 * Loads lottery data and opens boxes through AgoraApi, checks each response with
 * RespTransformers.dataCheck, and passes results and failures back to the view. Each request is
 * subscribed through a ResultObserver built with the view and mCompositeDisposable.
 */
package com.yr.agora.business.p2p.game.GameTreasure;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.yr.agora.AppRoutes;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.GameTreasureLotteryBean;
import com.yr.agora.bean.TreasureGiftBean;
import com.yr.base.constant.NetworkErrorCode;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.messagecenter.common.ShowBalanceOutPop;
import com.yr.user.type.LinkOrigin;

public class GameTreasurePresenterImpl extends BasePresenter<GameTreasureView> implements GameTreasurePresenter {
    /**
     * Created on the first balance-shortage failure and reused after that, so it keeps the message
     * from that first failure.
     */
    private ShowBalanceOutPop balanceOutPopup;

    public GameTreasurePresenterImpl(Context context, GameTreasureView iview) {
        super(context, iview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    @SuppressLint("CheckResult")
    public void loadLottery() {
        // The loading state is cleared in handleResult; on failure, showInitError shows a retry
        // state in its place.
        mView.showInitLoading();
        AgoraApi.getTreasureLotteryInfo().map(RespTransformers.<GameTreasureLotteryBean>dataCheck())
                .subscribeWith(new ResultObserver<GameTreasureLotteryBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(GameTreasureLotteryBean bean) {
                        // Any status other than 1 means the game is unavailable: a toast is shown
                        // and the page closes instead of being filled.
                        if (bean.getConfig().getStatus() != 1) {
                            mView.toastMessage("游戏已关闭");
                            mView.closeCurrPage();
                        } else {
                            mView.showLotteryData(bean);
                        }
                        mView.hideInitLoading();
                    }

                    @Override
                    public void handleException(Throwable t, String errCode, String errMsg) {
                        // The same fixed message is shown whatever errCode or errMsg holds.
                        mView.showInitError("请求失败");
                    }

                    // Both toast hooks return false, so the retry panel from showInitError is the
                    // only failure feedback shown in this class.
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


    @SuppressLint("CheckResult")
    @Override
    public void openBox(int liveScene, int selectedCount, String anchorId,int prizeId, int boxType) {
        AgoraApi.openTreasureBox(liveScene, selectedCount, anchorId,prizeId)
                .map(RespTransformers.<TreasureGiftBean>dataCheck())
                .subscribeWith(new ResultObserver<TreasureGiftBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(TreasureGiftBean giftBean) {
                        mView.showOpenResult(boxType, giftBean);
                    }

                    @Override
                    public void handleException(Throwable t, String errCode, String errMsg) {
                        // Runs first for every error, so isOpening is cleared and the boxes can be
                        // tapped again.
                        mView.playIdleAnimations();
                        if (NetworkErrorCode.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(errCode)) {
                            // If errMsg is empty, a balance-shortage error shows no popup.
                            if(!TextUtils.isEmpty(errMsg)){
                                if (balanceOutPopup == null) {
                                    balanceOutPopup = new ShowBalanceOutPop(mContext, errMsg, LinkOrigin.ORIGIN_BY_LiveList.getType(), 0);
                                }

                                balanceOutPopup.show();
                            }
                        }else if (NetworkErrorCode.NETWORK_ERROR_FIRST_RECHARGE.getType().equals(errCode)) {
                            // This opens the first-recharge page; error codes other than these two
                            // only reset the animations here.
                            AppRoutes.openFirstRecharge(mContext);
                        }
                    }


                    @Override
                    public boolean isToastCommError() {
                        return super.isToastCommError();
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        // Business errors are not toasted, so this handler decides the feedback
                        // for the balance and first-recharge codes.
                        return false;
                    }
                });
    }


}
