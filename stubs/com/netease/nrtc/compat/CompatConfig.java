/*
 * Stand-in for NRTC (the NetEase real-time engine shipped inside the NIM avchat SDK, native code): the compat keys and the tags and profiles of the device compat table.
 */
package com.netease.nrtc.compat;

public final class CompatConfig {

    public static final String[] TAGS = {"common"};
    public static final int PROFILE_MODE_0 = 0;
    public static final int PROFILE_MODE_1 = 1;

    public static final class ConfigKey {
        public final String name;
        public final boolean disabled;

        public ConfigKey(String name, boolean disabled) {
            this.name = name;
            this.disabled = disabled;
        }
    }
}
