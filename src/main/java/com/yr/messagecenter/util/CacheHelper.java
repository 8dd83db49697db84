/*
 * Deletes the contents of the cache folders depth first, children before their parent folder.
 */
package com.yr.messagecenter.util;

import android.content.Context;

import java.io.File;

/**
 * Clears what the app keeps in its cache folders when the user logs out.
 */
public class CacheHelper {

    /**
     * Deletes everything under the internal cache dir and, when there is one, the external cache
     * dir. The folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        // getExternalCacheDir returns null when external storage is unavailable, and
        // deleteChildren then returns at once.
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        // listFiles returns null on an I/O error.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Contents are removed first, because File.delete removes a directory only when it
                // is empty.
                deleteChildren(child);
            }
            // The delete result is ignored, so a file that cannot be removed is skipped without
            // notice.
            child.delete();
        }
    }
}
