/*
 * Stand-in for NRTC (the NetEase real-time engine shipped inside the NIM avchat SDK, native code): the names of the audio profiles.
 */
package com.netease.nrtc.engine.rawapi;

public final class AudioProfiles {

    public static String describe(int profile) {
        return "profile " + profile;
    }
}
