/*
 * Stand-in for NRTC (the NetEase real-time engine shipped inside the NIM avchat SDK, native code): the engine's version.
 */
package com.netease.nrtc.engine.rawapi;

public interface IRtcEngine {

    static String versionName() {
        return "0.0.0";
    }
}
