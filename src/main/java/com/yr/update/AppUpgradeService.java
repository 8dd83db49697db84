/*
 * Runs an APK download as a started service, shows its progress in a notification, and installs
 * the file when it finishes. On Android O and later it creates a notification channel and goes
 * foreground both on create and on every start. onStartCommand reads the URL and version, installs
 * at once if the APK is already ready, ignores a start while a thread is still downloading, and
 * otherwise builds a RemoteViews notification and starts an AppUpgradeThread. That thread reports
 * through downloadListener, which updates the notification directly for progress and posts results
 * to handler, where both success and failure stop the service.
 */
package com.yr.update;

import com.yxxinglin.xzid191650.R;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.yr.tool.ChannelUtils;

import java.io.File;
import java.util.List;

public class AppUpgradeService extends Service {

    /**
     * Assigned in onStartCommand before the thread starts, since onProgress calls notify on it.
     */
    private NotificationManager notificationManager = null;

    /**
     * Built in onCreate on O and later, otherwise lazily in onStartCommand; its contentView is
     * replaced on each start.
     */
    private Notification notification = null;

    /**
     * Kept so the success branch can reattach the same click target.
     */
    private PendingIntent contentPendingIntent = null;

    private File apkFile = null;

    /**
     * The service itself, set on each start; used for toasts and installs from the handler.
     */
    private Context appContext = null;

    /**
     * From the latest start intent; handler and listener check readiness against it.
     */
    private String versionName = null;

    /**
     * Non-null while a download runs; cleared on success or failure so a later start can launch
     * another.
     */
    private AppUpgradeThread downloadThread = null;

    /**
     * 提示消息
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {

                    // Hides the bar, adds sound and shows the finished text, then posts that state
                    // under the progress id.
                    notification.contentView.setViewVisibility(R.id.progress, View.GONE);
                    notification.defaults = Notification.DEFAULT_SOUND;
                    //更新Notification
                    notification.contentIntent = contentPendingIntent;
                    notification.contentView.setTextViewText(R.id.tvProgress, "下载完成");
                    notificationManager.notify(111, notification);

                    // The entry is removed right after the final notify, so the finished state is
                    // shown only briefly.
                    notificationManager.cancel(111);

                    downloadThread = null;

                    Log.d("AppInstall", "DOWNLOAD_SUCCESS----->");

                    stopSelf();//停止服务
                    // Install here happens only when the app is not in the foreground and the APK
                    // for versionName is ready.
                    if (!isAppForeground(appContext) && AppUpdater.isApkReadyForPackage(appContext, versionName)) {
                        AppUpdater.installApkIfExists(appContext, apkFile);
                    }

                    break;
                }
                case -1: {
                    // 下载失败
                    Toast.makeText(appContext, "下载失败,请重试...", Toast.LENGTH_SHORT).show();
                    notificationManager.cancel(111);

                    downloadThread = null;

                    // Sets the same shared flag that stopDownload raises, marking this download
                    // cancelled.
                    AppUpdater.downloadCancelled = true;
                    stopSelf();//停止服务

                    break;
                }
            }
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
        // On O and later a notification needs a channel; creating the same id again in
        // onStartCommand just updates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "huohua_channel_01";
            String CHANNEL_ONE_NAME = "Channel human readable title";
            NotificationChannel notificationChannel = null;
            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);

            notification = new Notification.Builder(this, CHANNEL_ONE_ID)
                    .setTicker("正在下载")
                    .setSmallIcon(R.mipmap.logo)
                    .build();

            startForeground(1, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flages, int startId) {
        // Repeats the channel and foreground setup on each start, replacing the notification
        // object built in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "huohua_channel_01";
            String CHANNEL_ONE_NAME = "Channel human readable title";
            NotificationChannel notificationChannel = null;
            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);

            notification = new Notification.Builder(this, CHANNEL_ONE_ID)
                    .setTicker("正在下载")
                    .setSmallIcon(R.mipmap.logo)
                    .build();

            startForeground(1, notification);
        }
        appContext = this;

        // A null intent carries no URL, so the service stops without downloading.
        if (intent == null) {
            stopSelf();//停止服务
            return super.onStartCommand(intent, flages, startId);
        }

        String downloadUrl = intent.getStringExtra("mDownloadUrl");
        versionName = intent.getStringExtra("versionName");

        apkFile = AppUpdater.getApkFile(versionName);

        //apk本地存在检验
        if (AppUpdater.isApkReadyForPackage(getApplicationContext(), versionName)) {
            AppUpdater.installApkIfExists(appContext, apkFile);
            stopSelf();//停止服务
            return super.onStartCommand(intent, flages, startId);
        }

        /** 限制下载 */
        if (downloadThread != null && !AppUpdater.isApkDownloaded(versionName)) {
            return START_REDELIVER_INTENT;
        }

        notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        // 创建一个Notification
        if (notification == null) {
            notification = new Notification.Builder(this)
                    .setTicker("正在下载")
                    .setSmallIcon(R.mipmap.logo)
                    .build();
        }


        Intent pendingIntent = new Intent();
        pendingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent.setClass(getApplicationContext(), AppUpgradeService.class);
        contentPendingIntent = PendingIntent.getActivity(this, R.string.app_name, pendingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        //更新Notification
        notification.contentIntent = contentPendingIntent;

        // Ongoing and no-clear flags keep the progress entry from being dismissed during the
        // download.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        // 初始化notification中progressBar
        notification.contentView = new RemoteViews(getPackageName(), R.layout.update_app_layout_notification_download);

        // A maximum of 100 matches the percent values passed to onProgress.
        notification.contentView.setProgressBar(R.id.progress, 100, 0, false);
        notification.contentView.setTextViewText(R.id.tvProgress, "0%");
        // 初始化notification中TextView（来自R.layout.update_app_layout_notification_download）
        notification.contentView.setTextViewText(R.id.tv_app_name, ChannelUtils.getAppName(appContext) + ".apk");
        notification.icon = R.mipmap.logo;

        // 启动下载线程
        downloadThread = new AppUpgradeThread(appContext, versionName, downloadUrl, "", downloadListener);
        downloadThread.startDownload();

        // Redelivery makes the system restart the service with this same intent if its process is
        // killed.
        return START_REDELIVER_INTENT;
    }

    /**
     * 下载进度Listener
     */
    private AppUpdater.DownloadListener downloadListener = new AppUpdater.DownloadListener() {
        @Override
        public void onProgress(int progress) {
            notification.contentView.setProgressBar(R.id.progress, 100, progress, false);
            notification.contentView.setTextViewText(R.id.tvProgress, progress + "%");

            notificationManager.notify(111, notification);
        }

        @Override
        public void onDownloadCompleted() {
            // Completion is confirmed by checking the file again; an APK that is not ready goes to
            // the failure path.
            if (AppUpdater.isApkReadyForPackage(getApplicationContext(), versionName)) {
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                onDownloadFailed();
            }
        }

        // 单次下载失败
        @Override
        public void onDownloadFailed() {
            Message msg = handler.obtainMessage();
            msg.what = -1;
            handler.sendMessage(msg);
        }


        @Override
        public void onDownloadStarted(long downloadId) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 监测应用是否在前台
     *
     * @param context
     * @return
     */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        List<android.app.ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        if (l == null) {
            return false;
        }
        for (android.app.ActivityManager.RunningAppProcessInfo ra : l) {
            if (ra.processName.equals(packageName) && ra.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
