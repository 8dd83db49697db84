/*
 * Stand-in for NRTC (the NetEase real-time engine shipped inside the NIM avchat SDK, native code): the SDK's built-in compat table, empty here.
 */
package com.netease.nrtc.compat.source;

public class BuiltinLoader extends ConfigLoader {

    public BuiltinLoader(SourceType type) {
        super(type);
    }
}
