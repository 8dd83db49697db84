/*
 * Runs an APK upgrade on its own thread. It resolves the local file for the version and installs a
 * package already there, checking its MD5 when one is given; otherwise it downloads the file.
 * Download exceptions and uncaught throwables are both reported through onDownloadFailed. Stopping
 * sets a static AppUpdater flag rather than interrupting this thread.
 */
package com.yr.update;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class AppUpgradeThread extends Thread implements Thread.UncaughtExceptionHandler {

    private String versionName; // 必须设定
    private String downloadUrl; // 下载url，必须设定
    private Context context;

    private AppUpdater.DownloadListener listener;

    private String md5Code;

    public AppUpgradeThread(Context context, String versionName, String downloadUrl, String md5Code, AppUpdater.DownloadListener listener) {
        super();
        this.context = context;
        this.versionName = versionName;
        this.downloadUrl = downloadUrl;
        this.md5Code = md5Code;
        this.listener = listener;
        // Registering itself as handler lets throwables that are not caught as Exception still
        // reach the listener.
        setUncaughtExceptionHandler(this);

    }

    public void startDownload() {
        // A Thread starts only once, so a second call throws IllegalThreadStateException.
        start();
        Log.d(AppUpgradeThread.class.getSimpleName(), "App startDownload");
    }

    public void stopDownload() {
        // The flag is static, so it is shared by every instance.
        AppUpdater.downloadCancelled = true;
        Log.d(AppUpgradeThread.class.getSimpleName(), "App stopDownload");
    }

    @Override
    public void run() {
        super.run();
        // 下载文件
        File apkFile = AppUpdater.getApkFile(versionName);

        if (apkFile == null) {
            // A null file ends the thread without notifying the listener.
            return;
        }

        //apk本地存在检验
        if (AppUpdater.isApkReadyForPackage(context, versionName)) {
            // An empty MD5 counts as none, so the install skips verification.
            if (md5Code != null && !md5Code.isEmpty()) {
                AppUpdater.installVerified(context, apkFile, md5Code);
            } else {
                AppUpdater.installApkIfExists(context, apkFile);
            }
            return;
        }
        // 进行下载
        try {
            AppUpdater.downloadApk(context, downloadUrl, apkFile, false, listener, versionName);
        } catch (final Exception e) {
            Log.d(AppUpgradeThread.class.getSimpleName(), "AppUpgradeThread run:" + e.getMessage());
            listener.onDownloadFailed();
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.d(AppUpgradeThread.class.getSimpleName(), "AppUpgradeThread uncaughtException:" + e.getMessage());
        listener.onDownloadFailed();
    }
}
