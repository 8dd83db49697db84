/*
 * Talks to AgoraApi for the join screen. One call fetches club options and hands them to the view;
 * another submits a join for an anchor, club and price option. Both responses pass through
 * RespTransformers.dataCheck before reaching the ResultObserver callbacks. After a successful join
 * it posts IntFlagPair(1, true) on the default EventBus, which both the join screen and the rank
 * screen subscribe to. A balance-not-enough failure opens a dialog offering a recharge, and other
 * failures toast the server message.
 */
package com.yr.agora.guard.fans.join;

import android.content.Context;
import android.view.Gravity;

import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.JoinClubBean;
import com.yr.base.constant.NetworkErrorCode;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.uikit.dialog.CommonDialog;
import com.yr.event2.IntFlagPair;
import com.yr.user.type.LinkOrigin;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JoinFansPresenterImpl extends BasePresenter<JoinFansView> implements JoinFansPresenter {

    public JoinFansPresenterImpl(Context context, JoinFansView view) {
        super(context, view);
    }

    @Override
    public void loadJoinInfo(String type) {
        AgoraApi.getJoinClubInfo(type)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<List<JoinClubBean>>(mView, mCompositeDisposable) {

                    @Override
                    public void handleResult(List<JoinClubBean> o) {
                        // Passes the list through unchanged; showJoinInfo reads its first element.
                        mView.showJoinInfo(o);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // Only hides loading; this path shows nothing else on failure.
                        mView.hideLoadingView();
                    }
                });
    }

    @Override
    public void joinClub(String anchor_id, int club_id, int price_id) {
        // Loading is shown before the request and hidden again in both result paths below.
        mView.showLoadingView();
        AgoraApi.joinClub(anchor_id, club_id, price_id)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<Void>(mView, mCompositeDisposable) {

                    @Override
                    public void handleResult(Void o) {
                        mView.hideLoadingView();
                        mView.toastMessage("加入成功");
                        // Value 1 makes JoinFansFragment hide its join button, and the true flag
                        // makes FansRankFragment reload the ranking.
                        EventBus.getDefault().post(new IntFlagPair(1, true));
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();

                        // Compares the returned code string with the balance-not-enough type. A
                        // match opens the recharge dialog; any other code falls through to the
                        // toast.
                        if (NetworkErrorCode.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(code)) {
                            final CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
                            builder.setTitle("余额不足");
                            builder.setContent("你的米币不足，请充值后，再加入真爱粉哦～");
                            builder.setContentGravity(Gravity.CENTER);
                            builder.setPositiveText("充值");
                            builder.setNegativeText("取消");
                            builder.setDialogClickListener(new CommonDialog.DialogClickListener() {
                                @Override
                                public void onPosClick() {
                                    // The positive button routes to the recharge page through the
                                    // Router, tagging the visit with the message origin type and
                                    // an origin id of 0.
                                    RouteRequest request = Router.getInstance()
                                            .build("mimiyueapp://m.miyue.com/pay/recharge");

                                    request.withParam("origin", LinkOrigin.ORIGIN_BY_MESSAGE.getType());
                                    request.withParam("origin_id", 0);
                                    request.navigate(mContext);
                                }

                                @Override
                                public void onNegClick() {

                                }
                            });

                            builder.build().show();
                        } else {
                            mView.toastMessage(msg);
                        }
                    }

                    // Both hooks return false, because handleException already reports every
                    // failure itself, by dialog or toast.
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
}
