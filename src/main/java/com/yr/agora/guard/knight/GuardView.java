/*
 * View contract for the guard screen; beyond the base IView calls, it receives the loaded club
 * list.
 */
package com.yr.agora.guard.knight;

import com.yr.agora.bean.JoinClubBean;

import java.util.List;

import com.yr.base.mvp.IView;

/**
 * 守护骑士
 */
public interface GuardView extends IView {
    void showClubs(List<JoinClubBean> result);
}
