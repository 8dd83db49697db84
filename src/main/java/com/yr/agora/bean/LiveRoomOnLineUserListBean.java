/*
 * Splits a live room's online audience into a guardian list and a watcher list of
 * LiveRoomOnlineUserBean; each list is read and replaced whole, and stays null until set.
 */
package com.yr.agora.bean;

import java.util.List;

public class LiveRoomOnLineUserListBean {

    private List<LiveRoomOnlineUserBean> guardian_list;
    private List<LiveRoomOnlineUserBean> watch_list;

    public List<LiveRoomOnlineUserBean> getGuardian_list() {
        return guardian_list;
    }

    public List<LiveRoomOnlineUserBean> getWatch_list() {
        return watch_list;
    }

    public void setGuardian_list(List<LiveRoomOnlineUserBean> guardian_list) {
        this.guardian_list = guardian_list;
    }

    public void setWatch_list(List<LiveRoomOnlineUserBean> watch_list) {
        this.watch_list = watch_list;
    }


}
