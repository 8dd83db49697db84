/*
 * Holds application-wide business settings in a singleton. init stores the application context,
 * publishes the instance and registers for EventBus logout events. loadModules picks the server
 * endpoints from the module configs, then sets up logging and the network client. initNetwork
 * reads apiKey, debug and the session at call time, so values set later take effect only if
 * initNetwork runs again. App init data is created lazily, and a logout clears the stored
 * preferences.
 */
package com.yr.base;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.yr.base.helper.PrefsHelper;
import com.yr.base.helper.SoundHelper;
import com.yr.base.environment.ModuleConfig;
import com.yr.base.environment.ModuleSelectStorage;
import com.yr.network.NetworkManager;
import com.yr.network.RequestConfig;
import com.yr.tool.ChannelUtils;
import com.yr.tool.LogUtil;
import com.yr.user.UserSession;
import com.yr.user.event.LoginOutEvent;
import com.yr.usermanager.model.AppInitDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * className : BaseBizAppLike
 * description : 业务组件应用入口
 */

public class BaseBizAppLike {

    private Context appContext;
    /**
     * Set by init rather than by the constructor, so getInstance throws until init has run; a
     * later init on another object replaces it.
     */
    private static BaseBizAppLike instance;

    private String umengChannel;
    private String apiKey;
    private String umengAppKey;
    private String serverApi;
    private String serverNewApi;
    private String serverStatistics;
    private String serverH5;
    private boolean debug;
    private boolean crashReportEnabled = false;
    private boolean tracking = false;
    private boolean pushEnabled;
    private boolean initialized;

    /**
     * Stays null until set, or until getAppInitData creates an empty bean.
     */
    private AppInitDataBean appInitData;

    /**
     * Grows with each loadModules call; the first entry ever added remains the default
     * environment.
     */
    private List<ModuleConfig> modules = new ArrayList<>();

    /**
     * 初始化日志工具
     */
    private void initLogger() {
        LogUtil.init(appContext, debug);
    }

    public static BaseBizAppLike getInstance() {
        if (instance == null) {
            throw new RuntimeException("BaseBizAppLike should init first.");
        }
        return instance;
    }

    /**
     * Runs on the main thread for each LoginOutEvent posted after init has registered this object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginOutEvent(LoginOutEvent loginOutEvent) {
        PrefsHelper.clear(appContext);
    }

    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so this long-lived
        // singleton does not hold a shorter-lived context.
        this.appContext = context.getApplicationContext();
        instance = this;
        EventBus.getDefault().register(this);
        SoundHelper.init(appContext);
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getServerH5() {
        return serverH5;
    }

    public String getUmengChannel() {
        return umengChannel;
    }

    public String getServerH52() {
        return serverH5;
    }

    /**
     * The turntable/reward page URL, which MainIndexPresenter stores through setUmengChannel.
     */
    public String getRewardUrl() {
        return umengChannel;
    }

    public AppInitDataBean getAppConfig() {
        return getAppInitData();
    }

    public List<ModuleConfig> getModules() {
        return modules;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void initNetwork() {
        // The token and language are read now, so calling this again after login or a language
        // change passes fresh values to NetworkManager.init.
        String accessToken = UserSession.getInstance(appContext).getAccessToken();
        String language = UserSession.getInstance(appContext).getLanguage();
        String channel = ChannelUtils.getChannel(appContext);

        RequestConfig.Builder builder = new RequestConfig.Builder(appContext);
        builder.setConnectTimeout(30, TimeUnit.SECONDS);
        builder.setReadTimeout(30, TimeUnit.SECONDS);
        builder.setLoggable(debug);
        builder.setSign(apiKey);
        builder.setBaseUrl(serverApi);
        builder.setDeviceId(serverNewApi);
        builder.setAppVersion(serverStatistics);
        builder.setAccessKey(accessToken);
        builder.setLanguage(language);
        builder.setChannel(channel);
        NetworkManager.init(builder.build());
    }


    public boolean isInitialized() {
        return initialized;
    }

    public boolean isTracking() {
        return tracking;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isCrashReportEnabled() {
        return crashReportEnabled;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setUmengChannel(String umengChannel) {
        this.umengChannel = umengChannel;
    }

    public void setUmengAppKey(String umengAppKey) {
        this.umengAppKey = umengAppKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setCrashReportEnabled(boolean crashReportEnabled) {
        this.crashReportEnabled = crashReportEnabled;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }


    /**
     * At least one config must exist after adding, or modules.get(0) throws. For example, with
     * configs [release, test] and a stored name of "test", the test endpoints are used; with no
     * stored name or an unknown one, the release endpoints stay.
     */
    public void loadModules(List<ModuleConfig> moduleConfigList) {
        modules.addAll(moduleConfigList);

        // 默认取第一条作为环境
        serverApi = modules.get(0).getServerApi();
        serverStatistics = modules.get(0).getServerStatistics();
        serverH5 = modules.get(0).getServerH5();
        serverNewApi=modules.get(0).getServerNewApi();
        // 用户若切换，取上次的存储值
        String selectFlavor = ModuleSelectStorage.getSelectedModuleName(appContext);

        // Scans every loaded module, including ones from earlier calls; break makes the first
        // match win.
        for (ModuleConfig config : modules) {
            if (TextUtils.equals(selectFlavor, config.getModuleName())) {
                serverApi = config.getServerApi();
                serverStatistics = config.getServerStatistics();
                serverH5 = config.getServerH5();
                serverNewApi = config.getServerNewApi();
                break;
            }
        }

        // Runs after the endpoints are settled, because initNetwork reads serverApi and the other
        // server fields.
        initLogger();
        initNetwork();
    }

    public void initUmeng(String channel) {
        // Uses the key from setUmengAppKey; the final null means no push secret is passed.
        UMConfigure.init(appContext, umengAppKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Never returns null; after setAppInitData(null), the next call creates a fresh empty bean.
     */
    public AppInitDataBean getAppInitData() {
        if (appInitData == null) {
            appInitData = new AppInitDataBean();
        }
        return appInitData;
    }

    public void setAppInitData(AppInitDataBean initData) {
        this.appInitData = initData;
    }

}
