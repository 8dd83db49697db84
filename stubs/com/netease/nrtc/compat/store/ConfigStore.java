/*
 * Stand-in for NRTC (the NetEase real-time engine shipped inside the NIM avchat SDK, native code): the registered sources; a value is the one of the first source that has it.
 */
package com.netease.nrtc.compat.store;

import com.netease.nrtc.compat.source.ConfigLoader;
import com.netease.nrtc.compat.source.OverrideSource;

import java.util.ArrayList;
import java.util.List;

public final class ConfigStore {

    private final List<ConfigLoader> sources = new ArrayList<>();
    private boolean grayReleased;
    private int profile;

    public void register(ConfigLoader source) {
        sources.add(source);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        for (ConfigLoader source : sources) {
            if (source.values.containsKey(name)) {
                return (T) source.values.get(name);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String name) {
        List<T> list = new ArrayList<>();
        for (ConfigLoader source : sources) {
            if (source.values.containsKey(name)) {
                list.add((T) source.values.get(name));
            }
        }
        return list;
    }

    public boolean contains(String name) {
        return get(name) != null;
    }

    public void applyProfile(int profile) {
        this.profile = profile;
    }

    public void setGrayReleased(boolean grayReleased) {
        this.grayReleased = grayReleased;
    }

    public OverrideSource getOverrideSource() {
        for (ConfigLoader source : sources) {
            if (source instanceof OverrideSource) {
                return (OverrideSource) source;
            }
        }
        return null;
    }

    public void release() {
        sources.clear();
    }
}
