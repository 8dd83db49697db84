/*
 * Application entry point. onCreate first reads the manifest meta-data, then sets up the business
 * base with its module list from assets, then the router, message centre, Agora manager and logout
 * receiver. Last, it registers on the EventBus, where it keeps the most recent MyLivingInfo for
 * getLivingInfo. The static instance is set before any of this, so code running during setup can
 * already reach it.
 */
package com.yr;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yr.agora.AgoraManager;
import com.yr.base.BaseBizAppLike;
import com.yr.base.helper.PrefsHelper;
import com.yr.base.environment.ModuleConfig;
import com.yr.base.mvp.ActivityStack;
import com.yr.messagecenter.MessageCenterAppLike;
import com.yr.messagecenter.event.MyLivingInfo;
import com.yr.privatemodule.LogoutReceiver;
import com.yr.router.Router;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The app's Application: sets going the modules' entry objects in the order they need, and keeps
 * the last living-anchors notice for MainActivity.
 */
public class MiApplication extends Application {

    /** The server environments that ship with the app; the environment switch picks one by name. */
    private static final String ENVIRONMENTS = "environments.json";

    /**
     * Null until onCreate runs; there is one per process.
     */
    private static MiApplication instance;

    /**
     * Written only by onLivingInfo on the main thread; each new event replaces the previous one.
     */
    private MyLivingInfo livingInfo;

    public static MiApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so objects initialised below that call getInstance do not get
        // null.
        instance = this;
        Bundle metaData = readMetaData();

        // BaseBizAppLike first: every screen and the error handler read its instance.
        BaseBizAppLike bizAppLike = new BaseBizAppLike();
        bizAppLike.init(this);
        // The debug flag comes from saved preferences, so a switch made earlier survives a
        // restart.
        bizAppLike.setDebug(PrefsHelper.isDebugMode(this));
        bizAppLike.setApiKey(getPackageName());
        // Bundle.getString returns null when the manifest has no such key, so the keys are passed
        // on as null rather than failing here.
        bizAppLike.setUmengAppKey(metaData.getString("UMENG_APPKEY"));
        // If the asset cannot be read, readModules throws IllegalStateException and app start
        // stops here.
        bizAppLike.loadModules(readModules());

        Router.init(this);
        new MessageCenterAppLike().onCreate(this);
        AgoraManager agoraManager = new AgoraManager();
        agoraManager.init(this);
        agoraManager.setAppId(metaData.getString("AGORA_APP_ID"));
        new LogoutReceiver().register2(this);
        // Registered last; a non-sticky MyLivingInfo posted before this line is not received.
        EventBus.getDefault().register(this);
    }

    private Bundle readMetaData() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // ApplicationInfo.metaData is null when the manifest declares no meta-data, so an
            // empty Bundle is used and the getString calls return null instead of throwing.
            return info.metaData != null ? info.metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    private List<ModuleConfig> readModules() {
        // try-with-resources closes the asset stream on success and on failure; UTF-8 is fixed, so
        // the device default charset does not matter.
        try (Reader reader = new InputStreamReader(getAssets().open(ENVIRONMENTS), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<List<ModuleConfig>>() {
            }.getType());
        } catch (IOException e) {
            // Any read or open failure is turned into an unchecked exception, because onCreate
            // cannot throw IOException.
            throw new IllegalStateException("missing assets/" + ENVIRONMENTS, e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLivingInfo(MyLivingInfo info) {
        livingInfo = info;
    }

    public MyLivingInfo getLivingInfo() {
        // Returns null until the first MyLivingInfo event arrives after registration.
        return livingInfo;
    }

    public void finishAllActivities() {
        ActivityStack.finishAll();
    }
}
