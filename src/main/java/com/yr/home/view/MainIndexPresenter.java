/*
 * Drives the home screen. init() fires independent requests for index settings, user info and the
 * start image. Their results are merged into the app-wide cached init data and the user session,
 * and the view is updated. Only a successful index-settings response starts the update check,
 * whose outcome decides whether startup dialogs are considered. EventBus events trigger user
 * refreshes, follow-up dialogs and unread counts, and a connectivity receiver reacts to network
 * changes. The constructor registers both the receiver and the EventBus subscription, so onDestroy
 * must run exactly once to undo them.
 */
package com.yr.home.view;

import io.reactivex.Observable;

import com.alibaba.fastjson.JSONObject;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.yr.agora.AgoraManager;
import com.yr.base.AppUpdateApi;
import com.yr.base.BaseBizAppLike;
import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.BaseObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.helper.PrefsHelper;
import com.yr.api.ApiHelper;
import com.yr.main.helper.DetectionKeyUtil;
import com.yr.main.helper.DialogShownPrefs;
import com.yr.main.bean.HelloGoddessRespBean;
import com.yr.main.bean.MainIndexBottomTabSettingBean;
import com.yr.main.bean.RecommendAnchorRespBean;
import com.yr.main.bean.WonderfulRecommendBean;
import com.yr.messagecenter.IIMMessageManager;
import com.yr.messagecenter.MessageCenterAppLike;
import com.yr.tool.CommonUtils;
import com.yr.user.UserSession;
import com.yr.event2.CountHolder;
import com.yr.user.event.RefreshUserInfoEvent;
import com.yr.event2.StringPair;
import com.yr.user.event.UserRechargedEvent;
import com.yr.event2.ValueBox;
import com.yr.usermanager.model.AppImageInfoBean;
import com.yr.usermanager.model.AppInitDataBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.UserInfo;
import com.yr.usermanager.model.UserInfoIndexData;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainIndexPresenter extends BasePresenter<HomeView> implements IndexView {

    /**
     * Stays true until the first successful index-settings response, so the bottom tabs are built
     * at most once per presenter even if init() runs again.
     */
    private boolean firstLoad = true;
    @SuppressLint("HandlerLeak")
    public MainIndexPresenter(Context context, HomeView view) {
        super(context, view);
        registerNetworkReceiver(true);
        EventBus.getDefault().register(this);
    }

    /**
     * Keeps the instance created in registerNetworkReceiver(true) so the unregister call passes
     * the same object; it is null until registration.
     */
    private BroadcastReceiver networkReceiver;

    /**
     * Fetches the start image and stores it in the cached init data; both toast flags are false
     * and the error handler is empty, so a failure leaves the cache as it was without telling the
     * user.
     */
    private void loadAppImageInfo() {
        Observable<AppImageInfoBean> observable = ApiHelper.getStartImage().map(RespTransformers.<AppImageInfoBean>dataCheck());
        ResultObserver<AppImageInfoBean> observer = new ResultObserver<AppImageInfoBean>(mView, mCompositeDisposable) {
            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public void handleResult(AppImageInfoBean appImageInfoBean) {
                //缓存数据
                AppInitDataBean appInitDataBean = BaseBizAppLike.getInstance().getAppInitData();
                // Read-modify-write of the shared init data; setAppInitData on the next line
                // writes the updated bean back.
                appInitDataBean.setAppImageInfoBean(appImageInfoBean);
                BaseBizAppLike.getInstance().setAppInitData(appInitDataBean);
            }

            @Override
            public void handleException(Throwable t, String code, String msg) {

            }
        };
        observable.subscribeWith(observer);
    }

    /**
     * Reached only from checkAppUpdate when there is no update info, no new version, or the check
     * failed. A youngster-mode user gets onLoadFinished; otherwise onRetry runs only if the daily
     * pref allows the young-people dialog today, and if neither holds nothing happens.
     */
    private void showStartupDialogs() {
        UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
        if (userInfo.isIsyoungsters()) {
            mView.onLoadFinished();
        } else if (DialogShownPrefs.shouldShowYoungPeopleDialogToday(mContext)) {
            mView.onRetry();
        }
    }

    private void loadMainIndexSettings() {

        // Shown before the request; success hides it, while failure replaces it with the
        // init-failed view instead.
        mView.showInitLoadingView();

        Observable<MainIndexBottomTabSettingBean> observable = ApiHelper.getIndexInit().map(RespTransformers.<MainIndexBottomTabSettingBean>dataCheck());
        ResultObserver<MainIndexBottomTabSettingBean> observer = new ResultObserver<MainIndexBottomTabSettingBean>(mView, mCompositeDisposable) {
            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public void handleResult(MainIndexBottomTabSettingBean mainIndexBottomTabSettingBean) {

                mView.hideInitLoadingView();
                // Later successful loads still refresh the cached settings below but leave the
                // tabs already shown untouched.
                if (firstLoad) {
                    mView.showBottomTabSetting(mainIndexBottomTabSettingBean);
                    firstLoad = false;
                }

                // Refreshes the message-center unread count from its cache once the index settings
                // have arrived.
                MessageCenterAppLike.getInstance().getIMessageManager().getMsgCenterNoReadNumFromCache();

                //缓存数据
                AppInitDataBean appInitDataBean = BaseBizAppLike.getInstance().getAppInitData();
                String yunxin_chatroom_id = mainIndexBottomTabSettingBean.getYunxin_chatroom_id();
                IIMMessageManager imMessageManager = MessageCenterAppLike.getInstance().getIMessageManager();
                appInitDataBean.setYunXinChatRoomId(yunxin_chatroom_id);
                // The same chatroom id is cached and then used to join the room, so the cached id
                // always matches the room last joined.
                imMessageManager.loginRoom(yunxin_chatroom_id);

                appInitDataBean.setTurntableStatus(mainIndexBottomTabSettingBean.getTurntable_status());

                BaseBizAppLike.getInstance().setUmengChannel(mainIndexBottomTabSettingBean.getTurntable_url());

                //每日充值收益
                MainIndexBottomTabSettingBean.DailyRecharge user_daily_recharge = mainIndexBottomTabSettingBean.getUser_daily_recharge();
                // Each nested block is optional; when one is null, the matching cached fields keep
                // whatever values they had before.
                if (user_daily_recharge != null) {
                    appInitDataBean.setOpen_recharge(user_daily_recharge.getOpen_recharge());
                    appInitDataBean.setOpen_live_recharge(user_daily_recharge.getOpen_live_recharge());
                }

                //等级开关
                MainIndexBottomTabSettingBean.LevelProp user_level_prop = mainIndexBottomTabSettingBean.getUser_level_prop();
                if (user_level_prop != null) {
                    appInitDataBean.setOpen_level(user_level_prop.getOpen_level());
                }

                //官方客服qq号
                MainIndexBottomTabSettingBean.ContactInfo contactInfo = mainIndexBottomTabSettingBean.getContact();
                if (contactInfo != null) {
                    appInitDataBean.setContactInfoQQ(contactInfo.getQq());
                }

                //是否弹出等待聊天接通窗口
                appInitDataBean.setAutoCall(mainIndexBottomTabSettingBean.getAutocall());
                //是否开启全站滤镜
                appInitDataBean.setFilter(mainIndexBottomTabSettingBean.getFilter());
                //是否开启小窗界面
                appInitDataBean.setPick(mainIndexBottomTabSettingBean.getPick());

                //开播延迟邀请
                RecommendAnchorRespBean anchor_recommend = mainIndexBottomTabSettingBean.getAnchor_recommend();
                if (anchor_recommend != null) {
                    appInitDataBean.setDelayStartLiveInvitedTime(anchor_recommend.getInterval_time());
                    appInitDataBean.setRecommendAnchorDataList(anchor_recommend.getDatalist());
                }

                //签到 任务
                MainIndexBottomTabSettingBean.SignInfo signInfo = mainIndexBottomTabSettingBean.getSign();
                if (signInfo != null) {
                    int tip = signInfo.getTip();
                    appInitDataBean.setTip(tip);
                    // A tip of 1 sets the badge to 1; any other tip leaves the badge unchanged
                    // here, whereas refreshData resets it to 0.
                    if (tip == 1) {
                        mView.showUnreadCount(1);
                    }
                    appInitDataBean.setOpenSign(signInfo.getOpen_sign());
                    appInitDataBean.setOpenTask(signInfo.getOpen_task());
                    appInitDataBean.setOpenLiveTask(signInfo.getOpen_live_task());
                    appInitDataBean.setOpenContinuous(signInfo.getOpen_continuous());
                }
                //百万宝箱
                MainIndexBottomTabSettingBean.BoxInfo boxInfo = mainIndexBottomTabSettingBean.getBox();
                if (boxInfo != null) {
                    appInitDataBean.setOpenBox(boxInfo.getOpen_box());
                }

                appInitDataBean.setOpenLuckUserRecharge(mainIndexBottomTabSettingBean.getRecharge_package_lucky());

                //agora配置
                if (mainIndexBottomTabSettingBean.getDetection_onoff() == 1 && !TextUtils.isEmpty(mainIndexBottomTabSettingBean.getDetection_key())) {
                    String s = DetectionKeyUtil.decode(mainIndexBottomTabSettingBean.getDetection_key());
                    JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(s);
                    String accessKey = jsonObject.getString("accessKey");
                    String secretKey = jsonObject.getString("secretKey");
                    if (!TextUtils.isEmpty(accessKey)) {
                        AgoraManager.getInstance().setToken(accessKey);
                    }
                    if (!TextUtils.isEmpty(secretKey)) {
                        AgoraManager.getInstance().setChannel(secretKey);
                    }
                }
                //这里设置缓存
                BaseBizAppLike.getInstance().setAppInitData(appInitDataBean);
                //设置用户信息的聊天框
                UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
                // The chat frame is set on the session's current UserInfo object.
                userInfo.setChat_frame(mainIndexBottomTabSettingBean.getChat_frame());

                // The update check starts only after settings load successfully, so if this
                // request fails, neither the update prompt nor the startup dialogs are reached.
                checkAppUpdate();

                //排行榜开关
                if (mainIndexBottomTabSettingBean.getRank_config_wstar() != null) {
                    BaseBizAppLike.getInstance().getAppInitData().setOpen_rank_wstar(mainIndexBottomTabSettingBean.getRank_config_wstar());
                }
                if (mainIndexBottomTabSettingBean.getRank_config_hour() != null) {
                    BaseBizAppLike.getInstance().getAppInitData().setOpen_rank_hour(mainIndexBottomTabSettingBean.getRank_config_hour());
                }
                if (mainIndexBottomTabSettingBean.getRank_config_anchor() != null) {
                    BaseBizAppLike.getInstance().getAppInitData().setOpen_rank_anchor(mainIndexBottomTabSettingBean.getRank_config_anchor());
                }
                //粉丝团信息
                if (mainIndexBottomTabSettingBean.getFansclub_config() != null) {
                    BaseBizAppLike.getInstance().getAppInitData().setFansclub_config(mainIndexBottomTabSettingBean.getFansclub_config());
                }
            }

            @Override
            public void handleException(Throwable t, String code, String msg) {
                // Failure shows the init-failed view with the server or error message; nothing is
                // cached and firstLoad stays true.
                mView.showInitFailedView(msg);
            }
        };
        observable.subscribeWith(observer);
    }

    /**
     * Called from init() and from every RefreshUserInfoEvent, it copies the server's user fields
     * onto the session user and saves it. For example, vip_level 1 gives isVip false and only 2
     * gives true, while any non-zero rice_level marks the user as MiZuVip.
     */
    private void refreshUserInfo() {
        Observable<UserInfoIndexData> observable = ApiHelper.getUserInfo().map(RespTransformers.<UserInfoIndexData>dataCheck());
        ResultObserver<UserInfoIndexData> observer = new ResultObserver<UserInfoIndexData>(mView, mCompositeDisposable) {
            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public void handleResult(UserInfoIndexData userInfoIndexData) {
                // A null payload leaves the session user untouched, including the saved copy.
                if (userInfoIndexData == null) {
                    return;
                }
                //这里需要处理更新用户信息
                UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
                userInfo.setBalance(userInfoIndexData.getBalance());
                userInfo.setMiZuVip(userInfoIndexData.getRice_level() != 0);
                userInfo.setRice_day_gift(userInfoIndexData.getRice_day_gift() == 1);
                // The speaker status arrives as a string, so only the exact text "1" turns the
                // flag on.
                userInfo.setIsshowspeaker("1".equals(userInfoIndexData.getSpeaker_status()));//status为1才正常显示

                userInfo.setAvatar(userInfoIndexData.getAvatar());
                userInfo.setIsFistCalls(userInfoIndexData.getIsFistCalls());
                userInfo.setIsRecharge(userInfoIndexData.getIs_recharge() == 1);
                userInfo.setNickname(userInfoIndexData.getNickname());
                userInfo.setIsyoungsters(userInfoIndexData.getYoungsters_status() == 1);
                userInfo.setUser_grade(userInfoIndexData.getUser_grade());
                userInfo.setAnchor_grade(userInfoIndexData.getAnchor_grade());
                userInfo.setAudio_status(userInfoIndexData.getAudio_status());
                userInfo.setVideo_status(userInfoIndexData.getVideo_status());
                userInfo.setGentry_status(userInfoIndexData.getGentry_status());//用户大咖认证状态
                userInfo.setPlayer_status(userInfoIndexData.getPlayer_status());
                userInfo.setLiveGoddess(userInfoIndexData.getLive_status() == 1);//用户直播认证状态
                userInfo.setUser_medal(userInfoIndexData.getUser_medal());
                userInfo.setMz_level(userInfoIndexData.getMz_level());
                userInfo.setIsVip(userInfoIndexData.getVip_level() == 2);
                // Posted on every refresh where the user has recharged, not only when the flag
                // changes, so subscribers may receive it repeatedly.
                if (userInfo.getIsRecharge()) {
                    EventBus.getDefault().post(new UserRechargedEvent());
                }
                //保存用户信息
                UserSession.getInstance(mContext).saveUserInfo(userInfo);
                int is_disturb = userInfoIndexData.getIs_disturb();
                // All four conditions must hold: a goddess who is not live-certified, is_disturb
                // equal to 2, and the no-disturb-shown pref set. Clearing the pref first means
                // this branch runs again only after something sets it back.
                if (userInfo.isGoddess() && !userInfo.isLiveGoddess() && 2 == is_disturb && PrefsHelper.isNoDisturbShown(mContext)) {
                    PrefsHelper.setNoDisturbShown(mContext, false);
                    mView.refreshData();
                }
            }

            @Override
            public void handleException(Throwable t, String code, String msg) {

            }
        };
        observable.subscribeWith(observer);
    }

    /**
     * Unlike the other requests, this observer keeps the default toast behaviour, so update-check
     * errors may be shown to the user before the startup dialogs are considered.
     */
    private void checkAppUpdate() {
        Observable<UpdateAppInfoRespBean> observable = AppUpdateApi.checkAppUpdate().map(RespTransformers.<UpdateAppInfoRespBean>dataCheck());
        ResultObserver<UpdateAppInfoRespBean> observer = new ResultObserver<UpdateAppInfoRespBean>(mView, mCompositeDisposable) {

            @Override
            public void handleResult(UpdateAppInfoRespBean updateAppInfoRespBean) {
                if (updateAppInfoRespBean == null) {
                    showStartupDialogs();
                    return;
                }
                // Whenever a new version exists, the startup dialogs are skipped. Mode 1 shows the
                // update info; mode 2 enables crash reporting and sets the badge to 1; mode 3 does
                // all three. Any other mode does nothing.
                if (updateAppInfoRespBean.isHaveNewVersion()) {
                    if (updateAppInfoRespBean.getUp_mode() == 1) {
                        mView.showUpdateAppInfo(updateAppInfoRespBean);

                    } else if (updateAppInfoRespBean.getUp_mode() == 2) {
                        BaseBizAppLike.getInstance().setCrashReportEnabled(true);
                        mView.showUnreadCount(1);
                    } else if (updateAppInfoRespBean.getUp_mode() == 3) {
                        mView.showUpdateAppInfo(updateAppInfoRespBean);
                        BaseBizAppLike.getInstance().setCrashReportEnabled(true);
                        mView.showUnreadCount(1);
                    }
                } else {
                    showStartupDialogs();
                }
            }

            @Override
            public void handleException(Throwable t, String code, String msg) {
                // A failed check falls back to the startup dialogs, the same as when there is no
                // new version.
                showStartupDialogs();
            }
        };
        observable.subscribeWith(observer);
    }

    @Override
    public void init() {
        // These calls only start the work; the three requests run independently, and their
        // responses can arrive in any order.
        loadMainIndexSettings();
        refreshUserInfo();
        loadAppImageInfo();
        // Asks the message manager to check its login state in parallel with the requests above.
        MessageCenterAppLike.getInstance().getIMessageManager().checkLogin();
    }

    @Override
    public void onDestroy() {
        // Must run exactly once per constructor. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so a second call would
        // fail.
        super.onDestroy();
        registerNetworkReceiver(false);
        EventBus.getDefault().unregister(this);
    }

    // 首页悬浮框消息事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloatingWindowEvent(StringPair event) {
        // MAIN thread mode delivers the event on the UI thread, so the two strings can go straight
        // to the view's dialog.
        mView.showDialog(event.getFirst(), event.getSecond());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshUserInfoEvent(RefreshUserInfoEvent event) {
        refreshUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMainNextDialogEvent(ValueBox event) {
        // Selects the next home dialog: 1 is the wonderful-recommend dialog, 2 the hello-goddess
        // list, and 3 the first-recharge step. Any other value is ignored.
        int type = event.getValue();
        if (1 == type) {
            loadWonderfulRecommend();
        } else if (2 == type) {
            loadHelloGoddess();
        } else if (3 == type) {
            boolean isRecharge = UserSession.getInstance(mContext).getUserInfo().getIsRecharge();
            boolean shouldShowFirstRecharge = PrefsHelper.shouldShowFirstRechargeDialog(mContext);
            // The first-recharge step runs only for a user who has not recharged, when the pref
            // allows it and the non-clearable no-disturb flag is not yet shown; afterwards the
            // persistent no-disturb pref is set to true.
            if (!isRecharge && shouldShowFirstRecharge && !PrefsHelper.isNoClearNoDisturbShown(mContext)) {
                mView.onInitComplete();
                PrefsHelper.setNoDisturbPersistent(mContext, true);
            }
        }
    }

    /**
     * 未读聊天信息数
     *
     * @param event 聚合消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateChatListEven(CountHolder event) {
        // The aggregated unread chat count is passed straight to the view's tab selection.
        int count = event.getCount();
        mView.selectTab(count);

    }

    /**
     * Passing true creates and registers a fresh receiver; passing false unregisters the stored
     * one, so false must follow a true call.
     */
    private void registerNetworkReceiver(boolean isRegister) {
        if (isRegister) {
            IntentFilter intentfilter = new IntentFilter();
            // CONNECTIVITY_ACTION is a sticky broadcast, so the receiver can fire right after
            // registration with the current network state.
            intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // View updates are skipped once the view's state has been saved.
                    if (mView.isStateSaved()) {
                        return;
                    }
                    // With no network available, loadData runs; when the network is available, the
                    // view shows the empty recommendation state.
                    if (!CommonUtils.isNetworkAvailable(context)) {
                        mView.loadData();
                    } else {
                        mView.showRecommendEmpty();
                    }
                }
            };
            mContext.registerReceiver(networkReceiver, intentfilter);
        } else {
            mContext.unregisterReceiver(networkReceiver);
        }
    }

    /**
     * The daily gate is checked before the request, but the dialog is marked as shown only after a
     * non-empty list arrives, so empty or failed responses allow another attempt the same day.
     */
    public void loadHelloGoddess() {
        if (!DialogShownPrefs.shouldShowSayHelloToday(mContext)) {
            return;
        }
        // The response is delayed by one second, the request runs on the io scheduler, and the
        // result is delivered on the main thread. dataCheck is mapped after observeOn, so it runs
        // on the main thread too.
        Observable<HelloGoddessRespBean> observable = ApiHelper.getHelloGoddess()
                .delay(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(RespTransformers.<HelloGoddessRespBean>dataCheck());
        ResultObserver<HelloGoddessRespBean> observer = new ResultObserver<HelloGoddessRespBean>(mView, mCompositeDisposable) {
            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public void handleException(Throwable t, String code, String msg) {

            }

            @Override
            public void handleResult(HelloGoddessRespBean helloGoddessRespBean) {
                if (helloGoddessRespBean == null) {
                    return;
                }
                List<HelloGoddessRespBean.DataBean> data = helloGoddessRespBean.getHello_goddess();
                if (data == null || data.isEmpty()) {
                    return;
                }

                // Marked as shown before displaying, so a second event the same day returns early
                // at the gate above.
                DialogShownPrefs.markSayHelloShown(mContext);
                mView.showGoddessList(data);
            }
        };
        observable.subscribeWith(observer);
    }

    /**
     * Users who pass the VIP-recharge check or the recharge check never get this dialog; everyone
     * else is also limited by the daily pref.
     */
    public void loadWonderfulRecommend() {
        UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
        if (userInfo.checkIsVipRecharge()) {
            return;
        }
        if (userInfo.checkIsRecharge()) {
            return;
        }
        if (!DialogShownPrefs.shouldShowWonderfulDialogToday(mContext)) {
            return;
        }
        // Uses the same one-second delay and thread switching as loadHelloGoddess.
        Observable<List<WonderfulRecommendBean>> observable = ApiHelper.getFocusList()
                .delay(1L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(RespTransformers.<List<WonderfulRecommendBean>>dataCheck());
        ResultObserver<List<WonderfulRecommendBean>> observer = new ResultObserver<List<WonderfulRecommendBean>>(mView, mCompositeDisposable) {
            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public void handleException(Throwable t, String code, String msg) {

            }

            @Override
            public void handleResult(List<WonderfulRecommendBean> list) {
                // A null or empty list neither marks the dialog as shown nor displays anything, so
                // the daily slot stays available.
                if (list == null || list.isEmpty()) {
                    return;
                }
                DialogShownPrefs.markWonderfulDialogShown(mContext);
                mView.showWonderfulRecommend(list);
            }
        };
        observable.subscribeWith(observer);
    }


    @Override
    @SuppressLint("CheckResult")
    public void showMessage(String msg) {
        Observable<String> observable = ApiHelper.reportLocation(msg);
        BaseObserver<String> observer = new BaseObserver<String>(mView, mCompositeDisposable) {
            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public void handleResult(String s) {

            }

            @Override
            public void handleException(Throwable t, String code, String msg) {

            }
        };
        observable.subscribe(observer);
    }

    @Override
    public void refreshData() {
        Observable<MainIndexBottomTabSettingBean> observable = ApiHelper.getRefreshInit().map(RespTransformers.<MainIndexBottomTabSettingBean>dataCheck());
        ResultObserver<MainIndexBottomTabSettingBean> observer = new ResultObserver<MainIndexBottomTabSettingBean>(mView, mCompositeDisposable) {
            @Override
            public boolean isToastCommError() {
                return false;
            }

            @Override
            public boolean isToastBusinessError() {
                return false;
            }

            @Override
            public void handleResult(MainIndexBottomTabSettingBean mainIndexBottomTabSettingBean) {
                //签到 任务
                if (mainIndexBottomTabSettingBean.getSign() != null) {
                    BaseBizAppLike.getInstance().getAppInitData().setTip(mainIndexBottomTabSettingBean.getSign().getTip());
                    if (mainIndexBottomTabSettingBean.getSign().getTip() == 1) {
                        mView.showUnreadCount(1);
                    } else {
                        mView.showUnreadCount(0);
                    }
                }
            }

            @Override
            public void handleException(Throwable t, String code, String msg) {

            }
        };
        observable.subscribeWith(observer);
    }

    @Override
    public void loadData() {
        // The loading view is hidden on both success and failure, so it never stays up after the
        // request ends.
        mView.showLoadingView();
        // Sends the disturb setting with value 1. codeCheck is used instead of dataCheck because
        // only the response code and message are needed.
        Observable<BaseNewRespBean> observable = ApiHelper.setDisturb(1).map(RespTransformers.<BaseNewRespBean>codeCheck());

        ResultObserver<BaseNewRespBean> observer = new ResultObserver<BaseNewRespBean>(mView, mCompositeDisposable) {
            @Override
            public void handleResult(BaseNewRespBean baseNewRespBean) {
                // Success hides the loading view, toasts the server's message and then shows the
                // network-error view; failure only hides the loading view and leaves any error
                // toast to the default observer behaviour.
                mView.hideLoadingView();
                mView.toastMessage(baseNewRespBean.getMessage());
                mView.showNetworkError();
            }

            @Override
            public void handleException(Throwable t, String code, String msg) {
                mView.hideLoadingView();
            }
        };

        observable.subscribeWith(observer);
    }
}
