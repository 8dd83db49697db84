/*
 * Pairs one page of the rank, as LiveRoomUserListInfo entries, with the user's own entry in that
 * same type, so the user's row carries the same fields as the list rows.
 */
package com.yr.agora.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /v1/live/rank-list: one page of the room's contribution rank and the user's own place.
 */
public class LiveRoomRankBean {
    private List<LiveRoomUserListInfo> rank_list;
    private LiveRoomUserListInfo user_rank;

    public List<LiveRoomUserListInfo> getRank_list() {
        return rank_list;
    }

    public LiveRoomUserListInfo getUser_rank() {
        return user_rank;
    }
}
