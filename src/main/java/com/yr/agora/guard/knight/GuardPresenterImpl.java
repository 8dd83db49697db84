/*
 * Issues the guard-screen requests through AgoraApi and reports the outcome to GuardView.
 * loadClubs passes the club list to showClubs and on failure only hides the loading view.
 * joinGuard shows the loading view first; on success it posts an IntFlagPair carrying the level,
 * which GuardFragment applies, then hides the view. On failure it hides the view and then opens a
 * recharge dialog for the balance-not-enough code, or toasts the server message otherwise. Both
 * subscriptions are registered with the presenter's composite disposable.
 */
package com.yr.agora.guard.knight;

import android.content.Context;
import android.view.Gravity;

import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.JoinClubBean;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.constant.NetworkErrorCode;
import com.yr.event2.IntFlagPair;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.user.type.LinkOrigin;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GuardPresenterImpl extends BasePresenter<GuardView> implements GuardPresenter {


    public GuardPresenterImpl(Context context, GuardView view) {
        super(context, view);
    }


    /**
     * 获取俱乐部列表
     */
    @Override
    public void loadClubs(String type) {

        AgoraApi.getGuardClubs(type)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<JoinClubBean>>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(List<JoinClubBean> beans) {
                        GuardPresenterImpl.this.mView.showClubs(beans);
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMessage) {
                        GuardPresenterImpl.this.mView.hideLoadingView();
                    }
                });
    }

    @Override
    public void joinGuard(String anchorId, int id, int priceId,final int level ) {
        mView.showLoadingView();
        AgoraApi.joinGuard(anchorId, id, priceId)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<Void>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(Void aVoid) {
                        //骑士加入成功
                        EventBus.getDefault().post(new IntFlagPair(level,true));
                        GuardPresenterImpl.this.mView.hideLoadingView();
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String errorMessage) {
                     // Hidden before the branch, so the loading view goes away on both failure
                     // paths.
                     GuardPresenterImpl.this.mView.hideLoadingView();
                        //余额不足时引导充值
                        if (NetworkErrorCode.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(errorCode)) {
                            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(GuardPresenterImpl.this.mContext);
                            builder.setTitle("余额不足");
                            builder.setMessage("你的米币不足，请充值后，再加入守护骑士哦～");
                            builder.setGravity(Gravity.CENTER);
                            builder.setPositiveText("充值");
                            builder.setNegativeText("取消");
                            builder.setClickListener(new CommonDialog.DialogClickListener() {
                                @Override
                                public void onPosClick() {
                                    // Recharge opens the recharge route tagged with the message
                                    // origin and an origin_id of 0; the cancel button just closes
                                    // the dialog.
                                    RouteRequest request = Router.getInstance().createRequest("demoapp://m.demo.example/pay/recharge");
                                    request.putString("origin", LinkOrigin.ORIGIN_BY_MESSAGE.getType());
                                    request.putInt("origin_id",0);
                                    request.go(GuardPresenterImpl.this.mContext);
                                }

                                @Override
                                public void onNegClick() {
                                }
                            });
                            builder.build().show();
                        }else{
                            GuardPresenterImpl.this.mView.toastMessage(errorMessage);
                        }
                    }

                    // Both toast flags return false; feedback for failures comes from
                    // handleException above.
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
}
