/*
 * Stand-in for NRTC (the NetEase real-time engine shipped inside the NIM avchat SDK, native code): the engine's global settings.
 */
package com.netease.nrtc.engine.impl;

public final class EngineConfig {
    public static String appKey;
    public static int audioProfile;
    public static int deviceType;
}
