/*
 * Runs each login path of the login screen: a profile-based login, login by account token and uid,
 * device-account lookup with a device-login fallback, and WeChat and QQ OAuth. Each path shows the
 * loading view and calls a LoginApi observable passed through RespTransformers.dataCheck. On a
 * reply with a non-empty access token, it copies the user fields into the UserSession's UserInfo,
 * saves it, gives the token and authorization to NetworkManager, posts the login event, and opens
 * either the main page or the sex-choice page. The WeChat and QQ SDK handles are created only in
 * onEnvironmentSwitchClick, so that must run before either button is used. WeChat codes arrive as
 * NameHolder events on the EventBus; QQ results come back through onActivityResult.
 */
package com.yr.loginmodule.login.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yr.user.UserSession;
import com.yr.event2.NameHolder;
import com.yr.user.type.Gender;
import com.yr.user.type.PerfectInfoStatus;
import com.yr.base.AppKeys;
import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.BaseObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.loginmodule.LoginEvents;
import com.yr.loginmodule.LoginNavigator;
import com.yr.loginmodule.api.LoginApi;
import com.yr.loginmodule.bean.LoginAccountListRespBean;
import com.yr.loginmodule.bean.LoginSuccessInfoRespBean;
import com.yr.loginmodule.bean.LoginTokenRespBean;
import com.yr.network.NetworkManager;
import com.yr.tool.ToastUtil;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Presenter behind LoginView that handles the LoginFlowListener callbacks. It writes into the
 * shared UserSession and NetworkManager singletons, so a successful login here changes the
 * credentials every later request uses.
 */
public class LoginPresenter extends BasePresenter<LoginView> implements LoginFlowListener {
    /**
     * WeChat API handle, null until onEnvironmentSwitchClick creates and registers it;
     * onGuestLoginClick dereferences it.
     */
    private IWXAPI wxApi;
    /**
     * QQ SDK instance, also assigned only in onEnvironmentSwitchClick; onLoginTypeSelected calls
     * login on it.
     */
    private Tencent tencent;
    /**
     * Kept in a field because the QQ result is delivered later through onActivityResult, which
     * must pass the same listener to Tencent.onActivityResultData.
     */
    private QqLoginListener qqListener;

