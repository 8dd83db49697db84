/*
 * Stand-in for NRTC (the NetEase real-time engine shipped inside the NIM avchat SDK, native code): the device tags the compat entries are matched against.
 */
package com.netease.nrtc.compat.tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TagStore {

    private final List<String> tags = new ArrayList<>();

    public TagStore(String[] defaults) {
        tags.addAll(Arrays.asList(defaults));
    }

    public void setTags(List<String> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
    }
}
