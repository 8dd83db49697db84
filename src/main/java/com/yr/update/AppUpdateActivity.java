/*
 * Shows an update screen built from intent extras (version, download URL, log, force flag, md5,
 * type) and either opens the URL externally or downloads and installs the APK in-app. Clicking the
 * update button installs an APK that is already ready, or else starts an AppUpgradeThread. The
 * thread hands a DownloadManager id to downloadListener, which then polls that download every two
 * seconds on the main thread and swaps the progress row back to the button when it ends. A
 * supplied md5 selects verified install over plain install. A forced update hides the close icon,
 * and the back key is consumed.
 */
package com.yr.update;

import com.yxxinglin.xzid191650.R;
import io.reactivex.Observable;
import io.reactivex.Observer;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.yr.base.mvp.IPresenter;
import com.yr.base.mvp.YRBaseActivity;
import com.yr.tool.CommonUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 版本升级
 */
public class AppUpdateActivity<T extends IPresenter> extends YRBaseActivity<T> implements View.OnClickListener {

    private TextView newVersionView;
    private TextView updateLogView;
    private Button updateButton;
    private ImageView closeButton;
    /**
     * Target file for versionName, resolved in initView and shared by the click path and the
     * completion callback.
     */
    private File apkFile;
    private String versionName;
    private String downloadUrl;
    private String updateLog;
    /**
     * Kept as a string; only the exact value "true" counts as forced.
     */
    private String isForce;
    /**
     * Null means no checksum was supplied; install then skips verification, and the thread is
     * given an empty string instead.
     */
    private String md5Code;
    private ViewGroup progressLayout;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * Last thread started by a click; a new one is created for each download because a Thread can
     * be started only once.
     */
    private AppUpgradeThread downloadThread;
    /**
     * Subscription of the progress poll; null while no poll is running.
     */
    private io.reactivex.disposables.Disposable disposable;
    /**
     * The value "2" makes the button open downloadUrl externally instead of downloading.
     */
    private String updateType;

