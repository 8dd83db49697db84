/*
 * Stand-in for NRTC (the NetEase real-time engine shipped inside the NIM avchat SDK, native code): the phone's make, model, board and OS, from android.os.Build.
 */
package com.netease.nrtc.compat;

import android.content.Context;
import android.os.Build;

public final class DeviceInfo {

    private final String manufacturer = Build.MANUFACTURER;
    private final String model = Build.MODEL;
    private final String board = Build.BOARD;
    private final String os = String.valueOf(Build.VERSION.SDK_INT);

    public static DeviceInfo create(Context context) {
        return new DeviceInfo();
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getBoard() {
        return board;
    }

    public String getOs() {
        return os;
    }

    /** No USB camera here. */
    public String getUvcId() {
        return "";
    }

    @Override
    public String toString() {
        return manufacturer + "#" + board + "#" + model + "#" + os;
    }
}
