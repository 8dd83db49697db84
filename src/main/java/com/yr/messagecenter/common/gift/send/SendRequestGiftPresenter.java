/*
 * Drives a gift panel view: it loads the gift list with the user's balance and level, picks the
 * send button image, and sends either a gift or a gift request. init reads the goddess flag from
 * the user session only when no list is cached, and then calls getGiftList. The cached
 * mGiftListResp decides what a load does: the first load shows a spinner and then the full list,
 * and later loads refresh only balance and level. sendRequestGift routes live gifts to sendGift,
 * and routes other gifts to requestGift for goddess users or to sendGift otherwise. onDestroy
 * disposes only the gift-list subscription.
 */
package com.yr.messagecenter.common.gift.send;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.yr.base.constant.NetworkErrorCode;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.messagecenter.R;
import com.yr.messagecenter.api.MsgApi;
import com.yr.messagecenter.bean.resp.GiftListResp;
import com.yr.messagecenter.bean.resp.SendGiftResp;
import com.yr.messagecenter.common.ShowBalanceOutPop;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.user.UserSession;
import com.yr.user.type.LinkOrigin;
import com.yr.usermanager.model.BaseNewRespBean;

import org.jetbrains.annotations.NotNull;

public class SendRequestGiftPresenter extends BasePresenter<SendRequestGiftContract.View> implements SendRequestGiftContract.Presenter {
    /**
     * Last gift list received. Null means nothing has been shown yet, and both init and
     * getGiftList branch on that.
     */
    private GiftListResp mGiftListResp;
    ShowBalanceOutPop mSShowBalanceOutPop;
    /**
     * Assigned only in init's no-cache branch, so the value read on the first init is kept for the
     * life of the presenter.
     */
    private boolean mIsGoddess;
    /**
     * Handle for the latest gift-list load, kept so onDestroy can cancel it. Each call to
     * getGiftList overwrites it.
     */
    private Disposable mDisposableGetGiftList;

    public SendRequestGiftPresenter(Context context, SendRequestGiftContract.View view) {
        super(context, view);
    }