    /**
     * Registering with EventBus here is what lets loginWeChatResult receive events; onDestroy must
     * unregister to match.
     */
    public LoginPresenter(Context context, LoginView view) {
        super(context, view);
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it touches the view and starts a login. A NameHolder with a
     * non-empty name is treated as a WeChat authorization code and sent to loginByWeChat; a null
     * holder or an empty name shows the failure toast instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginWeChatResult(NameHolder nameHolder) {
        if (nameHolder != null && !TextUtils.isEmpty(nameHolder.name)) {
            this.loginByWeChat(nameHolder.name);
        } else {
            mView.toastMessage("登录失败");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from keeping this presenter, and its view, reachable after
        // the screen is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Logs in with a nickname and avatar URL. Apart from loginWithPhone, the observer here is the
     * only one that also copies isFistCalls into UserInfo.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onProfileSubmitted(String nickName, String avatarUrl) {
        mView.showLoadingView();
        // dataCheck runs before subscribe, so handleResult only sees a LoginSuccessInfoRespBean
        // that passed the response check; anything else goes to handleException.
        LoginApi.loginToOne(nickName, avatarUrl)
                .map(RespTransformers.dataCheck())
                .subscribe(new BaseObserver<LoginSuccessInfoRespBean>(mView) {
                    @Override
                    public void handleResult(LoginSuccessInfoRespBean respBean) {
                        // Loading is hidden before the token check, so a reply with an empty token
                        // ends with no navigation and no message.
                        mView.hideLoadingView();
                        String access_token = respBean.getAccess_token();
                        String authorization = respBean.getAuthorization();
                        // An empty or null access token means nothing is saved and the user stays
                        // on the login screen.
                        if (!TextUtils.isEmpty(access_token)) {
                            int is_vip = respBean.getIs_vip();
                            int is_vip_recharge = respBean.getIs_vip_recharge();
                            int is_recharge = respBean.getIs_recharge();//是否已经充值
                            String mobile = respBean.getMobile();
                            int perfect_info_status = respBean.getPerfect_info_status();
                            int gender = respBean.getGender();
                            int user_roles = respBean.getUser_roles();
                            String yunxin_accid = respBean.getYunxin_accid();
                            String yunxin_token = respBean.getYunxin_token();
                            // The existing session UserInfo is changed in place and then saved, so
                            // fields this reply does not set keep their earlier values.
                            UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
                            userInfo.setPhoneNumber(mobile);
                            userInfo.setIsFistCalls(respBean.getIsFistCalls());
                            userInfo.setAccessToken(access_token);
                            userInfo.setAuthorization(authorization);
                            userInfo.setPhoneNumber(respBean.getMobile());
                            // The server sends flags as ints and only exactly 1 counts as true:
                            // is_vip 1 gives true, while 0 or 2 give false. The two flags below
                            // follow the same rule.
                            userInfo.setIsVip(is_vip == 1);
                            userInfo.setIsVipRecharge(is_vip_recharge == 1);
                            userInfo.setIsRecharge(is_recharge == 1);
                            // Only user_roles 3 marks the user as goddess; any other role value
                            // clears it.
                            userInfo.setGoddess(user_roles == 3);
                            userInfo.setPerfectInfoStatus(PerfectInfoStatus.getInstanceByType(perfect_info_status));
                            userInfo.setLoginGender(Gender.getInstanceByType(gender));
                            userInfo.setYunxinAccid(yunxin_accid);
                            userInfo.setYunxinToken(yunxin_token);
                            userInfo.setUserId(respBean.getUser_id());
                            // The session is saved before NetworkManager gets the new keys and
                            // before the login event is posted, so listeners that read the session
                            // see the new user.
                            UserSession.getInstance(mContext).saveUserInfo(userInfo);
                            // From here on, network requests carry the new access token and
                            // authorization.
                            NetworkManager.getInstance().setAccessKey(access_token);
                            NetworkManager.getInstance().setAuthorization(authorization);
                            LoginEvents.postLoginEvent();
                            // Navigation depends only on perfect_info_status. If it matches
                            // HaveSelectSex's type, the user goes to the main page; any other
                            // value opens the sex-choice page.
                            if (PerfectInfoStatus.HaveSelectSex.getType() == perfect_info_status) {
                                //已经选择过
                                LoginNavigator.openMainPage(mContext);
                            } else {
                                LoginNavigator.openSexChoose(mContext);
                            }
                        }
                    }

                    // Only the loading view is cleared here; any error message is left to
                    // BaseObserver.
                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                    }
                });
    }

    /**
     * Logs in through LoginApi.loginWithUid. onMobileLoginClick calls it with an account's token
     * as the first argument and its uid as the second. Unlike most other observers here, this one
     * is given mCompositeDisposable.
     */
    @SuppressLint("CheckResult")
    public void loginWithPhone(String phoneNumber, String code) {
        mView.showLoadingView();
        // The result handling matches onProfileSubmitted, except that isFistCalls is not copied.
        LoginApi.loginWithUid(phoneNumber, code)
                .map(RespTransformers.dataCheck())
                .subscribe(new BaseObserver<LoginSuccessInfoRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(LoginSuccessInfoRespBean respBean) {
                        mView.hideLoadingView();
                        String access_token = respBean.getAccess_token();
                        String authorization = respBean.getAuthorization();
                        if (!TextUtils.isEmpty(access_token)) {
                            int is_vip = respBean.getIs_vip();
                            int is_vip_recharge = respBean.getIs_vip_recharge();
                            int is_recharge = respBean.getIs_recharge();//是否已经充值
                            String mobile = respBean.getMobile();
                            int perfect_info_status = respBean.getPerfect_info_status();
                            int gender = respBean.getGender();
                            int user_roles = respBean.getUser_roles();
                            String yunxin_accid = respBean.getYunxin_accid();
                            String yunxin_token = respBean.getYunxin_token();
                            UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
                            userInfo.setPhoneNumber(mobile);
                            userInfo.setAccessToken(access_token);
                            userInfo.setAuthorization(authorization);
                            userInfo.setIsVip(is_vip == 1);
                            userInfo.setIsVipRecharge(is_vip_recharge == 1);
                            userInfo.setIsRecharge(is_recharge == 1);
                            userInfo.setGoddess(user_roles == 3);
                            userInfo.setPerfectInfoStatus(PerfectInfoStatus.getInstanceByType(perfect_info_status));
                            userInfo.setLoginGender(Gender.getInstanceByType(gender));
                            userInfo.setYunxinAccid(yunxin_accid);
                            userInfo.setYunxinToken(yunxin_token);
                            userInfo.setUserId(respBean.getUser_id());
                            UserSession.getInstance(mContext).saveUserInfo(userInfo);
                            NetworkManager.getInstance().setAccessKey(access_token);
                            NetworkManager.getInstance().setAuthorization(authorization);
                            LoginEvents.postLoginEvent();
                            if (PerfectInfoStatus.HaveSelectSex.getType() == perfect_info_status) {
                                //已经选择过
                                LoginNavigator.openMainPage(mContext);
                            } else {
                                LoginNavigator.openSexChoose(mContext);
                            }
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                    }
                });
    }

    /**
     * A two-step chain. It fetches a login token, then uses its server_token to list the accounts
     * on this device. One account is logged in directly; otherwise the user picks one.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onMobileLoginClick() {
        mView.showLoadingView();
        // Each step passes through dataCheck, so a failed check at either step skips the rest and
        // ends in handleException.
        LoginApi.fetchLoginToken()
                .map(RespTransformers.dataCheck())
                .flatMap(new Function<LoginTokenRespBean, ObservableSource<BaseNewRespBean<LoginAccountListRespBean>>>() {
                    @Override
                    public ObservableSource<BaseNewRespBean<LoginAccountListRespBean>> apply(LoginTokenRespBean respBean) throws Exception {
                        // Only the server token from the first reply is carried into the second
                        // request.
                        return LoginApi.fetchDeviceAccounts(respBean.getServer_token());
                    }
                })
                .map(RespTransformers.dataCheck())
                .subscribe(new BaseObserver<LoginAccountListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(LoginAccountListRespBean loginAccountListRespBean) {
                        // Only a total of exactly 1 logs in directly, using the first list entry.
                        // A total of 0 or 2, for example, opens the selection page with the list
                        // as returned.
                        if (loginAccountListRespBean.getTotal() == 1) {
                            loginWithPhone(loginAccountListRespBean.getUserList().get(0).getToken(), loginAccountListRespBean.getUserList().get(0).getUid());
                        } else {
                            LoginNavigator.openSelectGuestAccount(mContext, loginAccountListRespBean.getUserList());
                        }
                        // This runs right after loginWithPhone has shown its own loading view, so
                        // it also hides the loading view for that request.
                        mView.hideLoadingView();
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                        // Any failure in either step falls back to a device login.
                        loginByDefaultAccount();
                    }

                    // Returns false for this chain, whose failures are already turned into the
                    // device-login fallback above.
                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }

    /**
     * Starts WeChat authorization with the snsapi_userinfo scope and state "wxlogin". wxApi must
     * already exist from onEnvironmentSwitchClick. The code reaches loginByWeChat only when a
     * NameHolder event arrives.
     */
    @Override
    public void onGuestLoginClick() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wxlogin";
        wxApi.sendReq(req);
    }

    /**
     * Starts QQ login with scope "all". mContext must be an Activity for the cast, and tencent
     * must exist from onEnvironmentSwitchClick.
     */
    @Override
    public void onLoginTypeSelected() {
        // A new listener is created for each attempt and stored so onActivityResult can route this
        // attempt's result to it.
        qqListener = new QqLoginListener();
        tencent.login((Activity) mContext, "all", qqListener);
    }

    /**
     * Shows the switch-server button only in debug builds. When push is enabled, it hides guest
     * login and shows the success state. It always creates the WeChat and QQ handles.
     */
    @Override
    public void onEnvironmentSwitchClick() {
        if (BaseBizAppLike.getInstance().isDebug()) {
            mView.showSwitchServerButton();
        }
        if (BaseBizAppLike.getInstance().isPushEnabled()) {
            mView.hideGuestLogin();
            mView.showLoginSuccess();
        }
        String wechatAppId = AppKeys.weChatAppId;
        String qqAppId = AppKeys.qqAppId;
        // The WeChat API is created with the app id and then registered with that same id, before
        // any auth request is sent.
        wxApi = WXAPIFactory.createWXAPI(mContext, wechatAppId, true);
        wxApi.registerApp(wechatAppId);
        tencent = Tencent.createInstance(qqAppId, mContext);
    }

    /**
     * Exchanges a WeChat authorization code for a session, using the same success handling as the
     * other logins.
     */
    @SuppressLint("CheckResult")
    public void loginByWeChat(String code) {
        mView.showLoadingView();
        LoginApi.loginWithWechat(code)
                .map(RespTransformers.dataCheck())
                .subscribe(new BaseObserver<LoginSuccessInfoRespBean>(mView) {
                    @Override
                    public void handleResult(LoginSuccessInfoRespBean updateInfoRespBean) {
                        mView.hideLoadingView();
                        String access_token = updateInfoRespBean.getAccess_token();
                        String authorization = updateInfoRespBean.getAuthorization();
                        if (!TextUtils.isEmpty(access_token)) {
                            int is_vip = updateInfoRespBean.getIs_vip();
                            int is_vip_recharge = updateInfoRespBean.getIs_vip_recharge();
                            int is_recharge = updateInfoRespBean.getIs_recharge();//是否已经充值
                            String mobile = updateInfoRespBean.getMobile();
                            int perfect_info_status = updateInfoRespBean.getPerfect_info_status();
                            int gender = updateInfoRespBean.getGender();
                            int user_roles = updateInfoRespBean.getUser_roles();
                            String yunxin_accid = updateInfoRespBean.getYunxin_accid();
                            String yunxin_token = updateInfoRespBean.getYunxin_token();
                            UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
                            userInfo.setPhoneNumber(mobile);
                            userInfo.setAccessToken(access_token);
                            userInfo.setAuthorization(authorization);
                            userInfo.setPhoneNumber(updateInfoRespBean.getMobile());
                            userInfo.setIsVip(is_vip == 1);
                            userInfo.setIsVipRecharge(is_vip_recharge == 1);
                            userInfo.setIsRecharge(is_recharge == 1);
                            userInfo.setGoddess(user_roles == 3);
                            userInfo.setPerfectInfoStatus(PerfectInfoStatus.getInstanceByType(perfect_info_status));
                            userInfo.setLoginGender(Gender.getInstanceByType(gender));
                            userInfo.setYunxinAccid(yunxin_accid);
                            userInfo.setYunxinToken(yunxin_token);
                            userInfo.setUserId(updateInfoRespBean.getUser_id());
                            UserSession.getInstance(mContext).saveUserInfo(userInfo);
                            NetworkManager.getInstance().setAccessKey(access_token);
                            NetworkManager.getInstance().setAuthorization(authorization);
                            LoginEvents.postLoginEvent();
                            if (PerfectInfoStatus.HaveSelectSex.getType() == perfect_info_status) {
                                //已经选择过
                                LoginNavigator.openMainPage(mContext);
                            } else {
                                // Unlike the phone and device paths, the nickname and avatar from
                                // the reply are passed on to the sex-choice page.
                                LoginNavigator.openSexChooseWithProfile(mContext, updateInfoRespBean.getNickname(), updateInfoRespBean.getAvatar());
                            }
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                        // WeChat failures also show a toast through ToastUtil, which the other
                        // paths do not do here.
                        ToastUtil.show(mContext, "微信登录失败");
                    }
                });


    }

    /**
     * Device-based login, reached directly or as the fallback when the account lookup in
     * onMobileLoginClick fails.
     */
    @SuppressLint("CheckResult")
    public void loginByDefaultAccount() {
        mView.showLoadingView();
        LoginApi.loginByDevice()
                .map(RespTransformers.dataCheck())
                .subscribe(new BaseObserver<LoginSuccessInfoRespBean>(mView) {
                    @Override
                    public void handleResult(LoginSuccessInfoRespBean respBean) {
                        mView.hideLoadingView();
                        // The token is checked on the reply before it is read into a local; the
                        // outcome is the same as in the other handlers.
                        if (!TextUtils.isEmpty(respBean.getAccess_token())) {
                            String access_token = respBean.getAccess_token();// new token
                            String authorization = respBean.getAuthorization();
                            int is_vip = respBean.getIs_vip();
                            int is_vip_recharge = respBean.getIs_vip_recharge();
                            int is_recharge = respBean.getIs_recharge();//是否已经充值
                            String mobile = respBean.getMobile();
                            int perfect_info_status = respBean.getPerfect_info_status();
                            int gender = respBean.getGender();
                            int user_roles = respBean.getUser_roles();
                            String yunxin_accid = respBean.getYunxin_accid();
                            String yunxin_token = respBean.getYunxin_token();
                            UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
                            userInfo.setPhoneNumber(mobile);
                            userInfo.setAccessToken(access_token);
                            userInfo.setAuthorization(authorization);
                            userInfo.setPhoneNumber(respBean.getMobile());
                            userInfo.setIsVip(is_vip == 1);
                            userInfo.setIsVipRecharge(is_vip_recharge == 1);
                            userInfo.setIsRecharge(is_recharge == 1);
                            userInfo.setGoddess(user_roles == 3);
                            userInfo.setPerfectInfoStatus(PerfectInfoStatus.getInstanceByType(perfect_info_status));
                            userInfo.setLoginGender(Gender.getInstanceByType(gender));
                            userInfo.setYunxinAccid(yunxin_accid);
                            userInfo.setYunxinToken(yunxin_token);
                            userInfo.setUserId(respBean.getUser_id());
                            UserSession.getInstance(mContext).saveUserInfo(userInfo);
                            NetworkManager.getInstance().setAccessKey(access_token);
                            NetworkManager.getInstance().setAuthorization(authorization);
                            LoginEvents.postLoginEvent();
                            if (PerfectInfoStatus.HaveSelectSex.getType() == perfect_info_status) {
                                //已经选择过
                                LoginNavigator.openMainPage(mContext);
                            } else {
                                LoginNavigator.openSexChoose(mContext);
                            }
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                        // Failures are only logged, so when this fallback fails the user just sees
                        // the loading view disappear.
                        Log.e("aaaa", "handleException: " + e);
                    }
                });
    }

    /**
     * Exchanges the QQ openid and access token for a session. Its result handling matches
     * loginByWeChat, including passing the profile to the sex-choice page.
     */
    @SuppressLint("CheckResult")
    private void loginByQq(String openId, String accessToken) {
        mView.showLoadingView();
        com.yr.loginmodule.api.LoginApi.loginWithQq(openId, accessToken)
                .map(RespTransformers.dataCheck())
                .subscribe(new BaseObserver<LoginSuccessInfoRespBean>(mView) {
                    @Override
                    public void handleResult(LoginSuccessInfoRespBean updateInfoRespBean) {
                        mView.hideLoadingView();
                        String access_token = updateInfoRespBean.getAccess_token();// new token
                        String authorization = updateInfoRespBean.getAuthorization();
                        if (!TextUtils.isEmpty(access_token)) {
                            int is_vip = updateInfoRespBean.getIs_vip();
                            int is_vip_recharge = updateInfoRespBean.getIs_vip_recharge();
                            int is_recharge = updateInfoRespBean.getIs_recharge();//是否已经充值
                            String mobile = updateInfoRespBean.getMobile();
                            int perfect_info_status = updateInfoRespBean.getPerfect_info_status();
                            int gender = updateInfoRespBean.getGender();
                            int user_roles = updateInfoRespBean.getUser_roles();
                            String yunxin_accid = updateInfoRespBean.getYunxin_accid();
                            String yunxin_token = updateInfoRespBean.getYunxin_token();
                            UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
                            userInfo.setPhoneNumber(mobile);
                            userInfo.setAccessToken(access_token);
                            userInfo.setAuthorization(authorization);
                            userInfo.setPhoneNumber(updateInfoRespBean.getMobile());
                            userInfo.setIsVip(is_vip == 1);
                            userInfo.setIsVipRecharge(is_vip_recharge == 1);
                            userInfo.setIsRecharge(is_recharge == 1);
                            userInfo.setGoddess(user_roles == 3);
                            userInfo.setPerfectInfoStatus(PerfectInfoStatus.getInstanceByType(perfect_info_status));
                            userInfo.setLoginGender(Gender.getInstanceByType(gender));
                            userInfo.setYunxinAccid(yunxin_accid);
                            userInfo.setYunxinToken(yunxin_token);
                            userInfo.setUserId(updateInfoRespBean.getUser_id());
                            UserSession.getInstance(mContext).saveUserInfo(userInfo);
                            NetworkManager.getInstance().setAccessKey(access_token);
                            NetworkManager.getInstance().setAuthorization(authorization);
                            LoginEvents.postLoginEvent();
                            if (PerfectInfoStatus.HaveSelectSex.getType() == perfect_info_status) {
                                //已经选择过
                                LoginNavigator.openMainPage(mContext);
                            } else {
                                LoginNavigator.openSexChooseWithProfile(mContext, updateInfoRespBean.getNickname(), updateInfoRespBean.getAvatar());
                            }
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ's login request code is handled; other results are ignored. If no login was
        // started, qqListener is still null when it is passed on.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    /**
     * Receives the QQ authorization outcome. Only onComplete continues to a server login; errors
     * and cancels just show a toast.
     */
    private class QqLoginListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            mView.toastMessage("授权成功");
            // The result is cast to JSONObject without a type check and must contain both "openid"
            // and "access_token"; getString throws JSONException if either is missing.
            JSONObject jsonObject = (JSONObject) o;
            try {
                String openID = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                //拿着这两个参数去服务器登录
                loginByQq(openID, accessToken);
            } catch (JSONException e) {
                // The success toast has already been shown, so a malformed result leaves that
                // toast but starts no server login.
                e.printStackTrace();
            }

        }

        @Override
        public void onError(UiError uiError) {
            mView.toastMessage("授权失败");
        }

        @Override
        public void onCancel() {
            // A cancel in the QQ flow ends with only this toast; nothing else changes.
            mView.toastMessage("授权取消");
        }
    }
}
