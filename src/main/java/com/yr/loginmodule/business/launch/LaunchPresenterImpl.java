/*
 * Runs the launch sequence once the page allows entry. A timed step records a preference,
 * configures the network layer with the device identifiers and channel, fires a channel report,
 * then fetches start configuration. A successful configuration response copies login and payment
 * app ids into the static AppKeys fields, and both a success and a failure of that fetch end in
 * navigateNext. navigateNext picks the next page from the user session and closes the launch view.
 * The channel report is not awaited, and its handlers do nothing, so its outcome never affects
 * navigation.
 */
package com.yr.loginmodule.business.launch;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.content.Context;

import com.yr.base.AppKeys;
import com.yr.base.BaseBizAppLike;
import com.yr.base.helper.PrefsHelper;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.BaseObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.loginmodule.LoginNavigator;
import com.yr.loginmodule.api.LoginApi;
import com.yr.network.NetworkManager;
import com.yr.tool.ChannelUtils;
import com.yr.tool.CommonUtils;
import com.yr.tool.HashUtils;
import com.yr.tool.LogUtil;
import com.yr.user.UserSession;
import com.yr.user.type.PerfectInfoStatus;
import com.yr.usermanager.model.AppImageInfoBean;
import com.yr.usermanager.model.LaunchInfoRespBeanNew;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LaunchPresenterImpl extends BasePresenter<LaunchView>
        implements LaunchPresenter {


    public LaunchPresenterImpl(Context context, LaunchView view) {
        super(context, view);
    }

    @SuppressLint("CheckResult")
    private void reportChannel(String channel) {
        // Builds the install report. sign is a hash of a fixed prefix joined to the current Unix
        // time in seconds, and that same time value is also sent as time, so the two fields always
        // agree. The remaining fields are device ids, version name, a fixed dev_num and the
        // package key.
        Map<String, String> params = new HashMap<>();
        long time = System.currentTimeMillis() / 1000;
        String sign = null;
        try {
            sign = HashUtils.hash("YOUR_SIGN_SALT" + time);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        params.put("sign", sign);
        params.put("time", String.valueOf(time));
        params.put("channel", channel);
        params.put("device_id", CommonUtils.getDeviceId(mContext));
        params.put("androidid", CommonUtils.getAndroidId(mContext));
        params.put("version_name", ChannelUtils.getVersionName(mContext));
        params.put("dev_num","2");
        params.put("package", BaseBizAppLike.getInstance().getApiKey());
        // Both handlers are empty and both toast flags return false, so the report's result is
        // never shown to the user.
        LoginApi
                .fetchInstallIndex(params)
                .subscribe(new BaseObserver<String>(mView) {
                    @Override
                    public void handleResult(String s) {
                    }

                    @Override
                    public void handleException(Throwable e, String code, String errorMsg) {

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
    private void loadAppImageInfo() {
        // The response is mapped through dataCheck before reaching the observer, which is given
        // the presenter's composite disposable.
        LoginApi.fetchStartImage()
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<AppImageInfoBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(AppImageInfoBean appImageInfoBean) {
                        // The four values are written to the static AppKeys fields before
                        // navigateNext runs, so they are set by the time the next page opens.
                        LaunchInfoRespBeanNew launchInfoRespBeanNew = appImageInfoBean.getLogin();
                        String loginWeChatAppId = launchInfoRespBeanNew.getLogin_wechat_app_id();
                        String loginQQAppId = launchInfoRespBeanNew.getLogin_qq_app_id();
                        String wxOpenId = launchInfoRespBeanNew.getPay_wechat_app_id();
                        String umengAppSecret = launchInfoRespBeanNew.getLogin_yidun_business_id();
                        AppKeys.weChatAppId = loginWeChatAppId;
                        AppKeys.qqAppId = loginQQAppId;
                        AppKeys.weChatOpenAppId = wxOpenId;
                        AppKeys.umengAppSecret = umengAppSecret;
                        navigateNext();
                    }

                    @Override
                    public void handleException(Throwable e, String code, String errorMsg) {
                        // A failed fetch still navigates, leaving the AppKeys fields at whatever
                        // values they held before.
                        navigateNext();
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

    /**
     * Logged-in users with sex selected go to the main page, other logged-in users go to sex
     * choice, and logged-out users go to login type selection; the launch view is closed in all
     * three cases.
     */
    private void navigateNext() {
        UserSession userSession = UserSession.getInstance(mContext);
        if (userSession.isLogin()) {
            if (userSession.getPerfectInfoStatus2() == PerfectInfoStatus.HaveSelectSex) {
                LoginNavigator.openMainPage(mContext);
            } else {
                LoginNavigator.openSexChoose(mContext);
            }
        } else {
            LoginNavigator.openSelectLoginType(mContext);
        }
        mView.closeCurrPage();
    }

    @Override
    public void enterAfterDelay(long delayTime){
        // Set before the timer starts, so the flag is recorded even if the timed step never runs.
        PrefsHelper.setNoDisturbShown(mContext, true);
        Integer timer = Integer.valueOf(1);
        // Emits one value after one second, scheduled on the io scheduler and handled on the main
        // thread, where the setup and requests below run.
        io.reactivex.Observable.just(timer).delay(1L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                String deviceId = CommonUtils.getDeviceId(mContext);
                String deviceImei = CommonUtils.getDeviceImei(mContext);
                String appChannel = CommonUtils.getInstallChannel(mContext,BaseBizAppLike.getInstance().getApiKey());
                LogUtil.log("imei==" + deviceImei + "  deviceId==" + deviceId + " appChannel==" + appChannel);

                // Client id, token and channel are set before reportChannel and loadAppImageInfo
                // are called.
                NetworkManager.getInstance().setClientId(deviceId) ;
                NetworkManager.getInstance().setToken(deviceImei);
                BaseBizAppLike.getInstance().initUmeng(appChannel);
                NetworkManager.getInstance().setChannel(appChannel) ;
                reportChannel(appChannel) ;
                loadAppImageInfo();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }
}
