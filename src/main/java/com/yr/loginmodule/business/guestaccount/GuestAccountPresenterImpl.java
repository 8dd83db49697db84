/*
 * Logs in with a chosen account's token and uid, then stores the returned session and routes the
 * user onward. loginWithAccount shows a loading view and sends the request through RxSchedulers
 * and a BaseObserver; both result and error hide the loading view. On a result with a non-empty
 * access token it copies the response into the shared UserSession's UserInfo, saves it, gives the
 * token and authorization to NetworkManager, posts a login event, opens the main page or the sex
 * choice page, and closes the current screen.
 */
package com.yr.loginmodule.business.guestaccount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.yr.base.observer.BaseObserver;
import com.yr.base.net.rx.RxSchedulers;
import com.yr.base.mvp.BasePresenter;
import com.yr.loginmodule.EventPoster;
import com.yr.loginmodule.LoginNavigator;
import com.yr.loginmodule.api.LoginApi;
import com.yr.loginmodule.bean.LoginSuccessInfoRespBean;
import com.yr.network.NetworkManager;
import com.yr.user.UserSession;
import com.yr.user.type.Gender;
import com.yr.user.type.PerfectInfoStatus;
import com.yr.usermanager.model.UserInfo;

public class GuestAccountPresenterImpl extends BasePresenter<GuestAccountView> implements GuestAccountPresenter {

    public GuestAccountPresenterImpl(Context mContext, GuestAccountView mView) {
        super(mContext, mView);
    }

    @SuppressLint("CheckResult")
    @Override
    public void loginWithAccount(String token, String uid) {
        // Each of the two callbacks below hides this again, whatever the outcome.
        mView.showLoadingView();
        LoginApi.loginWithUid(token, uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new BaseObserver<LoginSuccessInfoRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(LoginSuccessInfoRespBean response) {
                        mView.hideLoadingView();
                        final String access_token = response.getAccess_token();
                        String authorization = response.getAuthorization();
                        // A null or empty token ends the call quietly: loading is already hidden,
                        // nothing is saved and the page stays open.
                        if (!TextUtils.isEmpty(access_token)) {
                            //登录成功后，缓存数据到本地
                            int is_vip = response.getIs_vip();
                            int is_vip_recharge = response.getIs_vip_recharge();
                            int is_recharge = response.getIs_recharge();
                            int perfect_info_status = response.getPerfect_info_status();
                            int gender = response.getGender();
                            int user_roles = response.getUser_roles();
                            String yunxin_accid = response.getYunxin_accid();
                            String yunxin_token = response.getYunxin_token();

                            // Updates the session's existing UserInfo, so fields not set here keep
                            // their earlier values when saved.
                            UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
                            userInfo.setPhoneNumber(response.getMobile());
                            userInfo.setAccessToken(access_token);
                            userInfo.setAuthorization(authorization);

                            // Flags arrive as ints and only exactly 1 counts as true, e.g. is_vip
                            // 2 stores false.
                            userInfo.setIsVip(is_vip == 1);
                            userInfo.setIsVipRecharge(is_vip_recharge == 1);
                            userInfo.setIsRecharge(is_recharge == 1);
                            // Only role code 3 sets the goddess flag.
                            userInfo.setGoddess(user_roles == 3);
                            userInfo.setPerfectInfoStatus(PerfectInfoStatus.getInstanceByType(perfect_info_status));
                            userInfo.setLoginGender(Gender.getInstanceByType(gender));
                            userInfo.setYunxinAccid(yunxin_accid);
                            userInfo.setYunxinToken(yunxin_token);
                            userInfo.setUserId(response.getUser_id());
                            //保存userInfo到本地
                            UserSession.getInstance(mContext).saveUserInfo(userInfo);

                            // Set after saving, so requests made from here on carry the new
                            // credentials.
                            NetworkManager.getInstance().setAccessKey(access_token);
                            NetworkManager.getInstance().setAuthorization(authorization);

                            EventPoster.postLoginEvent();

                            // Only a perfect_info_status equal to HaveSelectSex's type code opens
                            // the main page; any other value, including unknown codes, opens the
                            // sex chooser.
                            if (PerfectInfoStatus.HaveSelectSex.getType() == perfect_info_status) {
                                //跳转首页
                                LoginNavigator.openMainPage(mContext);
                            } else {
                                //打开选择性别页
                                LoginNavigator.openSexChoose(mContext);
                            }

                            // Closed only after navigation has started, and only on the success
                            // path.
                            mView.closeCurrPage();
                        }
                    }

                    @Override
                    public void handleException(Throwable t, String code, String msg) {
                        // Errors just clear the loading view; the page stays open so the user can
                        // try again.
                        mView.hideLoadingView();
                    }
                });
    }
}
