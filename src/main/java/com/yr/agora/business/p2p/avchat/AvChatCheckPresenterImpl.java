/*
 * Checks with the server whether the user may start a call and routes the answer. If an IM login
 * is needed, it triggers the login and closes the page. Otherwise it shows loading and sends the
 * check request. A refusal shows tips with a goddess list. Approval reports a tracking event
 * chosen by call type and source, opens the video or voice call screen and closes the page. Error
 * codes lead to a toast, the first-recharge route or a status display. The observer is kept so
 * onDestroy can dispose it.
 */
package com.yr.agora.business.p2p.avchat;

import android.content.Context;
import android.text.TextUtils;

import com.yr.agora.AppRoutes;
import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.CheckCanAvChatResBean;
import com.yr.agora.business.p2p.video.view.P2PVideoChatActivity;
import com.yr.agora.business.p2p.voice.view.P2PVoiceChatActivity;
import com.yr.base.constant.NetworkErrorCode;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.event.EventReporter;
import com.yr.event.model.EventPage;
import com.yr.event.model.TrackPage;
import com.yr.messagecenter.IIMMessageManager;
import com.yr.messagecenter.MessageCenterAppLike;
import com.yr.user.UserSession;
import com.yr.user.type.LinkOrigin;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 音视频聊天检查Presenter实现类
 */

public class AvChatCheckPresenterImpl extends BasePresenter<AvChatCheckView> implements AvChatCheckPresenter {

    /**
     * Holds only the observer of the latest check, because a second call replaces it, so onDestroy
     * disposes just that one.
     */
    private Disposable disposable;

    public AvChatCheckPresenterImpl(Context context, AvChatCheckView view) {
        super(context, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until a check has been started.
        if (null != disposable && !disposable.isDisposed())
            disposable.dispose();
    }

    /**
     * type 1 means video and any other value means voice. chatType is passed only to the video
     * screen. fromSource and the "from" field in remoteConfigs pick the tracking event, and
     * extendInfo goes only to the server.
     */
    @Override
    public void checkCanAvChat(final int type, final int scene, final int chatType, final int fromSource, final String remoteConfigs, String extendInfo) {
        IIMMessageManager iimMessageManager = MessageCenterAppLike.getInstance().getIMessageManager();
        //未登录IM
        if (iimMessageManager.getShouldLoginStatus()) {
            iimMessageManager.checkLogin();
            // Closes without showing loading, and the check is not retried after login.
            mView.closeCurrPage();
            return;
        }
        mView.showLoadingView();
        //检测是否可以发起音视频
        Observable observable = AgoraApi.checkCanAvChat(String.valueOf(type), scene, extendInfo).map(RespTransformers.dataCheck());
        ResultObserver<CheckCanAvChatResBean> observer = new ResultObserver<CheckCanAvChatResBean>(mView, mCompositeDisposable) {
            @Override
            public void handleResult(CheckCanAvChatResBean bean) {
                mView.hideLoadingView();
                // Tested before chat_status, so an answer_status of 2 shows its tips even when
                // chat_status is 1.
                if (bean.getAnswer_status() == 2) {
                    String tips = bean.getAnswer_status_tips();
                    ArrayList<CheckCanAvChatResBean.GoddessInfo> goddessList = bean.getGoddess_list();
                    mView.showTipsWithGoddesses(tips, goddessList);
                } else if (bean.getChat_status() == 1) {
                    String sessionId = bean.getYunxin_accid();
                    int userId = bean.getUser_id();
                    boolean isYougood = false;
                    // 解析扩展信息中的来源
                    if (!TextUtils.isEmpty(remoteConfigs)) {
                        try {
                            JSONObject jsonObject = new JSONObject(remoteConfigs);
                            if (jsonObject.has("from")) {
                                int from = jsonObject.getInt("from");
                                isYougood = (from == 1 || from == 2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // fromSource values outside 1 to 4 report no event, and neither does 3 in the
                    // voice branch, but the call screen still opens.
                    if (1 == type) {
                        if (fromSource == 1) {
                            EventReporter.reportEvent(EventPage.Action, TrackPage.xx_x_ltyspbt);
                        } else if (fromSource == 2) {
                            EventReporter.reportEvent(EventPage.Action, TrackPage.grzy_spbt);
                        } else if (fromSource == 3) {
                            EventReporter.reportEvent(EventPage.Action, TrackPage.xy_ymspbt);
                        } else if (fromSource == 4) {
                            if (isYougood) {
                                EventReporter.reportEvent(EventPage.Action, TrackPage.zdyy_ymspbt);
                            } else {
                                EventReporter.reportEvent(EventPage.Action, TrackPage.zyy_ymspbt);
                            }
                        }
                        P2PVideoChatActivity.start(mContext, sessionId, userId, chatType, remoteConfigs, bean.getTotal_call_id());
                        mView.closeCurrPage();
                    } else {
                        if (fromSource == 1) {
                            EventReporter.reportEvent(EventPage.Action, TrackPage.xx_x_ltyyybt);
                        } else if (fromSource == 2) {
                            EventReporter.reportEvent(EventPage.Action, TrackPage.grzy_yybt);
                        } else if (fromSource == 4) {
                            if (isYougood) {
                                EventReporter.reportEvent(EventPage.Action, TrackPage.zdyy_ymyybt);
                            } else {
                                EventReporter.reportEvent(EventPage.Action, TrackPage.zyy_ymyybt);
                            }
                        }
                        P2PVoiceChatActivity.start(mContext, sessionId, userId, remoteConfigs, bean.getTotal_call_id());
                        mView.closeCurrPage();
                    }
                } else {
                    // Any chat_status other than 1 lands here, and uses chat_status_tips instead
                    // of answer_status_tips.
                    String tips = bean.getChat_status_tips();
                    ArrayList<CheckCanAvChatResBean.GoddessInfo> goddessList = bean.getGoddess_list();
                    mView.showTipsWithGoddesses(tips, goddessList);
                }
            }

            @Override
            public void handleException(Throwable e, String errorCode, String msg) {
                mView.hideLoadingView();
                // equals is called on the constant, so a null errorCode falls through to the
                // generic toast-and-close branch.
                if (NetworkErrorCode.NETWORK_ERROR_BALANCE_NOT_ENOUGH.getType().equals(errorCode)) {
                    if (UserSession.getInstance(mContext).getUserInfo().isGoddess()) {
                        mView.toastMessage(msg);
                        mView.closeCurrPage();
                    } else {
                        // The page stays open here, unlike in every other branch of this handler.
                        mView.showStatus(LinkOrigin.ORIGIN_BY_MESSAGE, 0);
                    }
                } else if (NetworkErrorCode.NETWORK_ERROR_FIRST_RECHARGE.getType().equals(errorCode)) {
                    AppRoutes.openFirstRecharge(mContext);
                    mView.closeCurrPage();
                } else {
                    mView.toastMessage(msg);
                    mView.closeCurrPage();
                }
            }

            // Both flags return false, and handleException above decides what to show for each
            // error code.
            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }
        };
        observable.subscribeWith(observer);
        // The cast relies on ResultObserver being a Disposable; otherwise it throws after the
        // request has already been subscribed.
        disposable = (Disposable) observer;
    }
}
