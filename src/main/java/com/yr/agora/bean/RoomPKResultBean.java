/*
 * Filled either by parsing or by the constructor, which sets the winner, MVP and countdown but
 * leaves punish at 0. Every field is read-only afterwards, so a result built locally cannot gain a
 * punish value.
 */
package com.yr.agora.bean;

/**
 * The result of a PK: the winner (0 for a draw), the MVP, the punishment phase and its countdown.
 */
public class RoomPKResultBean {
    private int win_uid;
    private int mvp;
    private int count_down;
    private int punish;

    public RoomPKResultBean(int win_uid, int mvp, int count_down) {
        this.win_uid = win_uid;
        this.mvp = mvp;
        this.count_down = count_down;
    }

    public int getWin_uid() {
        return win_uid;
    }

    public int getMvp() {
        return mvp;
    }

    public int getCount_down() {
        return count_down;
    }

    public int getPunish() {
        return punish;
    }
}
