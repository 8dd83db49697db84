/*
 * Drives the login screen. Each network entry point shows the view's loading indicator and runs a
 * LoginApi request through RxJava. On success it copies the server's login result into the stored
 * UserInfo, hands the tokens to NetworkManager, posts a login event and opens either the main page
 * or a sex-selection page. Guest and phone login first fetch a server token and then a list of
 * accounts; they log in directly only when exactly one account comes back, and on failure they
 * fall back to device login or code login. QQ and WeChat login go through their SDKs, which
 * loadLoginInfo must create before either is used; a QQ result comes back through
 * handleActivityResult and QqLoginListener, which then calls loginByQqAuth.
 */
package com.yr.loginmodule.business.mobilelogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.yr.base.AppKeys;
import com.yr.base.BaseBizAppLike;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.BaseObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.loginmodule.EventPoster;
import com.yr.loginmodule.LoginNavigator;
import com.yr.loginmodule.api.LoginApi;
import com.yr.loginmodule.bean.LoginAccountListRespBean;
import com.yr.loginmodule.bean.LoginSuccessInfoRespBean;
import com.yr.loginmodule.bean.LoginTokenRespBean;
import com.yr.network.NetworkManager;
import com.yr.tool.ToastUtil;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.UserInfo;
import com.yr.user.UserSession;
import com.yr.user.type.Gender;
import com.yr.user.type.PerfectInfoStatus;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Implements MobileLoginPresenter on top of BasePresenter, from which mView, mContext and
 * mCompositeDisposable are inherited; every observer below is built with mView and
 * mCompositeDisposable.
 */
public class MobileLoginPresenter2 extends BasePresenter<MobileLoginView> implements MobileLoginPresenter{
    /**
     * WeChat SDK handle, null until loadLoginInfo runs, so loginWithWechat depends on that call
     * coming first.
     */
    private IWXAPI wxApi;
    /**
     * QQ SDK instance, created in loadLoginInfo and needed by loginWithQq.
     */
    private Tencent tencent;
    /**
     * Listener for the latest QQ login, set by loginWithQq and passed to Tencent again in
     * handleActivityResult so the returned data reaches the same callbacks.
     */
    private QqLoginListener qqListener;

    public MobileLoginPresenter2(Context context, MobileLoginView view) {
        super(context, view);
    }

    /**
     * Exchanges a QQ openid and access token for an app session and is called only from
     * QqLoginListener.onComplete. Its success handling matches the other login paths, except that
     * sex selection opens with the nickname and avatar from the response.
     */
    @SuppressLint("CheckResult")
    private void loginByQqAuth(String openId, String accessToken) {
        mView.showLoadingView();
        // The response passes through RespTransformers.dataCheck before subscribe, so handleResult
        // receives the LoginSuccessInfoRespBean itself rather than its wrapper.
        LoginApi.loginWithQq(openId, accessToken)
            .map(RespTransformers.dataCheck())
            .subscribe(new BaseObserver<LoginSuccessInfoRespBean>(mView, mCompositeDisposable) {
                @Override
                public void handleResult(LoginSuccessInfoRespBean loginSuccessInfoRespBean) {
                    // Loading is hidden before the token check, so an empty access_token ends here
                    // with nothing saved, no event posted and no navigation.
                    mView.hideLoadingView();
                    String accessToken = loginSuccessInfoRespBean.getAccess_token();
                    String authorization = loginSuccessInfoRespBean.getAuthorization();
                    if(!TextUtils.isEmpty(accessToken)) {
                        int isVip = loginSuccessInfoRespBean.getIs_vip();
                        int isVipRecharge = loginSuccessInfoRespBean.getIs_vip_recharge();
                        int isRecharge = loginSuccessInfoRespBean.getIs_recharge();
                        int perfectInfoStatus = loginSuccessInfoRespBean.getPerfect_info_status();
                        int loginGender = loginSuccessInfoRespBean.getGender();
                        int userRole = loginSuccessInfoRespBean.getUser_roles();
                        String yxAccid = loginSuccessInfoRespBean.getYunxin_accid();
                        String yxToken = loginSuccessInfoRespBean.getYunxin_token();
                        // Mutates the UserInfo already held by UserSession rather than building a
                        // new one, so any field not set below keeps its value from the earlier
                        // session.
                        UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
                        userInfo.setPhoneNumber(loginSuccessInfoRespBean.getMobile());
                        userInfo.setAccessToken(accessToken);
                        userInfo.setAuthorization(authorization);
                        // Server flags arrive as ints compared with 1: is_vip 1 gives true, and 0
                        // or any other value gives false. A user_roles value of 3 sets the goddess
                        // flag.
                        userInfo.setIsVip(isVip == 1);
                        userInfo.setIsVipRecharge(isVipRecharge == 1);
                        userInfo.setIsRecharge(isRecharge == 1);
                        userInfo.setGoddess(userRole == 3);
                        userInfo.setPerfectInfoStatus(PerfectInfoStatus.getInstanceByType(perfectInfoStatus));
                        userInfo.setLoginGender(Gender.getInstanceByType(loginGender));
                        userInfo.setYunxinAccid(yxAccid);
                        userInfo.setYunxinToken(yxToken);
                        userInfo.setUserId(loginSuccessInfoRespBean.getUser_id());
                        // Saved before the network credentials are set and before the login event
                        // is posted, so code reacting to the event finds the new session already
                        // stored.
                        UserSession.getInstance(mContext).saveUserInfo(userInfo);
                        NetworkManager.getInstance().setAccessKey(accessToken);
                        NetworkManager.getInstance().setAuthorization(authorization);
                        EventPoster.postLoginEvent();
                        // Only a perfect_info_status equal to HaveSelectSex's type goes straight
                        // to the main page. Every other value leads to sex selection.
                        if (PerfectInfoStatus.HaveSelectSex.getType() == perfectInfoStatus) {
                            LoginNavigator.openMainPage(mContext);
                        } else {
                            LoginNavigator.openSexChooseWithProfile(mContext, loginSuccessInfoRespBean.getNickname(), loginSuccessInfoRespBean.getAvatar());
                        }
                    }
                }

                @Override
                public void handleException(Throwable throwable, String s, String s1) {
                    // Errors only clear the loading view; no navigation or retry follows.
                    mView.hideLoadingView();
                }
            });
    }

