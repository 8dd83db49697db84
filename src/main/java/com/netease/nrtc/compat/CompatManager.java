/*
 * Keeps one process-wide device-compatibility configuration store, built by init and torn down by
 * release, from which engine code reads keyed values. init collects device info, derives device
 * tags, and registers sources in turn: an override source, an optional local file, an optional
 * official URL with a device query string, then a builtin loader. Later calls can add a remote URL
 * or local file, set a profile or change the override mode, and each does nothing while no
 * instance exists. The typed getters fall back to the caller's default when there is no instance,
 * the key is disabled, the value is missing or the lookup throws.
 */
package com.netease.nrtc.compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.nrtc.compat.source.BuiltinLoader;
import com.netease.nrtc.compat.source.ConfigLoader;
import com.netease.nrtc.compat.source.OverrideSource;
import com.netease.nrtc.compat.source.SourceType;
import com.netease.nrtc.compat.store.ConfigStore;
import com.netease.nrtc.compat.tag.TagStore;
import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.engine.rawapi.AudioProfiles;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.yunxin.base.http.URIUtils;
import com.netease.yunxin.base.trace.Trace;
import com.netease.yunxin.base.utils.StringUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class CompatManager {
    /**
     * One tag store shared by the local, custom and official source types built in the static
     * block; init replaces its tags from the current device on every call.
     */
    private static final TagStore tagStore = new TagStore(CompatConfig.TAGS);
    private static final SourceType overwriteSource;
    private static final SourceType localSource;
    private static final SourceType customSource;
    private static final SourceType officialSource;
    private static final SourceType sdkSource;

    /**
     * Singleton set by init and cleared by release; each static accessor checks it for null and
     * returns nothing or a default while it is absent.
     */
    private static CompatManager instance = null;

    private final DeviceInfo deviceInfo;
    private final ConfigStore store = new ConfigStore();


    /**
     * Private, so instances come only from init, which captures DeviceInfo once per init call.
     */
    private CompatManager(Context ctx) {
        this.deviceInfo = DeviceInfo.create(ctx);
    }

    public static synchronized void registerRemoteUrl(Context ctx, String url) {
        // Ignored when url is empty or lacks an http prefix, and also when init has not run; the
        // loader gets the same cache directory and 86400000L argument as the official URL, but the
        // custom source type.
        if (TextUtils.isEmpty(url) || (!url.startsWith("http") && !url.startsWith("https"))) {
            return;
        }

        // register remote url compat
        if (instance != null) {
            instance.getStore().register(ConfigLoader.fromUrl(url, getConfigDir(ctx), 86400000L, customSource));
        }
    }

    // Device tags, from single properties to their combinations
    private static List<String> buildTags(DeviceInfo info) {
        // Tags run from single properties to '#'-joined combinations; with manufacturer M, board
        // B, model D, os O and no uvcId the list has 11 entries: common, M, D, B, O, M#D, M#B,
        // B#D, M#B#D, M#B#O, M#B#D#O. A non-empty uvcId U adds U after B and M#B#D#U before the
        // last entry, giving 13.
        List<String> out = new LinkedList<>();
        String uvcId = info.getUvcId();

        out.add("common");
        out.add(info.getManufacturer());
        out.add(info.getModel());
        out.add(info.getBoard());

        if (!StringUtils.isEmpty(uvcId)) {
            out.add(uvcId);
        }

        out.add(info.getOs());
        out.add(info.getManufacturer() + "#" + info.getModel());
        out.add(info.getManufacturer() + "#" + info.getBoard());
        out.add(info.getBoard() + "#" + info.getModel());
        out.add(info.getManufacturer() + "#" + info.getBoard() + "#" + info.getModel());
        out.add(info.getManufacturer() + "#" + info.getBoard() + "#" + info.getOs());
        if (!StringUtils.isEmpty(uvcId)) {
            out.add(info.getManufacturer() + "#" + info.getBoard() + "#" + info.getModel() + "#" + info.getUvcId());
        }

        out.add(info.getManufacturer() + "#" + info.getBoard() + "#" + info.getModel() + "#" + info.getOs());
        return out;
    }

    private ConfigStore getStore() {
        return store;
    }

    /**
     * Not synchronized; returns null before init or after release.
     */
    public static DeviceInfo getDeviceInfo() {
        return instance != null ? instance.deviceInfo : null;
    }

    public static synchronized <T> T getObject(CompatConfig.ConfigKey key) {
        return instance != null && !key.disabled ? instance.getStore().get(key.name) : null;
    }

    /**
     * Only a missing instance yields null here; key.disabled is not consulted, unlike getObject
     * and hasKey.
     */
    public static synchronized <T> List<T> getList(CompatConfig.ConfigKey key) {
        return instance != null ? instance.getStore().getList(key.name) : null;
    }

    /**
     * Returns the path of nrtc.cfg under the external nrtc_config directory only when that
     * directory is available and the path is an existing regular file; otherwise null, and init
     * then registers no local file source.
     */
    private static String findConfigFile(Context ctx) {
        File rootPath = ctx.getExternalFilesDir("nrtc_config");
        if (rootPath != null) {
            File configFile = new File(rootPath, "nrtc.cfg");
            if (configFile.exists() && configFile.isFile()) {
                return configFile.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Falls back to the internal cache directory when external storage is unavailable, so URL
     * loaders still receive a directory path.
     */
    private static String getConfigDir(Context context) {
        File externalFilesDir = context.getExternalFilesDir("nrtc_config");
        if (externalFilesDir == null) {
            externalFilesDir = context.getCacheDir();
        }
        return externalFilesDir.getAbsolutePath();
    }

    /**
     * Releases the store's resources before dropping the singleton; a second call finds no
     * instance and does nothing.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.getStore().release();
            instance = null;
        }
    }

    public static synchronized void init(Context ctx, String officialUrl) {
        // Any previous instance is released first, so re-initialising replaces every registered
        // source instead of adding to the old set.
        release();
        long timeStart = SystemClock.elapsedRealtime();
        instance = new CompatManager(ctx);
        ConfigStore store = instance.getStore();
        DeviceInfo deviceInfo = instance.deviceInfo;
        Trace.i("Compat", "Compat device info -> " + deviceInfo.toString());
        // Tags are set before any source is registered; the local, custom and official source
        // types read this shared tag store.
        tagStore.setTags(buildTags(deviceInfo));
        // Registration order is override, local file, official URL, builtin; the file and URL
        // steps are skipped when no config file is found or officialUrl is empty.
        store.register(new OverrideSource(overwriteSource));

        String file = findConfigFile(ctx);
        if (!StringUtils.isEmpty(file)) {
            Trace.i("Compat", "register file compat from " + file);
            store.register(ConfigLoader.fromFile(file, localSource));
        }

        if (!StringUtils.isEmpty(officialUrl)) {
            Trace.i("Compat", "register official compat");
            store.register(ConfigLoader.fromUrl(officialUrl + "?" + buildQueryString(deviceInfo, ctx), getConfigDir(ctx), 86400000L, officialSource));
        }
        Trace.i("Compat", "register builtin compat");
        store.register(new BuiltinLoader(sdkSource));
        long timeEnd = SystemClock.elapsedRealtime();
        Trace.i("Compat", "compat initialized used " + (timeEnd - timeStart) + " ms");
    }

    /**
     * Always starts with clientType, sdkVersion and os, then adds manufacturer, board, model,
     * uvcId and appKey only when non-empty, e.g. clientType=1&sdkVersion=V&os=O&model=D when the
     * other device fields are empty and no app key is found; the whole string is then
     * query-encoded as UTF-8.
     */
    private static String buildQueryString(DeviceInfo deviceInfo, Context ctx) {
        StringBuilder builder = new StringBuilder();
        builder.append("clientType=").append("1").append("&sdkVersion=").append(IRtcEngine.versionName()).append("&os=").append(deviceInfo.getOs());
        if (StringUtils.isNotEmpty(deviceInfo.getManufacturer())) {
            builder.append("&manufacturer=").append(deviceInfo.getManufacturer());
        }
        if (StringUtils.isNotEmpty(deviceInfo.getBoard())) {
            builder.append("&board=").append(deviceInfo.getBoard());
        }
        if (StringUtils.isNotEmpty(deviceInfo.getModel())) {
            builder.append("&model=").append(deviceInfo.getModel());
        }
        if (StringUtils.isNotEmpty(deviceInfo.getUvcId())) {
            builder.append("&uvcId=").append(deviceInfo.getUvcId());
        }

        String appKey;
        // The engine's configured app key is used when set; the manifest meta-data is read only
        // when it is empty.
        if (StringUtils.isNotEmpty(EngineConfig.appKey)) {
            appKey = EngineConfig.appKey;
        } else {
            appKey = readAppKey(ctx);
        }

        if (StringUtils.isNotEmpty(appKey)) {
            builder.append("&appKey=").append(appKey);
        }
        // deviceType 6 appends clientSubType=TV and 256 appends clientSubType=Watch; any other
        // value appends nothing.
        switch (EngineConfig.deviceType) {
            case 6:
                builder.append("&clientSubType=TV");
                break;
            case 256:
                builder.append("&clientSubType=Watch");
                break;
            default:
                break;
        }
        Trace.d("Compat", "query string->" + builder.toString());

        String queryString = null;
        // If encoding throws, the message is logged and null is returned in place of the query
        // string.
        try {
            queryString = URIUtils.encodeQuery(builder.toString(), "UTF-8");
        }catch (Exception e){
            Trace.e("Compat", e.getMessage());
        }

        return queryString;
    }

    /**
     * Reads the com.netease.nim.appKey entry from the application's manifest meta-data; any
     * Throwable is printed and yields null.
     */
    private static String readAppKey(Context ctx) {
        try {
            PackageManager packageManager = ctx.getPackageManager();
            String packageName = ctx.getPackageName();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                return applicationInfo.metaData.getString("com.netease.nim.appKey");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Does nothing before init. Records the gray-release flag on the store, then applies
     * PROFILE_MODE_0 for rtcMode 0 or PROFILE_MODE_1 for rtcMode 1; any other mode applies no
     * profile.
     */
    public static synchronized void setProfile(boolean grayReleased, int rtcMode) {
        if (instance != null) {
            ConfigStore store = instance.getStore();
            Trace.i("Compat", "load grayReleased:" + grayReleased + ", audioProfile:" + AudioProfiles.describe(EngineConfig.audioProfile));
            store.setGrayReleased(grayReleased);
            switch (rtcMode) {
                case 0:
                    store.applyProfile(CompatConfig.PROFILE_MODE_0);
                    break;
                case 1:
                    store.applyProfile(CompatConfig.PROFILE_MODE_1);
                default:
                    break;
            }
        }
    }

    /**
     * Adds a file source with the local source type; empty paths and calls made before init are
     * ignored.
     */
    public static synchronized void registerLocalFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        if (instance != null) {
            instance.getStore().register(ConfigLoader.fromFile(filePath, localSource));
        }
    }

    /**
     * Not synchronized; returns without effect when there is no instance or the store reports no
     * override source, otherwise forwards mode to the override source that init registered.
     */
    public static void setBuiltinMode(int mode) {
        if (instance == null) {
            return;
        }

        OverrideSource source = instance.getStore().getOverrideSource();
        if (source == null) {
            return;
        }

        source.setMode(mode);
    }

    /**
     * True only with a live instance, a key whose disabled flag is off, and a store entry under
     * key.name.
     */
    public static synchronized boolean hasKey(CompatConfig.ConfigKey key) {
        return instance != null && !key.disabled && instance.getStore().contains(key.name);
    }

    public static synchronized String getString(CompatConfig.ConfigKey key, String defVal) {
        return getValueOrDefault(key, defVal);
    }

    public static synchronized boolean getBoolean(CompatConfig.ConfigKey key, boolean defVal) {
        return getValueOrDefault(key, defVal);
    }

    public static synchronized int getInt(CompatConfig.ConfigKey key, int defVal) {
        return getValueOrDefault(key, defVal);
    }

    public static synchronized float getFloat(CompatConfig.ConfigKey key, float defVal) {
        return getValueOrDefault(key, defVal);
    }

    /**
     * Returns defVal when there is no instance, the key is disabled, the stored value is null, or
     * the store lookup throws; getString, getBoolean, getInt and getFloat all route through here.
     */
    public static synchronized <T> T getValueOrDefault(CompatConfig.ConfigKey key, T defVal) {
        if (instance != null) {
            try {
                if (!key.disabled) {
                    T value = instance.getStore().get(key.name);
                    return value != null ? value : defVal;
                }
            } catch (Exception e) {
            }
        }

        return defVal;
    }

    static {
        // Each source type gets a name and a distinct number from 0 to 4; local, custom and
        // official are bound to the shared tag store, while overwrite and sdk get null.
        overwriteSource = new SourceType("overwrite", 0, null);
        localSource = new SourceType("local", 1, tagStore);
        customSource = new SourceType("custom", 2, tagStore);
        officialSource = new SourceType("official", 3, tagStore);
        sdkSource = new SourceType("sdk", 4, null);
    }
}