    @Override
    public void getGiftList(boolean isLiveGift) {
        //如果进来是空的，则显示加载动画
        if (mGiftListResp == null) {
            mView.showInitLoadingView();
        }
        // The API receives 2 for live gifts and 1 otherwise. The response passes through the
        // dataCheck mapper before it reaches the observer.
        Observable observable = MsgApi.getGiftInfoList(isLiveGift ? 2 : 1)
                .map(RespTransformers.dataCheck());
        // Failures only switch the view to the failed state. Both toast hooks return false for
        // this load.
        ResultObserver<GiftListResp> observer = new ResultObserver<GiftListResp>(mView) {
                    @Override
                    public void handleException(Throwable e, String errorCOde, String errorMessage) {
                        mView.showInitFailedView(errorMessage);
                    }

                    @Override
                    public void handleResult(GiftListResp resp) {
                        //如果已经有数据了，则只刷新余额和等级，否则隐藏加载动画并显示列表
                        if (mGiftListResp != null) {
                            // Both branches store the new response, so a later init redisplays the
                            // freshest data.
                            mGiftListResp = resp;
                            //已经显示了列表
                            mView.showTextPrice(resp.getBalance_text());
                            mView.showLevel(resp.getUser_current_exp(), resp.getUser_level_exp(), resp.getUser_grade());
                        } else {
                            mGiftListResp = resp;
                            mView.hideInitLoadingView();
                            mView.showGiftListInfo(resp);
                        }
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
        observable.subscribeWith(observer);
        // Only the most recent call's handle is kept here.
        mDisposableGetGiftList = (Disposable) observer;
    }

    @Override
    public void init(boolean isLiveGift) {
        // With a cached list, the view gets the cached list at once. The fresh load that follows
        // finds the cache non-null, so it updates only balance and level and does not show the
        // spinner again.
        if (mGiftListResp != null) {
            if (mIsGoddess && !isLiveGift) {
                mView.setBtnSendImageRes(R.drawable.msgcenter_qiushang_gift_bt_selector);
            } else {
                mView.setBtnSendImageRes(R.drawable.msgcenter_send_gift_bt_selector);
            }
            mView.showGiftListInfo(mGiftListResp);
            getGiftList(isLiveGift);
        } else {
            // For example, a goddess user opening a non-live panel gets the request-style button,
            // while the live panel always gets the plain send button.
            mIsGoddess = UserSession.getInstance(mContext).isGoddess2();
            if (mIsGoddess && !isLiveGift) {
                mView.setBtnSendImageRes(R.drawable.msgcenter_qiushang_gift_bt_selector);
            } else {
                mView.setBtnSendImageRes(R.drawable.msgcenter_send_gift_bt_selector);
            }
            getGiftList(isLiveGift);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a presenter that is destroyed before getGiftList ever ran.
        if (mDisposableGetGiftList != null && !mDisposableGetGiftList.isDisposed()){
            mDisposableGetGiftList.dispose();
        }
    }

    /**
     * 发送求礼请求，成功后关闭页面
     */
    public void requestGift(int giftId, String toImId, String payNum) {
        // The loading view is hidden in both onError and onNext. On error nothing else happens and
        // the page stays open.
        mView.showLoadingView();
        // A plain Observer reads the raw response code directly, without the dataCheck mapper that
        // the other two calls use.
        MsgApi.postRequestGift(giftId, toImId, payNum).subscribe(new Observer<BaseNewRespBean>() {

            @Override
            public void onError(@NotNull Throwable e) {
                mView.hideLoadingView();
            }

            @Override
            public void onNext(@NotNull BaseNewRespBean bean) {
                mView.toastMessage(bean.getMessage());
                mView.hideLoadingView();
                // Any response code shows its message and hides the loading view, but only 200
                // closes the page.
                if (bean.getCode() == 200) {
                    mView.closeCurrPage();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(@NotNull Disposable disposable) {

            }
        });
    }

    /**
     * Unlike requestGift, this path shows no loading view. On success the page stays open, and
     * error codes decide whether it closes.
     */
    public void sendGift(int type, int giftId, String toImId, String payNum,boolean isLiveGift) {
        Observable observable = MsgApi.postSendGift(type, giftId, toImId, payNum, isLiveGift)
                .map(RespTransformers.dataCheck());
        ResultObserver<SendGiftResp> observer = new ResultObserver<SendGiftResp>(mView) {
                    @Override
                    public boolean isToastCommError() {
                        return super.isToastCommError();
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMessage) {
                        // When balance is insufficient, a recharge dialog appears only if the
                        // server sent a non-empty message. In either case the code then falls
                        // through to closeCurrPage.
                        if (NetworkErrorCode.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(errorCode)) {//余额不足,弹出余额不足框
                            if (!TextUtils.isEmpty(errorMessage)) {
                                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                                builder.setTitle("余额不足");
                                builder.setMessage("你的米币不足，充值后可送给主播礼物哦～");
                                builder.setMessageGravity(Gravity.CENTER);
                                builder.setPositiveText("充值");
                                builder.setNegativeText("取消");
                                builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                                    @Override
                                    public void onPosClick() {
                                        RouteRequest request = Router.getInstance().createRequest("mimiyueapp://m.miyue.com/pay/recharge");
                                        // The origin tells the recharge page whether the user came
                                        // from a live gift or a message gift, based on isLiveGift.
                                        request.putString("origin", isLiveGift ? LinkOrigin.ORIGIN_BY_LiveList.getType() : LinkOrigin.ORIGIN_BY_MESSAGE.getType());
                                        request.putInt("origin_id", 0);
                                        request.go(mContext);
                                    }

                                    @Override
                                    public void onNegClick() {

                                    }
                                });
                                CommonDialog dialog = builder.create();
                                dialog.show();
                            }

                        } else if(NetworkErrorCode.NETWORK_ERROR_FIRST_RECHARGE.getType().equals(errorCode)){
                            // For this code, the first-recharge route opens and the panel stays
                            // open because of the early return.
                            Router.getInstance().createRequest("miyueapp://m.miyue.com/pay/first_recharge").go(mContext);
                            return;
                        }else if (NetworkErrorCode.NETWORK_ERROR_REFUSED.getType().equals(errorCode)) {//被拒绝，不关闭界面
                            // The page stays open and nothing is shown.
                            return;
                        }else if (NetworkErrorCode.NETWORK_ERROR_SHOW_MSG.getType().equals(errorCode)) {//提示错误信息，不关闭界面
                            mView.showToastMessage(errorMessage);
                            return;
                        }

                        // Reached for insufficient balance and for any error code not matched
                        // above, so an unrecognised error also closes the page.
                        mView.closeCurrPage();
                    }

                    @Override
                    public void handleResult(SendGiftResp resp) {
                        // The view receives the send result to update its list, then a success
                        // toast is shown.
                        mView.updateList(resp);
                        mView.toastMessage("赠送成功");
                    }
                };
        observable.subscribeWith(observer);
        Disposable disposable = (Disposable) observer;
    }

    @Override
    public void sendRequestGift(int type, int giftId, String toImId, String payNum, boolean isLiveGift) {
        // Example: a live gift always goes to sendGift. A non-live gift goes to requestGift for a
        // goddess user and to sendGift otherwise. mIsGoddess is read here, so init must have run
        // first.
        if (isLiveGift) {
            sendGift(type,giftId,toImId,payNum,isLiveGift);
        } else {
            if (mIsGoddess){
                requestGift(giftId, toImId, payNum);
            }else {
                sendGift(type,giftId,toImId,payNum,isLiveGift);
            }
        }
    }
}
