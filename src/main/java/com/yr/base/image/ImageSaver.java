/*
 * Saves images into a com.mxlive/image folder on external storage after asking for write
 * permission through RxPermissions, either by downloading from a URL or by compressing a given
 * Bitmap. The URL path loads and writes on the RxJava io scheduler and reports back on the main
 * thread, while the Bitmap path writes inside the permission callback. Both name files after the
 * current time in milliseconds, save JPEG at quality 100, and broadcast a media-scanner request so
 * the new file is indexed. Apart from saving, getImageCacheDir picks a cache directory and prefers
 * external storage.
 */
package com.yr.base.image;

import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yr.base.rx.permissions.RxPermissions;
import com.yr.tool.ImageLoader;
import com.yr.tool.ToastUtil;
import com.yr.tool.loading.LoadingDialogHelper;

import java.io.File;
import java.io.FileOutputStream;

public class ImageSaver {

    /**
     * 从网络上下载图片并保存到本地
     */
    @SuppressLint("CheckResult")
    private static void downloadAndSaveImage(final Activity activity, final String imageUrl) {
        // The loading dialog is shown on the caller's thread and dismissed in both the success and
        // error consumers, so every outcome closes it.
        final Dialog dialog = LoadingDialogHelper.showLoadingDialog(activity, "", false);
        io.reactivex.Observable.just(imageUrl).map(new Function<String, File>() {
            @Override
            public File apply(String strUrl) throws Exception {
                // Runs on the io scheduler, so the blocking bitmap load and file write stay off
                // the main thread; any exception thrown here reaches the error consumer.
                Bitmap bitmap = ImageLoader.loadBitmap(activity, imageUrl);
                File destFile = new File(Environment.getExternalStorageDirectory(),
                        "com.mxlive" + File.separator + "image");
                if (!destFile.exists()) {
                    destFile.mkdirs();
                }
                File imageFile = new File(destFile, System.currentTimeMillis() + ".jpg");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(imageFile));
                return imageFile;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        dialog.dismiss();
                        Uri uri = Uri.fromFile(file);
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        ToastUtil.show(activity, "图片保存路径为" + file.getAbsolutePath());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dialog.dismiss();
                        ToastUtil.show(activity, "");
                    }
                });
    }

    /**
     * 请求存储权限后下载并保存网络图片
     */
    @SuppressLint("CheckResult")
    public static void saveImageFromUrl(final Activity activity, final String imageUrl) {
        // Requests WRITE_EXTERNAL_STORAGE and starts the download only when it is granted;
        // otherwise a toast asks the user to turn on storage permission.
        new RxPermissions(activity)
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean hasPermission) throws Exception {
                        if (hasPermission) {
                            downloadAndSaveImage(activity, imageUrl);
                        } else {
                            showToast(activity, "请开启读写手机存储权限");
                        }

                    }
                });
    }

    /**
     * 请求存储权限后保存Bitmap对象
     */
    @SuppressLint("CheckResult")
    public static void saveBitmap(final Activity activity, final Bitmap bitmap) {
        // A null bitmap returns at once, without asking for permission or showing anything.
        if (bitmap == null) {
            return;
        }

        new RxPermissions(activity)
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean hasPermission) throws Exception {
                        if (hasPermission) {
                            // Any failure while creating the folder, the file or the compressed
                            // output is caught, its stack trace printed, and a toast shown in
                            // place of a path.
                            try {
                                File destFile = new File(Environment.getExternalStorageDirectory(),
                                        "com.mxlive" + File.separator + "image");
                                if (!destFile.exists()) {
                                    destFile.mkdirs();
                                }
                                File imageFile = new File(destFile, System.currentTimeMillis() + ".jpg");
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(imageFile));
                                Uri uri = Uri.fromFile(imageFile);
                                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                                showToast(activity, "图片保存路径为" + imageFile.getAbsolutePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast(activity, "");
                            }
                        } else {
                            showToast(activity, "请开启读写手机存储权限");
                        }
                    }
                });
    }

    private static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * Treats storage as usable when it is mounted or when it is built in rather than removable.
     */
    private static boolean isExternalStorageAvailable() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Posts to the main looper so a toast can be requested from any thread, the permission
     * callback included.
     */
    private static void showToast(final Context context, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns the external cache directory when storage is usable and the system provides one, and
     * falls back to the internal cache directory when either check fails.
     */
    public static String getImageCacheDir(Context context) {
        String path = null;
        if (isExternalStorageAvailable()) {
            File file = context.getExternalCacheDir();
            if (file != null) {
                path = file.getAbsolutePath();
            }
        }

        if (path == null) {
            path = getCacheDirPath(context);
        }
        return path;
    }
}
