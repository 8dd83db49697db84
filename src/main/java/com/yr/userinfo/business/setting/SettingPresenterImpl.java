/*
 * Presenter for the settings screen: it fetches user data, updates contact status on the server,
 * checks for app updates and logs out. Results go to SettingView; the contact and version requests
 * show a loading view and hide it in both the success and error callbacks. It registers with
 * EventBus when constructed and unregisters in onDestroy. A LevelMarker event only sets
 * needReload, and the data is fetched again at the next onResume.
 */
package com.yr.userinfo.business.setting;

import android.annotation.SuppressLint;
import android.content.Context;

import com.yr.base.AppUpdateApi;
import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.ActivityStack;
import com.yr.base.mvp.BasePresenter;
import com.yr.network.NetworkManager;
import com.yr.router.Router;
import com.yr.user.UserSession;
import com.yr.user.event.LogoutEvent;
import com.yr.userinfo.UserInfoNavigator;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.UserDataBean;
import com.yr.userinfo.model.LevelMarker;
import com.yr.usermanager.model.BaseNewRespBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingPresenterImpl extends BasePresenter<SettingView>
        implements SettingPresenter {

    // 是否需要更新界面数据，当从前面推进来的重新加载数据
    private boolean needReload=false;

    public SettingPresenterImpl(Context context,
                                SettingView iMvpView) {
        super(context, iMvpView);
        // This registration is paired with the unregister in onDestroy; without that call the bus
        // would keep holding this presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void logout() {
        // Logout runs in order: clear the session, post LogoutEvent, blank the network
        // credentials, close every activity, then open the login-type screen through the router.
        UserSession.getInstance(mContext).clearUserInfo();
        EventBus.getDefault().post(new LogoutEvent());
        NetworkManager.getInstance().setSign("");
        NetworkManager.getInstance().setAccessKey("");
        NetworkManager.getInstance().setClientId("");
        ActivityStack.finishAll();
        Router.getInstance().createRequest("miyueapp://m.miyue.com/login_module/select_login_type").start(mContext);
    }

    @SuppressLint("CheckResult")
    @Override
    public void checkVersion() {
        mView.showLoadingView();
        AppUpdateApi.checkAppUpdate()
                .map(RespTransformers.dataCheck()).
                subscribeWith(new ResultObserver<UpdateAppInfoRespBean>(mView){

                    @Override
                    public void handleResult(UpdateAppInfoRespBean baseRespBean) {
                        mView.hideLoadingView();
                        // A null payload is treated the same as "no new version".
                        if (baseRespBean==null){
                            mView.toastMessage("当前为最新版本");
                            return;
                        }
                        if (baseRespBean.isHaveNewVersion()){
                            UserInfoNavigator.openUpdateApp(mContext,baseRespBean);
                        }else {
                            mView.toastMessage("当前为最新版本");
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String errorBody) {
                        mView.hideLoadingView();
                    }
                });
    }


    @SuppressLint("CheckResult")
    @Override
    public void loadUserData() {
        // No loading view is shown, and errors are ignored, so on failure the screen keeps its
        // previous values.
        UserApi.getUserData().map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<UserDataBean>(mView) {
                    @Override
                    public void handleResult(UserDataBean baseRespBean) {
                        if (baseRespBean==null){
                            return;
                        }
                        mView.showUserData(baseRespBean);
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String errorBody) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        if (needReload){
            needReload = false;
            loadUserData();
        }
    }

    /**
     * The event's content is not read; any LevelMarker only marks the data as stale.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSettingDataEvent(LevelMarker levelMarker){
        needReload = true;
    }

    @SuppressLint("CheckResult")
    @Override
    public void changeContactStatus(final boolean b) {
        mView.showLoadingView();
        // True is sent as 1 and false as 2, matching the encoding in showContactStatus.
        UserApi.getContactStatus(b?1:2).map(RespTransformers.codeCheck())
                .subscribeWith(new ResultObserver<BaseNewRespBean>(mView,mCompositeDisposable) {
                    @Override
                    public void handleResult(BaseNewRespBean baseRespBean) {
                        mView.hideLoadingView();
                        // The screen updates only on success; on error the switch keeps its old
                        // state.
                        mView.showContactStatus(b);
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String errorBody) {
                        mView.hideLoadingView();
                    }
                });
    }
}
