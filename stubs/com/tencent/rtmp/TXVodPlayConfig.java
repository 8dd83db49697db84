/*
 * Stands in for TXVodPlayConfig of Tencent's LiteAV player SDK (com.tencent.rtmp): the settings of
 * an on-demand player, kept as given.
 */
package com.tencent.rtmp;

public class TXVodPlayConfig {

    String cacheFolderPath;
    int maxCacheItems;

    public void setCacheFolderPath(String path) {
        cacheFolderPath = path;
    }

    public void setMaxCacheItems(int count) {
        maxCacheItems = count;
    }
}
