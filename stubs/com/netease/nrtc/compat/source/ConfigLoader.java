/*
 * Stand-in for NRTC (the NetEase real-time engine shipped inside the NIM avchat SDK, native code): a source of compat values; files and URLs are not read here, so their sources hold none.
 */
package com.netease.nrtc.compat.source;

import java.util.HashMap;
import java.util.Map;

public class ConfigLoader {

    public final SourceType type;
    public final Map<String, Object> values = new HashMap<>();

    protected ConfigLoader(SourceType type) {
        this.type = type;
    }

    public static ConfigLoader fromFile(String path, SourceType type) {
        return new ConfigLoader(type);
    }

    public static ConfigLoader fromUrl(String url, String cacheDir, long maxAgeMs, SourceType type) {
        return new ConfigLoader(type);
    }
}
