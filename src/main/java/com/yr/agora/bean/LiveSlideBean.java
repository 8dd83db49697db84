/*
 * Three LiveItemBean entries: current is the joined room, and next and pre are the rooms on either
 * side for swiping.
 */
package com.yr.agora.bean;

/**
 * Reply of POST /v1/live/join: the room joined and its neighbours for swiping.
 */
public class LiveSlideBean {
    private LiveItemBean current;
    private LiveItemBean next;
    private LiveItemBean pre;

    public LiveItemBean getCurrent() {
        return current;
    }

    public LiveItemBean getNext() {
        return next;
    }

    public LiveItemBean getPre() {
        return pre;
    }
}
