/*
 * Hosts the main tabbed screen once a user session exists. A logged-out user is sent to the login
 * route and the activity finishes. Otherwise handleIntent builds the tab, cover, floating-window
 * and popup-queue controllers once, switches to any requested tab, starts presenter initialisation
 * and asks for permissions, which leads to a location lookup whose "lat,lng" text goes to the
 * presenter. The presenter then calls back through the HomeView methods, which mostly queue
 * popups, set tab badges or toggle the cover. A separate banner cycles through live anchor entries
 * taken from the application.
 */
package com.yr;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.nim.uikit.support.permission.BaseMPermission;
import com.yr.base.BaseBizAppLike;
import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.base.helper.LinkOpener;
import com.yr.base.mvp.ActivityStack;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.base.rx.permissions.RxPermissions;
import com.yr.main.helper.LocationHelper;
import com.yr.main.helper.ReminderManager;
import com.yr.home.view.HomeView;
import com.yr.home.view.IndexView;
import com.yr.home.view.MainIndexPresenter;
import com.yr.main.tab.model.TabType;
import com.yr.main.tab.ui.CoverView;
import com.yr.main.tab.ui.FloatingWindowController;
import com.yr.main.tab.ui.MainTabController;
import com.yr.main.dialog.LivingDialog;
import com.yr.main.dialog.PopupQueue;
import com.yr.main.bean.HelloGoddessRespBean;
import com.yr.main.bean.MainIndexBottomTabSettingBean;
import com.yr.main.bean.WonderfulRecommendBean;
import com.yr.messagecenter.event.MyLivingInfo;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.tool.ImageLoader;
import com.yr.uikit.loading.LoadingView;
import com.yr.user.UserSession;
import com.yxxinglin.xzid191650.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends YRBaseActivity<IndexView> implements HomeView {

    /**
     * Requested together on every handleIntent call; the same array is passed back to
     * BaseMPermission to find which entries were denied.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Created once in handleIntent and reused for later intents; several callbacks dereference it
     * without a null check, so they rely on handleIntent having run first.
     */
    private MainTabController tabSwitcher;
    private LoadingView loadingView;
    private CoverView coverManager;
    /**
     * Queue that receives the enqueue calls from presenter callbacks (update, first recharge,
     * greetings, recommendations and others) and is re-driven from onResume.
     */
    private PopupQueue homeContentManager;
    /**
     * Wall-clock millis of the last back press; starting at 0 means the first press is always far
     * more than 600 ms after it and only records the time.
     */
    private long lastBackPressTime;

    /**
     * The local variable shadows the static field of the same name, which is why the request
     * passes this.permissions to reach the array.
     */
    @SuppressLint("CheckResult")
    private void requestAppPermissions() {
        RxPermissions permissions = new RxPermissions(mContext);
        permissions.request(this.permissions)
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // Whether or not everything was granted, location is requested unless
                        // coarse location itself was denied; in that case the presenter receives
                        // null so it can carry on without coordinates.
                        if (granted) {
                            requestLocation();
                        } else {
                            toastMessage("未全部授权，部分功能无法正常运行,请去系统设置中开启相应权限！");
                            if (BaseMPermission.getDeniedPermissions(mContext, MainActivity.permissions).contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                ((IndexView) mPresenter).showMessage(null);
                            } else {
                                requestLocation();
                            }
                        }
                    }
                });
    }

    /**
     * Banner views and list below are bound only by setupLivingTips, so showNextLiving and the
     * banner click depend on it having run.
     */
    private LinearLayout tipsLayout;
    private LivingDialog livingDialog;
    private FloatingWindowController floatingWindow;
    /**
     * Consumed from the front by showNextLiving, so the list shrinks as entries are shown.
     */
    private List<MyLivingInfo.LivingInfo> livingList;
    private ImageView avatarView;
    private TextView nameView;

    /**
     * Entry currently shown in the banner; the banner click reads its record id.
     */
    private MyLivingInfo.LivingInfo currentLiving;

    // 展示下一个主播信息
    private void showNextLiving() {
        // An empty list ends the cycle; the list must already be non-null, which setupLivingTips
        // ensures before the first call.
        if (livingList.size() == 0)
            return;

        // A null entry also stops the whole cycle, since nothing below re-schedules it.
        currentLiving = livingList.remove(0);
        if (currentLiving == null) {
            return;
        }

        // Each entry waits 1 s, is shown for 1 s, is hidden, then the next starts, so about 2 s
        // per entry; the main-thread scheduler is needed because the timer emits off the UI
        // thread.
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        tipsLayout.setVisibility(View.VISIBLE);
                        nameView.setText(currentLiving.getNickname());
                        ImageLoader.load(mContext, currentLiving.getAvatar(), avatarView);
                        Observable.timer(1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        tipsLayout.setVisibility(View.GONE);
                                        showNextLiving();
                                    }
                                });
                    }
                });

    }

    @Override
    public void showRecommendEmpty() {
        // Dismisses the dialog opened by loadData, if one was ever created.
        if (livingDialog != null) {
            livingDialog.dismiss();
        }
    }

    @Override
    public void onRetry() {
        if (coverManager != null)
            coverManager.showCover();
    }

    @Override
    public void showHome() {
        homeContentManager.enqueueYoungPeopleVideo();
    }

    @Override
    public void onLoadFinished() {
        homeContentManager.enqueueCloseableDialog();
    }

    @Override
    public void showNetworkError() {
        if (coverManager != null) {
            coverManager.hideCover();
        }
    }

    @Override
    public void loadData() {
        // One dialog instance is kept and reused across calls.
        if (livingDialog == null)
            livingDialog = new LivingDialog();

        // The dialog is shown on whichever activity is on top of the stack, not necessarily this
        // one; if that activity is not a FragmentActivity nothing is shown.
        Activity activity = ActivityStack.getTopActivity();
        if (activity instanceof FragmentActivity)
            livingDialog.show(((FragmentActivity) activity).getSupportFragmentManager(),
                    LivingDialog.class.getSimpleName());
    }

    public void requestLocation() {
        Location location = LocationHelper.getLastKnownLocation(this);
        // Without a cached fix the presenter first gets null, then a fresh fix is requested only
        // when the GPS provider is enabled.
        if (location == null) {
            mPresenter.showMessage(null);

            LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return;
            }
            LocationHelper.requestLocation(this, "", new LocationHelper.LocationCallback() {
                @Override
                public void onLocation(Location location) {
                    // The first non-null fix is sent, for example latitude 31.2 and longitude
                    // 121.5 become "31.2,121.5", and updates are stopped so only one fix is
                    // reported.
                    if (location != null) {
                        String str = location.getLatitude() + ","
                                + location.getLongitude();
                        ((IndexView) mPresenter).showMessage(str);
                        LocationHelper.stopLocationUpdates(mContext);
                    }
                }
            });
        } else {
            String str = location.getLatitude() + "," + location.getLongitude();
            mPresenter.showMessage(str);
        }
    }

    @Override
    public void onInitComplete() {
        homeContentManager.enqueueFirstRecharge();
    }


    @Override
    public void hideInitLoadingView() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected IndexView initPresenter() {
        return new MainIndexPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_activity_index;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Returning right after finish skips handleIntent, so no controllers are created for a
        // logged-out user.
        if (!UserSession.getInstance(this).isLogin()) {
            Router.getInstance()
                    .createRequest("exampleapp://m.app.example/login_module/select_login_type")
                    .go(this);

            finish();
            return;
        }
        loadingView = (LoadingView) findViewById(R.id.loading_init);

        // The live-anchor banner is set up only when the application holds living info.
        MyLivingInfo livingInfo = MiApplication.getInstance().getLivingInfo();
        if (livingInfo != null) {
            setupLivingTips(livingInfo);
        }

        // Passing the saved state lets handleIntent restore the tab that was active before
        // recreation.
        handleIntent(getIntent(), savedInstanceState);
    }

    @Override
    public void showDialog(String goddessId, String liveId) {
        if (floatingWindow != null) {
            floatingWindow.show2(goddessId, liveId);
        }
    }

    @Override
    public boolean isStateSaved() {
        return getSupportFragmentManager().isStateSaved();
    }

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // A second press within 600 ms closes every activity; any other press only stores its
        // time, so a single press never leaves the screen.
        if (currentTimeMillis - lastBackPressTime < 600) {
            MiApplication.getInstance().finishAllActivities();
        } else {
            lastBackPressTime = currentTimeMillis;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String tab_type = intent.getStringExtra("tab_type");
        String sub_tab_type = intent.getStringExtra("sub_tab_type");
        // With no tab_type in the new intent, the current tab's type is written back so
        // handleIntent re-selects it; if there is no current tab the value stays empty and no
        // switch happens.
        if (TextUtils.isEmpty(tab_type) && tabSwitcher != null) {
            TabType currentTab = tabSwitcher.getCurrentTab();
            String type = currentTab == null ? tab_type : currentTab.getType();
            intent.putExtra("tab_type", type);
            intent.putExtra("sub_tab_type", sub_tab_type);
        }
        handleIntent(intent, null);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (floatingWindow != null) {
            floatingWindow.pausePlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Null checks cover the case where handleIntent has not created the controllers; resetting
        // first lets the queue show its next item again after returning.
        if (homeContentManager != null) {
            homeContentManager.resetShowing();
            homeContentManager.showNext();
        }

        if (floatingWindow != null) {
            floatingWindow.resumePlayer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only tab_type is saved, so after recreation handleIntent reads a null sub_tab_type from
        // this bundle.
        if (tabSwitcher != null) {
            TabType currentTab = tabSwitcher.getCurrentTab();
            if (currentTab != null)
                outState.putString("tab_type", currentTab.getType());
        }
    }

    /**
     * 初始化失败
     */
    @Override
    public void showInitFailedView(String message) {
        // Retry re-runs presenter initialisation, which drives the loading and failed views again.
        loadingView.showFail(message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IndexView) mPresenter).init();
            }
        });
    }

    /**
     * 正在初始化
     */
    @Override
    public void showInitLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();
    }

    /**
     * Binds the banner views, sets the shared message text, takes ownership of the anchor list and
     * starts the display cycle.
     */
    public void setupLivingTips(MyLivingInfo livingInfo) {
        tipsLayout = (LinearLayout) findViewById(R.id.ll_tips);
        avatarView = (ImageView) tipsLayout.findViewById(R.id.avatar);
        nameView = (TextView) tipsLayout.findViewById(R.id.tv_name);

        String msg = livingInfo.getMsg();
        TextView descView = (TextView) tipsLayout.findViewById(R.id.tv_des);
        descView.setText(msg);

        livingList = livingInfo.getAnchor();
        tipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteRequest routeRequest = Router.getInstance()
                        .createRequest("");

                // Uses whichever entry is on screen at the moment of the click; the flag clears
                // activities above an existing instance of the target.
                routeRequest.putString("record_id", String.valueOf(currentLiving.getRecord_id()));
                routeRequest.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                routeRequest.go(mContext);
            }
        });

        showNextLiving();
    }

    @Override
    public void selectTab(int position) {
        // Sets the Message tab badge to the given value.
        tabSwitcher.setTabBadge(TabType.Message, position);
    }

    @Override
    public void showGoddessList(List<HelloGoddessRespBean.DataBean> data) {
        homeContentManager.enqueueHelloGoddess(data);
    }

    @Override
    public void showWonderfulRecommend(List<WonderfulRecommendBean> data) {
        homeContentManager.enqueueWonderfulRecommend(data);
    }

    @Override
    public void showBottomTabSetting(MainIndexBottomTabSettingBean data) {
        tabSwitcher.applySettings(data);
    }

    @Override
    public void showUnreadCount(int count) {
        // Sets the Personal tab badge to the unread count.
        tabSwitcher.setTabBadge(TabType.Personal, count);
    }

    @Override
    public void refreshData() {
        mPresenter.refreshData();
    }


    private void handleIntent(Intent intent, Bundle savedInstanceState) {
        String url = intent.getStringExtra("url");
        String tabType = intent.getStringExtra("tab_type");
        String subTabType = intent.getStringExtra("sub_tab_type");
        // A saved bundle replaces both intent values, even when it lacks them.
        if (savedInstanceState != null) {
            tabType = savedInstanceState.getString("tab_type");
            subTabType = savedInstanceState.getString("sub_tab_type");
        }

        // Any url extra is opened before the controllers are prepared.
        if (!TextUtils.isEmpty(url)) LinkOpener.openLink(this, url);

        if (tabSwitcher == null) tabSwitcher = new MainTabController(this, mPresenter);

        if (coverManager == null) {
            FrameLayout coverStub = (FrameLayout) findViewById(R.id.fl_cover);
            coverManager = new CoverView(this, coverStub, this, mPresenter);
        }

        if (floatingWindow == null) {
            FrameLayout stub = (FrameLayout) findViewById(R.id.fl_floating_window);
            floatingWindow = new FloatingWindowController(this, stub);
        }

        if (homeContentManager == null) {
            homeContentManager = new PopupQueue(this, this, mPresenter);
        }

        // Tab switching happens only for a non-empty type, mapped through
        // TabType.getInstanceByType.
        if (!TextUtils.isEmpty(tabType))
            tabSwitcher.switchTab(TabType.getInstanceByType(tabType), subTabType);

        // Initialisation, the tracking-dependent reminder and the permission request all run again
        // on every call, including each new intent.
        mPresenter.init();

        if (BaseBizAppLike.getInstance().isTracking()) {
            ReminderManager.getInstance().start(this);
        }

        requestAppPermissions();
    }

    @Override
    public void showUpdateAppInfo(UpdateAppInfoRespBean data) {
        homeContentManager.enqueueUpdateApp(data);
    }
}
