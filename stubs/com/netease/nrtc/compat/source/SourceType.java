/*
 * Stand-in for NRTC (the NetEase real-time engine shipped inside the NIM avchat SDK, native code): where a compat config comes from, its priority and tags.
 */
package com.netease.nrtc.compat.source;

import com.netease.nrtc.compat.tag.TagStore;

public final class SourceType {
    public final String name;
    public final int priority;
    public final TagStore tags;

    public SourceType(String name, int priority, TagStore tags) {
        this.name = name;
        this.priority = priority;
        this.tags = tags;
    }
}
