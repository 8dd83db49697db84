/*
 * Loads the user's settings and then the index data in one chained request, shows both on the
 * view, and rebuilds the function menu from the result. refreshData does nothing until init has
 * succeeded, because only init sets dataLoaded. Later refreshes start from onResume after a
 * RefreshUserInfoEvent arrives or after more than ten seconds have passed since the last
 * successful refresh. Only one user info request is live at a time, since fetchUserInfo disposes
 * the previous one. The presenter stays registered on the default EventBus from construction until
 * onDestroyView, and it also switches do-not-disturb mode through the API.
 */
package com.yr.userinfo.index;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import android.content.Context;

import com.yr.base.BaseBizAppLike;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.BasePresenter;
import com.yr.common.event.HintWindowEvent;
import com.yr.common.event.RefreshUserInfoEvent;
import com.yr.tool.LogUtil;
import com.yr.userinfo.R;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.profile.menu.model.MenuItemEntry;
import com.yr.userinfo.profile.menu.model.ProfileMenuItem;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.UserInfoIndexData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class UserInfoIndexPresenterImpl extends BasePresenter<UserInfoIndexView> implements UserInfoIndexPresenter {

    /**
     * Set only by a successful init; until then refreshData returns at once.
     */
    private boolean dataLoaded;
    /**
     * Raised by a RefreshUserInfoEvent or by onResume once ten seconds have passed, and cleared
     * only by a successful refresh, so a failed refresh is retried on the next resume.
     */
    private boolean needRefresh;
    /**
     * Observer of the latest user info request, kept so the next fetch can cancel it.
     */
    private Disposable disposable;
    /**
     * Time in milliseconds of the last successful refresh. It starts at 0 and init does not set
     * it, so the first onResume always marks the data stale.
     */
    private long lastRefreshTime;

    /**
     * Cleared and refilled on every build, and the same list instance is handed to the view each
     * time.
     */
    private List<MenuItemEntry> functionItems = new ArrayList<>();

    public UserInfoIndexPresenterImpl(Context context, UserInfoIndexView view) {
        super(context, view);

        //注册监听用户信息修改事件
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        LogUtil.log("UserInfoIndexPresenter_onResumeData()");
        // Example: with the last refresh at 5,000 ms and now at 16,000 ms, the gap of 11,000
        // exceeds 10,000 and a refresh is requested; a gap of exactly 10,000 ms does not trigger
        // one.
        if (System.currentTimeMillis() - lastRefreshTime > 10 * 1000) {
            needRefresh = true;
        }
        if (needRefresh) {
            refreshData();
        }
    }

    /**
     * Delivered on the main thread, like onRefreshUserInfoEvent, so the view call runs on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hintWindow(HintWindowEvent event) {
        mView.hintWindow();
    }

    @Override
    public void init() {
        LogUtil.log("UserInfoIndexPresenter_init()");
        // The loading view is hidden only on success; on failure the failed view is shown in its
        // place.
        mView.showInitLoadingView();
        // This observer is given mCompositeDisposable, like the refresh and switch
        // observers.
        fetchUserInfo(new ResultObserver<UserInfoIndexData>(mView, mCompositeDisposable) {
            @Override
            public void handleResult(UserInfoIndexData dataBean) {
                LogUtil.log("UserInfoIndexPresenter_init_handleResult()");
                mView.hideInitLoadingView();
                mView.showUserInfo(dataBean);
                //请求完用户信息后,构建功能入口列表,根据数据信息对成员进行设置
                buildFunctionList(dataBean);
                // Set only after the view has received the data and the list, which lets later
                // refreshData calls go through.
                dataLoaded = true;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public void handleException(Throwable e, String exceptionType, String exceptionMessage) {
                LogUtil.log("UserInfoIndexPresenter_init_handleException()");
                mView.showInitFailedView(exceptionMessage);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the registration in the constructor; without it the bus would keep delivering
        // events to this presenter after its view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 监听个人信息情况,判断是否需要刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfoEvent(RefreshUserInfoEvent event) {
        needRefresh = true;
    }

    @Override
    public void refreshData() {
        // Ignored until init has loaded data once, so a resume during or after a failed first load
        // does not start another request.
        if (!dataLoaded) {
            return;
        }
        LogUtil.log("UserInfoIndexPresenter_refreshData()");
        fetchUserInfo(new ResultObserver<UserInfoIndexData>(mView, mCompositeDisposable) {
            @Override
            public void handleResult(UserInfoIndexData dataBean) {
                LogUtil.log("UserInfoIndexPresenter_refreshData()_handleResult()");
                mView.showUserInfo(dataBean);
                // Clearing the flag and stamping the time together means the next resume refreshes
                // only after a new event or another ten seconds.
                needRefresh = false;
                lastRefreshTime = System.currentTimeMillis();
                //请求完用户信息后,构建功能入口列表,根据数据信息对成员进行设置
                buildFunctionList(dataBean);
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public boolean isToastCommError() {
                return false;
            }

            // Errors are only logged, and the two overrides above suppress toasts. The view keeps
            // its old data and needRefresh stays set for a retry on the next resume.
            @Override
            public void handleException(Throwable e, String exceptionType, String exceptionMessage) {
                LogUtil.log("UserInfoIndexPresenter_refreshData()_handleException()");
            }
        });
    }

    @Override
    public void switchNoDisturb(final boolean isNoDisturb) {
        mView.showLoadingView();
        // Maps the switch to the API value, sending 2 for on and 1 for off; buildFunctionList
        // treats is_disturb values 2 and 3 as on.
        final int disturbType = isNoDisturb ? 2 : 1;
        UserApi.setDisturbMode(disturbType)
                .map(RespTransformers.codeCheck())
                .subscribeWith(new ResultObserver<BaseNewRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(BaseNewRespBean baseNewRespBean) {
                        mView.hideLoadingView();
                        // The switch state changes only after the server accepts the request; on
                        // failure only the loading view is hidden.
                        mView.setNoDisturbState(disturbType == 2);
                        mView.toastMessage(baseNewRespBean.getMessage());
                    }

                    @Override
                    public void handleException(Throwable e, String exceptionType, String exceptionMessage) {
                        mView.hideLoadingView();
                    }
                });
    }

    /**
     * 构建功能入口列表
     */
    private void buildFunctionList(UserInfoIndexData data) {
        // Entries are rebuilt from scratch and appear in the order they are added below.
        functionItems.clear();
        // Example: a role of 3 drops VIP and also drops MYCALL unless audio or video status is 1.
        // A role of 1 keeps VIP and MYCALL but drops ANCHOR, and any other role shows all three.
        if (data.getUser_roles() != 3) {
            functionItems.add(new MenuItemEntry(ProfileMenuItem.VIP,false));
        }
        if (data.getAudio_status() == 1 || data.getVideo_status() == 1 || data.getUser_roles() != 3) {
            functionItems.add(new MenuItemEntry(ProfileMenuItem.MYCALL,false));
        }
        functionItems.add(new MenuItemEntry(ProfileMenuItem.BAG,false));
        // An entry's enabled flag drives the adapter's dot; here it is set when the app init
        // data's tip value is 1.
        boolean showWalfareTip = BaseBizAppLike.getInstance().getAppInitData().getTip() == 1;   //需要显示福利中心小红点
        functionItems.add(new MenuItemEntry(ProfileMenuItem.WELFARE,showWalfareTip));
        if (data.getLive_status() == 1) { //是否开通直播,开通了才在展示
            functionItems.add(new MenuItemEntry(ProfileMenuItem.OPENLIVE,false));
        }
        if (data.getUser_roles() != 1) {
            functionItems.add(new MenuItemEntry(ProfileMenuItem.ANCHOR,false));
        }
        functionItems.add(new MenuItemEntry(ProfileMenuItem.LEVEL,false));
        // BEAUTY is added only while the app reports it is not initialized.
        if (!BaseBizAppLike.getInstance().isInitialized()) {
            functionItems.add(new MenuItemEntry(ProfileMenuItem.BEAUTY,false));
        }
        functionItems.add(new MenuItemEntry(ProfileMenuItem.PRIVILEGE,false));
        // An is_disturb value of 2 or 3 picks the selected icon, and any other value, such as 1,
        // picks the unselected one.
        int nodisturbResId = data.getIs_disturb() == 2 || data.getIs_disturb() == 3 ? R.mipmap.userinfo_star_icon_nodisturb_select : R.mipmap.userinfo_star_icon_nodisturb_unselect;
        ProfileMenuItem nodisturb = ProfileMenuItem.NODISTURB;
        // NODISTURB is one shared constant, so this icon choice stays on it for every other user
        // of that constant until the next build sets it again.
        nodisturb.setResId(nodisturbResId);
        functionItems.add(new MenuItemEntry(nodisturb, false));
        functionItems.add(new MenuItemEntry(ProfileMenuItem.SERVICE,false));
        functionItems.add(new MenuItemEntry(ProfileMenuItem.FEEDBACK,false));
        // The SYSTEM entry's dot follows whether crash reporting is enabled.
        functionItems.add(new MenuItemEntry(ProfileMenuItem.SYSTEM, BaseBizAppLike.getInstance().isCrashReportEnabled()));
        if (BaseBizAppLike.getInstance().isDebug()) {
            functionItems.add(new MenuItemEntry(ProfileMenuItem.WEBVIEWTEST, false)); //调试期间可见
        }
        // Reached from both init and refresh success, each time with the refilled shared list.
        mView.showFunctionList(functionItems);
    }

    private void fetchUserInfo(ResultObserver<UserInfoIndexData> resultObserver) {
        // Cancelling the earlier request means only the newest response reaches the view.
        if (disposable != null && !disposable.isDisposed()) {
            //上次未完成请求取消掉
            disposable.dispose();
        }
        UserApi.getUserSettings()
                .map(RespTransformers.dataCheck())
                .flatMap(new Function<UserGradeInfo, ObservableSource<BaseNewRespBean<UserInfoIndexData>>>() {
                    @Override
                    public ObservableSource<BaseNewRespBean<UserInfoIndexData>> apply(@NotNull UserGradeInfo userGradeInfo) throws Exception {
                        LogUtil.log("UserInfoIndexPresenter_getData_apply()");
                        // The view gets the settings result before the index request is sent.
                        mView.showRequesting(userGradeInfo);
                        return UserApi.getUserInfoIndex();
                    }
                })
                .map(RespTransformers.dataCheck())
                .subscribeWith(resultObserver);
        // subscribeWith returns the observer itself, and keeping it lets the next fetch dispose
        // this subscription.
        disposable = resultObserver;
    }
}
