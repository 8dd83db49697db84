/*
 * Stand-in for NRTC (the NetEase real-time engine shipped inside the NIM avchat SDK, native code): the source that overrides all others, with its built-in mode.
 */
package com.netease.nrtc.compat.source;

public class OverrideSource extends ConfigLoader {

    private int mode;

    public OverrideSource(SourceType type) {
        super(type);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
