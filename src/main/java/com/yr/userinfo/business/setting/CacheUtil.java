/*
 * Measures and deletes the app's cache directories: the internal cache always, and the external
 * cache only when external storage reports mounted. getCacheSize sums file lengths recursively
 * through getFolderSize and turns the byte total into a short label with formatSize. clearCache
 * removes both cache trees through the recursive deleteDir.
 */
package com.yr.userinfo.business.setting;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 存放与缓存相关的操作
 */

public class CacheUtil {
    /**
     * 清除缓存
     * 默认情况下，缓存数据不仅存放在只有本应用才可以访问的目录下，
     * 而且总是被保存在/data/data/<包名>/cache/(内部存储器上)中
     */
    public static void clearCache(Context context) {
        // 清除默认情况下的内部存储机上的缓存文件
        deleteDir(context.getCacheDir());
        //判断外部存储器是否存在
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                && context.getExternalCacheDir() != null) {
            // The external directory is deleted only when storage is mounted and the directory
            // exists.
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 得到缓存大小
     *
     */
    public static String getCacheSize(Context context) throws Exception {
        // 默认缓存目录下数据大小
        long cacheSize = getFolderSize(context.getCacheDir());
        //外部存储器中的缓存大小
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // If the external cache directory is null, this adds 0, because getFolderSize catches
            // the exception from listFiles and returns its running total.
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(cacheSize);
    }

    /**
     * 删除方法 这里只会删除缓存数据
     */
    private static boolean deleteDir(File dir) {
        // Deletion is depth-first: children go before their directory because File.delete fails on
        // a non-empty directory. The first child that fails stops the walk and makes the whole
        // call return false.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 取得文件夹大小
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a non-directory or on an I/O error. The exception that
            // follows is caught, so the size counted so far is returned.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     */
    public static String formatSize(double size) {
        // Worked example: 3,670,016 bytes gives 3584 K and then 3.5 M, which is under 1 GB, so the
        // result is "3.50M". Anything under 1024 bytes gives "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
