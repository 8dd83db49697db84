/*
 * Downloads an update APK, checks it and starts the system installer. downloadApk either copies
 * the file itself through OkHttp, reporting to a DownloadListener, or hands the job to
 * DownloadManager, keeping the job id in LastValueHolder so a later call can reuse a running job.
 * getApkFile fixes the target path that the manager path and the readiness checks share.
 * Installing goes through launchInstaller, either directly or after an MD5 comparison.
 */
package com.yr.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.yr.base.BaseBizAppLike;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppUpdater {
    /**
     * One client serves every HTTP download, so all of them share its connection pool and
     * dispatcher threads.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();
    /**
     * The OkHttp copy loop polls this flag on a background thread, hence volatile. It is reset
     * just before copying starts, so only a true set after that point stops the copy, and being
     * global it stops whichever copy is running.
     */
    public static volatile boolean downloadCancelled = false;

    /**
     * Returns at once on both paths. With useHttpClient false the file goes to
     * getApkFile(filename) and apk is unused. With it true, apk is written, filename is unused,
     * and listener calls arrive on an OkHttp thread, so any UI work must switch threads.
     * onDownloadStarted fires only on the manager path; onProgress and onDownloadCompleted fire
     * only on the HTTP path.
     */
    public static void downloadApk(final Context context, final String url, final File apk, final boolean useHttpClient, final DownloadListener listener, final String filename) throws Exception {
        if (!useHttpClient) {
            // use DownloadManager to download
            downloadWithManager(context, url, filename, listener);
            return;
        }

        if (!useHttpClient && (apk.exists()) && apk.isFile()) {
            apk.delete();
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Request request = builder.build();
        Call call = httpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte buffer[] = new byte[1024 * 1024];
                int intermediateLength = 0;
                long total = 0;
                long currentSize = -1;
                int progress = 0;
                InputStream input = null;
                OutputStream output = null;

                try {
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailed();
                        return;
                    }
                    input = response.body().byteStream();
                    // contentLength is -1 when the server sends no length. Every percent is then
                    // 0, and because progress starts at 0, onProgress never fires.
                    total = response.body().contentLength();

                    // Opening the stream truncates any existing file at apk, so an earlier partial
                    // file is overwritten, not appended to.
                    output = new FileOutputStream(apk);
                    downloadCancelled = false;
                    while ((intermediateLength = input.read(buffer)) != -1) {
                        // On cancel the chunk just read is dropped and the partial file stays on
                        // disk. Neither completed nor failed is reported, so a cancel produces no
                        // callback.
                        if (downloadCancelled) {
                            break;
                        }
                        output.write(buffer, 0, intermediateLength);
                        output.flush();
                        currentSize += intermediateLength;
                        // The percent is truncated: about 1,000,000 of 3,000,000 bytes gives 33.3,
                        // which becomes 33.
                        int tmp = total > 0 ? (int) (currentSize * 100.0f / total) : 0;
                        // Firing only when the whole-number percent changes caps onProgress at
                        // about a hundred calls, however many chunks arrive.
                        if (progress != tmp) {
                            progress = tmp;// 0~100
                            listener.onProgress(progress);
                        }
                    }
                    // Completion is reported before finally closes the streams; every chunk has
                    // already been flushed by then.
                    if (!downloadCancelled) {
                        listener.onDownloadCompleted();
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed();
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                        }
                    }
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    /**
     * apk文件是否已存在.
     */
    public static boolean isApkDownloaded(String filename) {
        // Returns false when storage is unmounted, since getApkFile then returns null. Only
        // existence is checked, so a partial or corrupt file still counts.
        File apkFile = getApkFile(filename);
        return apkFile != null && apkFile.exists();
    }

    public static boolean isApkReadyForPackage(Context context, String filename) {
        // apkFileIsNull becomes true exactly when getApkFile returned a file. The combined check
        // therefore needs a mounted volume and an existing regular file before the archive is
        // parsed.
        boolean apkFileIsNull = false;
        File apkFile = getApkFile(filename);
        if (apkFile != null) {
            apkFileIsNull = true;
        }

        boolean apkFileIsEit = apkFile != null && apkFile.exists();
        boolean apkFileIsFile = apkFile != null && apkFile.isFile();
        if (apkFileIsNull && apkFileIsEit && apkFileIsFile) {
            return matchesCurrentPackage(context, apkFile.getPath());
        }
        return false;
    }

    /**
     * The previous id from LastValueHolder, with 0 meaning none, is consulted only if the target
     * file exists. A paused, pending or running job is reported with its old id and nothing new is
     * enqueued. Otherwise the file and the old record are discarded, a fresh job is enqueued and
     * its id is stored.
     */
    private static void downloadWithManager(Context context, String url, String filename, DownloadListener listener) {
        DownloadManager manager = (DownloadManager) context.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        File apkFile = getApkFile(filename);
        if (apkFile == null) {
            listener.onDownloadFailed();
            Log.e("AppUpgradeThread", "App onDownloadFail 应用无权限");
            return;
        }
        long downloadId = LastValueHolder.getLastValue();
        // When the file is absent, the old id is neither queried nor removed; it is only
        // overwritten at the end.
        if (apkFile.exists()) {
            Log.e("AppUpgradeThread", "App download file.exists downloadId:" + downloadId);
            if (LastValueHolder.getLastValue() != 0) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                boolean isRunning = false;
                Cursor cur = manager.query(query);
                if (cur.moveToFirst()) {
                    int columnIndex = cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    int status = cur.getInt(columnIndex);
                    // Successful and failed jobs both count as not running, as does a missing row.
                    // So a file from a finished job is deleted and fetched again.
                    isRunning = status == DownloadManager.STATUS_PAUSED
                            || status == DownloadManager.STATUS_PENDING
                            || status == DownloadManager.STATUS_RUNNING;
                }
                if (cur != null) {
                    cur.close();
                }
                if (isRunning) { // download in progress
                    listener.onDownloadStarted(downloadId);
                    return;
                } else { // download not running, start from scratch
                    apkFile.delete();
                    // Resetting the stored value to 0 keeps a later call from querying the removed
                    // id.
                    manager.remove(downloadId);
                    LastValueHolder.setLastValue(0);
                }
            } else { // apk file with no download record
                apkFile.delete();
            }
        }

        Uri source = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(source);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        Uri destUri = Uri.fromFile(apkFile);
        // The job writes straight to the getApkFile path, the same path that isApkDownloaded and
        // isApkReadyForPackage check.
        request.setDestinationUri(destUri);

        downloadId = manager.enqueue(request);

        listener.onDownloadStarted(downloadId);
        LastValueHolder.setLastValue(downloadId);
        Log.e("AppUpgradeThread", "App DownloadManager downloadId:" + downloadId);
    }

    private static void launchInstaller(Context context, File apkFile) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUri;
        if (Build.VERSION.SDK_INT < 24) {
            contentUri = Uri.fromFile(apkFile);
        } else {

            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", apkFile);
        }
        i.setDataAndType(contentUri, "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    public interface DownloadListener {

        void onProgress(int percent);

        void onDownloadStarted(long downloadId);

        void onDownloadCompleted();

        void onDownloadFailed();
    }

    /**
     * mkdirs runs on every call and its result is ignored. A filename of 2.3.0 gives v2.3.0.apk
     * and null gives vnull.apk. Returns null when external storage is not mounted, which callers
     * must handle.
     */
    public static File getApkFile(String filename) {

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/miyue_download/apk");
            dir.mkdirs();
            return new File(dir.getPath() + "/v" + filename + ".apk");
        }
        return null;
    }

    /**
     * apkFileUri is used as a file path, since isApkReadyForPackage passes getPath(). The
     * archive's package name is compared with BaseBizAppLike.getInstance().getApiKey(); an
     * unparsable archive or any exception yields false.
     */
    public static boolean matchesCurrentPackage(Context context, String apkFileUri) {
        String pack = BaseBizAppLike.getInstance().getApiKey();
        boolean matches = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkFileUri, PackageManager.GET_ACTIVITIES);

            if (info != null) {
                matches = info.packageName.equals(pack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return matches;
    }

    /**
     * Installs with no integrity or package check; a null or missing file is ignored silently.
     */
    public static void installApkIfExists(Context context, File apkFile) {
        if (apkFile == null) {
            return;
        }
        if (apkFile.exists() == false) {
            return;
        }
        // install
        launchInstaller(context, apkFile);
    }



    /**
     * A null or empty md5 skips the check. On a mismatch it shows a toast and installs nothing;
     * Toast needs a Looper thread, so call this from the main thread.
     */
    public static void installVerified(Context context, File apkFile, String md5) {

        if (apkFile == null) {
            return;
        }
        if (!apkFile.exists()) {
            return;
        }
        if (!TextUtils.isEmpty(md5)) {
            boolean check = checkMd5(apkFile, md5);
            if (!check) {
                Toast.makeText(context, "文件检测失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        launchInstaller(context, apkFile);
    }

    /**
     * Hashes the file in 4 KB reads up to its reported length and compares the hex digest with
     * md5, ignoring case. An interrupt ends the loop early, so the comparison then uses a digest
     * of only part of the file. Any exception gives false.
     */
    private static boolean checkMd5(File file, String md5) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            byte buffer[] = new byte[4096];

            long length = file.length();
            long size = 0;

            while (size < length) {
                if (Thread.interrupted()) {
                    break;
                }
                int bytesRead = in.read(buffer);
                size += bytesRead;
                digest.update(buffer, 0, bytesRead);
            }

            String fileMd5 = toHex(digest.digest());
            if (fileMd5.toLowerCase().equals(md5.toLowerCase())) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Writes two lowercase hex digits per byte, high nibble first, and returns null for empty or
     * null input. For byte -91: -91 >> 4 is -6, and & 15 turns that into 10, giving a; -91 & 15 is
     * 5; so the output is a5. A 16-byte MD5 digest gives 32 characters.
     */
    private static String toHex(byte[] bytes) {

        StringBuilder sb = new StringBuilder("");

        if (bytes == null || bytes.length <= 0) {
            return null;
        }

        for (int i = 0; i < bytes.length; i++) {

            int v = bytes[i] >> 4 & 15;
            sb.append(Integer.toHexString(v));

            v = bytes[i] & 15;
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }

}