    /**
     * Logs in one specific account using the token and uid taken from an account list.
     * loginAsGuest and loginWithPhone call it when their list holds exactly one entry. It saves
     * and routes like loginByQqAuth, except that sex selection opens without profile data.
     */
    @SuppressLint("CheckResult")
    public void loginWithCode(String mServerToken, String uid) {
        mView.showLoadingView();
        LoginApi.loginWithUid(mServerToken, uid)
            .map(RespTransformers.dataCheck())
            .subscribe(new BaseObserver<LoginSuccessInfoRespBean>(mView, mCompositeDisposable) {
                @Override
                public void handleResult(LoginSuccessInfoRespBean loginSuccessInfoRespBean) {
                    mView.hideLoadingView();
                    String accessToken = loginSuccessInfoRespBean.getAccess_token();
                    String authorization = loginSuccessInfoRespBean.getAuthorization();
                    if(!TextUtils.isEmpty(accessToken)) {
                        int isVip = loginSuccessInfoRespBean.getIs_vip();
                        int isVipRecharge = loginSuccessInfoRespBean.getIs_vip_recharge();
                        int isRecharge = loginSuccessInfoRespBean.getIs_recharge();
                        int perfectInfoStatus = loginSuccessInfoRespBean.getPerfect_info_status();
                        int loginGender = loginSuccessInfoRespBean.getGender();
                        int userRole = loginSuccessInfoRespBean.getUser_roles();
                        String yxAccid = loginSuccessInfoRespBean.getYunxin_accid();
                        String yxToken = loginSuccessInfoRespBean.getYunxin_token();
                        UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
                        userInfo.setPhoneNumber(loginSuccessInfoRespBean.getMobile());
                        userInfo.setAccessToken(accessToken);
                        userInfo.setAuthorization(authorization);
                        userInfo.setIsVip(isVip == 1);
                        userInfo.setIsVipRecharge(isVipRecharge == 1);
                        userInfo.setIsRecharge(isRecharge == 1);
                        userInfo.setGoddess(userRole == 3);
                        userInfo.setPerfectInfoStatus(PerfectInfoStatus.getInstanceByType(perfectInfoStatus));
                        userInfo.setLoginGender(Gender.getInstanceByType(loginGender));
                        userInfo.setYunxinAccid(yxAccid);
                        userInfo.setYunxinToken(yxToken);
                        userInfo.setUserId(loginSuccessInfoRespBean.getUser_id());
                        UserSession.getInstance(mContext).saveUserInfo(userInfo);
                        NetworkManager.getInstance().setAccessKey(accessToken);
                        NetworkManager.getInstance().setAuthorization(authorization);
                        EventPoster.postLoginEvent();
                        if (PerfectInfoStatus.HaveSelectSex.getType() == perfectInfoStatus) {
                            LoginNavigator.openMainPage(mContext);
                        } else {
                            LoginNavigator.openSexChoose(mContext);
                        }
                    }
                }

                @Override
                public void handleException(Throwable throwable, String code, String msg) {
                    mView.hideLoadingView();
                }
            });
    }