    /**
     * Stops the poll and clears the field, so a second call, including the one in onDestroy, does
     * nothing.
     */
    private void disposeDownload() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Shared by this screen and the download thread: onDownloadStarted is the entry point, and the
     * poll it creates calls the other three methods of this same object, which post their UI work
     * through runOnUiThread so they behave the same from any thread.
     */
    private AppUpdater.DownloadListener downloadListener = new AppUpdater.DownloadListener() {
        @Override
        public void onDownloadStarted(long downloadId) {
            // Cancels any poll left from an earlier download, so only one poll reports into the
            // progress bar.
            disposeDownload();
            // 使用轮询方式获取实时下载进度
            Observable.interval(2, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(io.reactivex.disposables.Disposable d) {
                            // Stored here, before the first tick, so onNext and disposeDownload
                            // can see the subscription.
                            disposable = d;
                        }

                        @Override
                        public void onNext(Long l) {
                            // Skips a tick that was already queued when the poll was disposed.
                            if (!disposable.isDisposed()) {
                                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                                Cursor cursor = null;
                                try {
                                    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                    cursor = downloadManager.query(query);
                                    // If the query returns no row for this id, nothing changes on
                                    // this tick.
                                    if (cursor != null && cursor.moveToFirst()) {
                                        int status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                                        // A failed status ends the poll at once, before any byte
                                        // counts are read.
                                        if (status == DownloadManager.STATUS_FAILED) {
                                            onDownloadFailed();
                                            disposeDownload();
                                            return;
                                        }
                                        // 获取当前下载的字节数和总字节数
                                        long downloadedBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                        long totalBytes = cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                        // A successful status forces 100; otherwise the percent is
                                        // downloaded*100/total in integer math, and 0 while the
                                        // total is not yet positive. Example: 5,000,000 of
                                        // 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25.
                                        // Multiplying in long before dividing keeps small
                                        // fractions from truncating to 0.
                                        int progress = status == DownloadManager.STATUS_SUCCESSFUL ? 100
                                                : (totalBytes > 0 ? (int) (downloadedBytes * 100 / totalBytes) : 0);
                                        onProgress(progress);
                                        // Completion is judged by the computed percent, so either
                                        // a successful status or a full byte count ends the poll
                                        // and triggers install.
                                        if (progress == 100) {
                                            onDownloadCompleted();
                                            disposeDownload();
                                        }
                                    }
                                } finally {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any error signalled by the interval stream shows the failure UI and
                            // stops polling.
                            onDownloadFailed();
                            disposeDownload();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        @Override
        public void onProgress(final int progress) {
            runOnUiThread(() -> {
                progressText.setText("正在下载\t" + progress + "%");
                progressBar.setProgress(progress);
            });
        }

        @Override
        public void onDownloadCompleted() {
            // Hides the progress row and relabels the button, so a later click reaches the
            // ready-APK install branch of onClick.
            runOnUiThread(() -> {
                progressBar.setProgress(100);
                progressLayout.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                updateButton.setText("立即安装");
                if (md5Code != null) {
                    AppUpdater.installVerified(mContext, apkFile, md5Code);
                } else {
                    AppUpdater.installApkIfExists(mContext, apkFile);
                }
            });
        }

        @Override
        public void onDownloadFailed() {
            runOnUiThread(() -> {
                // The button comes back with failure text; clicking it again starts a fresh
                // download when the APK is not ready.
                progressLayout.setVisibility(View.GONE);
                updateButton.setVisibility(View.VISIBLE);
                updateButton.setText("下载失败");
            });
        }
    };

    /**
     * Must run after the extras are read, since it uses isForce, versionName and updateLog; it
     * also resolves apkFile and shows the install label at once when the APK for this version is
     * already ready.
     */
    private void initView() {
        closeButton = findViewById(R.id.iv_close);
        newVersionView = findViewById(R.id.tv_new_version);
        updateLogView = findViewById(R.id.tv_update_log);
        updateButton = findViewById(R.id.btn_update);
        progressLayout = findViewById(R.id.ll_progress);
        progressBar = findViewById(R.id.pb_progress);
        progressText = findViewById(R.id.tv_progress);

        // 是否强制升级
        if ("true".equals(isForce)) {
            // With no close icon and the back key consumed, a forced update leaves no way to close
            // this screen.
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setOnClickListener(this);
        }

        newVersionView.setText(versionName);
        updateLogView.setText(updateLog);

        updateButton.setOnClickListener(this);

        apkFile = AppUpdater.getApkFile(versionName);
        if (AppUpdater.isApkReadyForPackage(AppUpdateActivity.this, versionName)) {
            updateButton.setText("立即安装");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.update_app_activity_force_update;
    }

    @Override
    protected T initPresenter() {
        // No presenter is used; this screen calls AppUpdater directly.
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        versionName = intent.getStringExtra("version_name");
        downloadUrl = intent.getStringExtra("down_load_url");
        updateLog = intent.getStringExtra("update_log");
        isForce = intent.getStringExtra("is_force");
        md5Code = intent.getStringExtra("md5_code");
        updateType = intent.getStringExtra("type");

        if (savedInstanceState != null) {
            versionName = savedInstanceState.getString("version_name");
            downloadUrl = savedInstanceState.getString("down_load_url");
            updateLog = savedInstanceState.getString("update_log");
            isForce = savedInstanceState.getString("is_force");
            md5Code = savedInstanceState.getString("md5_code");
        }

        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update) {
            // Type "2" hands downloadUrl to CommonUtils.openUrl and skips the local download path
            // entirely.
            if (updateType.equals("2")) {
                CommonUtils.openUrl(mContext, downloadUrl);
            } else {
                // An APK already ready for this version is installed without downloading again.
                if (AppUpdater.isApkReadyForPackage(AppUpdateActivity.this, versionName)) {
                    if (md5Code != null) {
                        AppUpdater.installVerified(mContext, apkFile, md5Code);
                    } else {
                        AppUpdater.installApkIfExists(mContext, apkFile);
                    }
                } else {
                    // Checked before any UI change, so an offline click keeps the button visible
                    // and creates no thread.
                    if (!isNetworkAvailable(getApplicationContext())) {
                        Toast.makeText(AppUpdateActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (downloadThread != null) {
                        // stopDownload only raises AppUpdater.downloadCancelled; the earlier
                        // thread is not joined before being replaced.
                        downloadThread.stopDownload();
                    }
                    // A null md5 becomes an empty string, which the thread treats as no checksum.
                    if (md5Code == null) {
                        downloadThread = new AppUpgradeThread(AppUpdateActivity.this, versionName, downloadUrl, "", downloadListener);
                    } else {
                        downloadThread = new AppUpgradeThread(AppUpdateActivity.this, versionName, downloadUrl, md5Code, downloadListener);
                    }
                    downloadThread.startDownload();
                    // The progress row appears at 0% straight away; later percentages come from
                    // the poll begun in onDownloadStarted.
                    updateButton.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    progressText.setText("正在下载\t0%");
                    progressBar.setProgress(0);
                }
            }
        } else if (v.getId() == R.id.iv_close) {
            if (downloadThread != null) {
                // Raises the cancel flag before finishing, since the thread object is dropped with
                // the activity.
                downloadThread.stopDownload();
            }
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here keeps the poll from touching views of a destroyed activity.
        disposeDownload();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        int key = 4;
        if (keyCode == key) {
            // Returning true consumes the event, so the default handling never runs for it; every
            // other key takes the normal path.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Stores the same five values, under the same keys, that initEventAndData restores.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("version_name", versionName);
        savedInstanceState.putString("down_load_url", downloadUrl);
        savedInstanceState.putString("update_log", updateLog);
        savedInstanceState.putString("is_force", isForce);
        savedInstanceState.putString("md5_code", md5Code);
    }


    /**
     * 判断网络连接状态
     *
     * @param context
     * @return 连接则返回true,否则返回false
     */
    public static boolean isNetworkAvailable(Context context) {
        // Available means an active network that reports isConnected; a null ConnectivityManager
        // or no active network gives false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            try {
                NetworkInfo networkinfo = manager.getActiveNetworkInfo();
                if (networkinfo != null && networkinfo.isConnected()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the query throws, the network is treated as available, so the download is
                // still attempted.
                return true;
            }
        }

        return false;
    }

}
