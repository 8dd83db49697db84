// Stand-in for Umeng's common SDK (com.umeng.umsdk:common), whose classes fail bytecode
// verification on Java 17. Only the members the app calls; init keeps the settings in memory.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;
    private static boolean initialized;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // The deviceType and pushSecret are ignored here, though Umeng's SDK uses both.
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        initialized = true;
    }
}