    /**
     * Plain SMS-code login, also used as loginWithPhone's fallback when its account lookup fails.
     */
    @SuppressLint("CheckResult")
    public void loginWithAccount(String phoneNumber, String verifyCode) {
        mView.showLoadingView();
        LoginApi.loginWithMobile(phoneNumber, verifyCode)
                .map(RespTransformers.dataCheck())
                .subscribe(new BaseObserver<LoginSuccessInfoRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(LoginSuccessInfoRespBean loginSuccessInfoRespBean) {
                        mView.hideLoadingView();
                        String accessToken = loginSuccessInfoRespBean.getAccess_token();
                        String authorization = loginSuccessInfoRespBean.getAuthorization();
                        if(!TextUtils.isEmpty(accessToken)) {
                            int isVip = loginSuccessInfoRespBean.getIs_vip();
                            int isVipRecharge = loginSuccessInfoRespBean.getIs_vip_recharge();
                            int isRecharge = loginSuccessInfoRespBean.getIs_recharge();
                            int perfectInfoStatus = loginSuccessInfoRespBean.getPerfect_info_status();
                            int loginGender = loginSuccessInfoRespBean.getGender();
                            int userRole = loginSuccessInfoRespBean.getUser_roles();
                            String yxAccid = loginSuccessInfoRespBean.getYunxin_accid();
                            String yxToken = loginSuccessInfoRespBean.getYunxin_token();
                            UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
                            userInfo.setAccessToken(accessToken);
                            userInfo.setAuthorization(authorization);
                            // Stores the number the user typed rather than the response's mobile
                            // field. It is the only path here that also records getIsFistCalls.
                            userInfo.setPhoneNumber(phoneNumber);
                            userInfo.setIsFistCalls(loginSuccessInfoRespBean.getIsFistCalls());
                            userInfo.setIsVip(isVip == 1);
                            userInfo.setIsVipRecharge(isVipRecharge == 1);
                            userInfo.setIsRecharge(isRecharge == 1);
                            userInfo.setGoddess(userRole == 3);
                            userInfo.setPerfectInfoStatus(PerfectInfoStatus.getInstanceByType(perfectInfoStatus));
                            userInfo.setLoginGender(Gender.getInstanceByType(loginGender));
                            userInfo.setYunxinAccid(yxAccid);
                            userInfo.setYunxinToken(yxToken);
                            userInfo.setUserId(loginSuccessInfoRespBean.getUser_id());
                            UserSession.getInstance(mContext).saveUserInfo(userInfo);
                            NetworkManager.getInstance().setAccessKey(accessToken);
                            NetworkManager.getInstance().setAuthorization(authorization);
                            EventPoster.postLoginEvent();
                            if (PerfectInfoStatus.HaveSelectSex.getType() == perfectInfoStatus) {
                                LoginNavigator.openMainPage(mContext);
                            } else {
                                LoginNavigator.openSexChoose(mContext);
                            }
                        }
                    }

                    @Override
                    public void handleException(Throwable throwable, String s, String s1) {
                        mView.hideLoadingView();
                    }
                });
    }

    /**
     * Chains two requests. fetchLoginToken yields a server token, and flatMap passes it to
     * fetchDeviceAccounts. Each step goes through dataCheck, so a failure in either skips the rest
     * and lands in handleException.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loginAsGuest() {
        mView.showLoadingView();
        LoginApi.fetchLoginToken()
                .map(RespTransformers.dataCheck())
                .flatMap(new Function<LoginTokenRespBean, ObservableSource<BaseNewRespBean<LoginAccountListRespBean>>>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public ObservableSource<BaseNewRespBean<LoginAccountListRespBean>> apply(LoginTokenRespBean loginTokenRespBean) throws Exception {
                        return LoginApi.fetchDeviceAccounts(loginTokenRespBean.getServer_token());
                    }
                })
                .map(RespTransformers.dataCheck())
                .subscribe(new BaseObserver<LoginAccountListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(LoginAccountListRespBean accountListRespBean) {
                        // With total 1, it logs in at once through loginWithCode using the token
                        // and uid of getUserList().get(0). A total of 0, 2 or more opens the
                        // account picker with the whole list.
                        if(accountListRespBean.getTotal() == 1) {
                            loginWithCode(accountListRespBean.getUserList().get(0).getToken(), accountListRespBean.getUserList().get(0).getUid());
                        } else {
                            LoginNavigator.openSelectGuestAccount(mContext, accountListRespBean.getUserList());
                        }
                        mView.hideLoadingView();
                    }

                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        mView.hideLoadingView();
                        // Any failure of the token or account lookup falls back to loginByToken,
                        // the device login that takes no arguments.
                        loginByToken();
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }

    @Override
    public void loginWithWechat() {
        // Builds a WeChat auth request with the snsapi_userinfo scope and a fixed state value.
        // sendReq only hands it to WeChat, and nothing in this class receives the reply.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wxlogin";
        wxApi.sendReq(req);
    }

    @Override
    public void loginWithQq() {
        qqListener = new QqLoginListener();
        // Casts mContext to Activity, so the presenter must have been built with an Activity for
        // QQ login. Each call replaces the listener, and only the latest one gets results in
        // handleActivityResult.
        tencent.login((Activity) mContext, "all", qqListener);
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestVerifyCode(String phoneNumber) {
        mView.showLoadingView();
        // Requests an SMS code of type "login". It uses businessCheck rather than dataCheck and
        // keeps the whole BaseRespBean, whose success message is shown.
        LoginApi.sendSmsCode(phoneNumber, "login")
                .map(RespTransformers.businessCheck())
                .subscribe(new BaseObserver<BaseRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(BaseRespBean baseRespBean) {
                        mView.hideLoadingView();
                        String msg = baseRespBean.getSuccessMsg();
                        ToastUtil.show(mContext, msg);
                        // The countdown starts only after the server accepts the request; a
                        // failure just hides the loading view.
                        mView.startCountDown();
                    }

                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        mView.hideLoadingView();
                    }
                });
    }

    @Override
    public void loadLoginInfo() {
        // When push is enabled, the guest entry is hidden and the agreement reset; otherwise the
        // view is left as is.
        if(BaseBizAppLike.getInstance().isPushEnabled()) {
            mView.hideGuestLayout();
            mView.resetAgreement();
        }
        String weChatAppId = AppKeys.weChatAppId;
        String qqAppId = AppKeys.qqAppId;
        // Creates both SDK handles that loginWithWechat and loginWithQq rely on. The third
        // createWXAPI argument asks the WeChat SDK to check the app signature, and registerApp
        // registers the app id with WeChat.
        wxApi = WXAPIFactory.createWXAPI(mContext, weChatAppId, true);
        wxApi.registerApp(weChatAppId);
        tencent = Tencent.createInstance(qqAppId, mContext);
    }

    /**
     * Device login with no arguments, used as loginAsGuest's fallback. It saves the session and
     * routes exactly like loginWithCode.
     */
    @SuppressLint("CheckResult")
    public void loginByToken() {
        mView.showLoadingView();
        LoginApi.loginByDevice()
            .map(RespTransformers.dataCheck())
            .subscribe(new BaseObserver<LoginSuccessInfoRespBean>(mView, mCompositeDisposable) {
                @Override
                public void handleResult(LoginSuccessInfoRespBean loginSuccessInfoRespBean) {
                    mView.hideLoadingView();
                    String accessToken = loginSuccessInfoRespBean.getAccess_token();
                    String authorization = loginSuccessInfoRespBean.getAuthorization();
                    if(!TextUtils.isEmpty(accessToken)) {
                        int isVip = loginSuccessInfoRespBean.getIs_vip();
                        int isVipRecharge = loginSuccessInfoRespBean.getIs_vip_recharge();
                        int isRecharge = loginSuccessInfoRespBean.getIs_recharge();
                        int perfectInfoStatus = loginSuccessInfoRespBean.getPerfect_info_status();
                        int loginGender = loginSuccessInfoRespBean.getGender();
                        int userRole = loginSuccessInfoRespBean.getUser_roles();
                        String yxAccid = loginSuccessInfoRespBean.getYunxin_accid();
                        String yxToken = loginSuccessInfoRespBean.getYunxin_token();
                        UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
                        userInfo.setPhoneNumber(loginSuccessInfoRespBean.getMobile());
                        userInfo.setAccessToken(accessToken);
                        userInfo.setAuthorization(authorization);
                        userInfo.setIsVip(isVip == 1);
                        userInfo.setIsVipRecharge(isVipRecharge == 1);
                        userInfo.setIsRecharge(isRecharge == 1);
                        userInfo.setGoddess(userRole == 3);
                        userInfo.setPerfectInfoStatus(PerfectInfoStatus.getInstanceByType(perfectInfoStatus));
                        userInfo.setLoginGender(Gender.getInstanceByType(loginGender));
                        userInfo.setYunxinAccid(yxAccid);
                        userInfo.setYunxinToken(yxToken);
                        userInfo.setUserId(loginSuccessInfoRespBean.getUser_id());
                        UserSession.getInstance(mContext).saveUserInfo(userInfo);
                        NetworkManager.getInstance().setAccessKey(accessToken);
                        NetworkManager.getInstance().setAuthorization(authorization);
                        EventPoster.postLoginEvent();
                        if (PerfectInfoStatus.HaveSelectSex.getType() == perfectInfoStatus) {
                            LoginNavigator.openMainPage(mContext);
                        } else {
                            LoginNavigator.openSexChoose(mContext);
                        }
                    }
                }

                @Override
                public void handleException(Throwable throwable, String s, String s1) {
                    mView.hideLoadingView();
                }
            });
    }

    /**
     * Runs the same token-then-account-list chain as loginAsGuest, but the list comes from
     * fetchMobileAccounts with the phone, code and device details. The flatMap function captures
     * those parameters.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loginWithPhone(String phoneNumber, String verifyCode, String deviceNum, String deviceChannel, String
            clientInfo) {
        mView.showLoadingView();
        LoginApi.fetchLoginToken()
                .map(RespTransformers.dataCheck())
                .flatMap(new Function<LoginTokenRespBean, ObservableSource<BaseNewRespBean<LoginAccountListRespBean>>>() {
                    @Override
                    public ObservableSource<BaseNewRespBean<LoginAccountListRespBean>> apply(LoginTokenRespBean loginTokenRespBean) throws Exception {
                        return LoginApi.fetchMobileAccounts(loginTokenRespBean.getServer_token(), phoneNumber, verifyCode, deviceNum, deviceChannel, clientInfo);
                    }
                })
                .map(RespTransformers.dataCheck())
                .subscribe(new BaseObserver<LoginAccountListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(LoginAccountListRespBean accountListRespBean) {
                        if(accountListRespBean.getTotal() == 1) {
                            loginWithCode(accountListRespBean.getUserList().get(0).getToken(), accountListRespBean.getUserList().get(0).getUid());
                        } else {
                            LoginNavigator.openSelectGuestAccount(mContext, accountListRespBean.getUserList());
                        }
                        mView.hideLoadingView();
                    }

                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        mView.hideLoadingView();
                        // On any failure it retries as plain loginWithAccount with the same phone
                        // number and code.
                        loginWithAccount(phoneNumber, verifyCode);
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }

    /**
     * Must be called from the hosting Activity's result callback for QQ login to finish.
     * Tencent.onActivityResultData then calls back into qqListener.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // request code of the QQ login activity
        if(requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    /**
     * Receives the outcome of a QQ login. Cancel and error only show a toast, while completion
     * extracts the credentials and starts the app login.
     */
    private class QqLoginListener implements IUiListener {

        @Override
        public void onCancel() {
            mView.toastMessage("授权取消");
        }

        @Override
        public void onComplete(Object response) {
            mView.toastMessage("授权成功");
            // Expects the response to be a JSONObject holding openid and access_token. If either
            // key is missing, getString throws JSONException, the trace is printed and no app
            // login is attempted.
            JSONObject jsonObject = (JSONObject) response;
            try {
                String openId = jsonObject.getString("openid");
                String accessToken = jsonObject.getString("access_token");
                loginByQqAuth(openId, accessToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            mView.toastMessage("授权失败");
        }
    }
}
