/*
 * Performs the network side of the call invitation screen through AgoraApi: loading invite
 * details, rejecting, and checking whether an accepted call may start before routing to the call
 * screen. Each request shows the view's loading state and hides it on every outcome, then reports
 * back through GoddessView by filling the screen, offering a recharge or closing the page.
 * Observers are registered with mCompositeDisposable, and loading also keeps its own handle so a
 * repeated load cancels the earlier one. Error toasts for business failures are suppressed in
 * every observer here.
 */
package com.yr.agora.business.goddess;

import io.reactivex.Observable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yr.agora.AppRoutes;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.CheckCanAvChatResBean;
import com.yr.agora.bean.GetToInviteInfoRespBean;
import com.yr.base.constant.NetworkErrorCode;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.user.UserSession;
import com.yr.user.type.LinkOrigin;

import java.util.Map;

import io.reactivex.disposables.Disposable;

public class GoddessPresenterImpl extends BasePresenter<GoddessView> implements GoddessPresenter {

    /**
     * Holds the observer of the latest loadInviteInfo call.
     */
    Disposable callDisposable;

    public GoddessPresenterImpl(Context context, GoddessView view) {
        super(context, view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadInviteInfo(int callType, String fromYunxinAccid) {
        //避免出现多请求的问题
        if (callDisposable != null && !callDisposable.isDisposed()) {
            callDisposable.dispose();
        }
        mView.showLoadingView();
        // dataCheck is applied before the observer, so a response that fails it arrives in
        // handleException.
        Observable observable = AgoraApi.getToInviteInfo(callType, fromYunxinAccid)
                .map(RespTransformers.dataCheck());
        ResultObserver<GetToInviteInfoRespBean> observer =
                new ResultObserver<GetToInviteInfoRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(GetToInviteInfoRespBean respBean) {
                        mView.hideLoadingView();
                        mView.showInviteInfo(respBean);
                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String msg) {
                        // A failed load only hides the loading state; the page stays with its
                        // default text and background.
                        mView.hideLoadingView();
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
        // Kept so the next loadInviteInfo call can dispose it.
        callDisposable = (Disposable) observer;
    }

    @SuppressLint("CheckResult")
    @Override
    public void rejectInvite(int callType, String fromYunxinAccid, String myYunxinAccid) {
        mView.showLoadingView();
        AgoraApi.rejectInvite(callType,
                fromYunxinAccid,
                myYunxinAccid,
                UserSession.getInstance(mContext).getUserInfo().isGoddess() ? "" : "")
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<Void>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(Void aVoid) {
                        mView.hideLoadingView();
                        mView.closeCurrPage();
                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String msg) {
                        mView.hideLoadingView();
                        mView.closeCurrPage();
                    }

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

    @SuppressLint("CheckResult")
    @Override
    public void acceptInvite(final int callType, String fromYunxinAccid, final String extraJson
            , final String pageId) {
        // The caller's numeric user id comes from the NIM user cache extension map; if the info,
        // the map or an Integer "user_id" is missing, accept does nothing and the page stays open.
        NimUserInfo friendUserInfo = NIMClient.getService(UserService.class).getUserInfo(fromYunxinAccid);
        if (friendUserInfo == null || friendUserInfo.getExtensionMap() == null
                || !(friendUserInfo.getExtensionMap().get("user_id") instanceof Integer)) {
            return;
        }
        Map<String, Object> extensionMap = friendUserInfo.getExtensionMap();
        int remoteUserId = (int) extensionMap.get("user_id");

        mView.showLoadingView();
        AgoraApi.checkCanAvChat(String.valueOf(callType), remoteUserId, pageId)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<CheckCanAvChatResBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(CheckCanAvChatResBean avChatRespBean) {
                        mView.hideLoadingView();
                        // A null body just hides loading and keeps the page open.
                        if (avChatRespBean == null) {
                            return;
                        }
                        String balanceTips = avChatRespBean.getBalance_tips();
                        //这个是余额不足时的提示语
                        //若提示语不为空，则直接弹出充值弹窗
                        if (!TextUtils.isEmpty(balanceTips)) {
                            mView.showRechargeDialog(LinkOrigin.ORIGIN_BY_MESSAGE, 0);
                            return;
                        }
                        // routeToAvChat already closes the page, so the call that follows repeats
                        // that close.
                        routeToAvChat(callType, avChatRespBean.getUser_id(), extraJson, pageId);
                        mView.closeCurrPage();
                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String msg) {
                        mView.hideLoadingView();
                        // Balance-not-enough shows the recharge dialog only when the message is
                        // non-empty, first-recharge opens that screen, and in both cases the page
                        // stays; any other error closes it.
                        if (NetworkErrorCode.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(code)) {
                            if (!TextUtils.isEmpty(msg)) {
                                mView.showRechargeDialog(LinkOrigin.ORIGIN_BY_MESSAGE, 0);
                            }
                        } else if (NetworkErrorCode.NETWORK_ERROR_FIRST_RECHARGE.getType().equals(code)) {
                            AppRoutes.openFirstRecharge(mContext);
                        } else {
                            mView.closeCurrPage();
                        }
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }

    /**
     * Opens the call screen with the call type, the remote user id, the tracking page id under
     * "attach", a fixed "from" of 4 and the extra JSON, then closes the invitation page.
     */
    public void routeToAvChat(int callType, int remoteUserId, String extraJson, String pageId) {
        RouteRequest request = Router.getInstance().createRequest("");
        request.putInt("type", callType);
        request.putInt("from", 4);
        request.putString("attach", pageId);
        request.putInt("remote_uid", remoteUserId);
        request.putString("", extraJson);
        request.go(mContext);
        mView.closeCurrPage();
    }
}
